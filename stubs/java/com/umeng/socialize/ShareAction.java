// Stand-in for the umeng social SDK (com.umeng.socialize 6.x), which no registry serves: only the
// members the app calls. No platform app is installed here, so sharing reports "not installed"
// through the share listener and sign-in reports cancel through the auth listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /** The platform's client is not installed: the share listener gets an error saying so. */
    public void share() {
        if (callback != null) {
            // onError fires before share() returns; the real SDK first opens the platform's share
            // screen.
            callback.onError(platform, new IllegalStateException(platform + " is not installed"));
        }
    }
}
