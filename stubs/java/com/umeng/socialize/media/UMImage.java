// Stand-in for the umeng social SDK (com.umeng.socialize 6.x), which no registry serves: only the
// members the app calls. No platform app is installed here, so sharing reports "not installed"
// through the share listener and sign-in reports cancel through the auth listener.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
