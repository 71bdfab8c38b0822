/*
 * Receives the share SDK's login callbacks for ShareUtil and only logs whether the login was
 * cancelled, completed or failed. The platform, code, result map and error are all ignored, and
 * the ShareUtil reference is stored but never read.
 */
package cn.com.beltaren.guolongsleep.util.share;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ShareAuthListener
        implements UMAuthListener {
    final ShareUtil shareUtil;

    ShareAuthListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    public void onCancel(SHARE_MEDIA share_media, int i) {
        Log.v("UMAuthListener", "onCancel");
    }

    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Log.v("UMAuthListener", "onComplete");
    }

    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Log.v("UMAuthListener", "onError");
    }
}
