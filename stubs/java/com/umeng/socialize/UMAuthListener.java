// Stand-in for the umeng social SDK (com.umeng.socialize 6.x), which no registry serves: only the
// members the app calls. No platform app is installed here, so sharing reports "not installed"
// through the share listener and sign-in reports cancel through the auth listener.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
