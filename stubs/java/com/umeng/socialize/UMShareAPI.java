// Stand-in for the umeng social SDK (com.umeng.socialize 6.x), which no registry serves: only the
// members the app calls. No platform app is installed here, so sharing reports "not installed"
// through the share listener and sign-in reports cancel through the auth listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No platform client is installed here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Always false here; the real SDK checks whether the platform's app is installed.
        return false;
    }

    /** Sign-in through a platform that is not installed: reported as cancelled. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onCancel(platform, ACTION_AUTHORIZE);
        }
    }

    /** Profile fetch through a platform that is not installed: reported as cancelled. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        }
    }

    /** No platform activity was started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
