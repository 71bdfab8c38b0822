/*
 * Wraps the share SDK for one screen. Platform keys are registered once, statically. A configure
 * call then stores the title, text, image resource and link, and shareTo sends whatever those
 * fields currently hold to the chosen platform. The configure method used sets shareType, which
 * changes only the text of a Sina share. Outcomes arrive at ShareCallbackListener, and results
 * that return through another activity reach the SDK via handleActivityResult.
 */
package cn.com.beltaren.guolongsleep.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class ShareUtil {
    private static final String weixinAppId = "";
    private static final String weixinAppSecret = "";
    private static final String qqAppId = "";
    private static final String qqAppKey = "";
    private static final String sinaAppKey = "";
    private static final String sinaRedirectUrl = "";
    private static final String appName = "示例科技";
    /**
     * Static and shared by all instances. ShareCallbackListener reads it on success to choose
     * between the server request and the local preference update.
     */
    public static boolean shareFromAlarm;
    private String title;
    private String text;
    private String targetUrl;
    /**
     * Selects the Sina text template in shareTo: 1 by default and after configureWeixinCircle, 2
     * after configureWeixin, and 3 after configureSina.
     */
    private int shareType = 1;


    private int imageRes;

    private UMShareListener shareListener;
    private UMAuthListener authListener;
    /**
     * Package-visible so the listeners can use it for toasts, the popup and server calls. It is
     * cast to Activity wherever the SDK needs one, so those calls require an Activity.
     */
    Context context;

    private UMShareAPI shareApi;


    /**
     * Gets the SDK handle for this context and creates the share callback listener that every
     * shareTo passes to the SDK.
     */
    public ShareUtil(Context context) {
        this.context = context;
        this.shareApi = UMShareAPI.get(context);
        initShareListener();
        prepare();
    }

    /**
     * Each login method starts the SDK's OAuth check for one platform against the Activity context
     * and reports to authListener.
     */
    private void loginQq() {
        this.shareApi.doOauthVerify((Activity) this.context, SHARE_MEDIA.QQ, this.authListener);
    }

    private void loginQzone() {
        this.shareApi.doOauthVerify((Activity) this.context, SHARE_MEDIA.QZONE, this.authListener);
    }

    private void loginWeixinCircle() {
        this.shareApi.doOauthVerify((Activity) this.context, SHARE_MEDIA.WEIXIN_CIRCLE, this.authListener);
    }

    private void loginWeixin() {
        this.shareApi.doOauthVerify((Activity) this.context, SHARE_MEDIA.WEIXIN, this.authListener);
    }

    private void loginSina() {
        this.shareApi.doOauthVerify((Activity) this.context, SHARE_MEDIA.SINA, this.authListener);
    }

    private void initAuthListener() {
        this.authListener = new ShareAuthListener(this);
    }

    private void initShareListener() {
        this.shareListener = new ShareCallbackListener(this);
    }

    private void prepare() {
    }

    private void reset() {
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    private void configureQq(String title, String text, int imageRes, String targetUrl) {}

    private void configureQzone(String title, String text, int imageRes, String targetUrl) {}

    private void configureWeixinCircleBase(String title, String text, int imageRes, String targetUrl) {}

    private void configureWeixinBase(String title, String text, int imageRes, String targetUrl) {}

    private void configureSinaBase(String title, String text, int imageRes, String targetUrl) {}

    private void prepareContent(String title, String text, int imageRes, String targetUrl) {}

    private void prepareListeners(String title, String text, int imageRes, String targetUrl) {}


    /**
     * Registers the QQ/Qzone, WeChat and Sina keys in the SDK's global PlatformConfig, then turns
     * off the SDK's logging and its built-in toast tips.
     */
    public static void initPlatformConfig() {
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
        PlatformConfig.setSinaWeibo(sinaAppKey, sinaRedirectUrl);
        Log.LOG = false;
        Config.IsToastTip = false;
    }

    /**
     * Passes an activity result to the SDK so it can finish shares and logins that return through
     * another activity. Exceptions are printed and not rethrown.
     */
    public void handleActivityResult(int requestCode,
                                     int resultCode, Intent data) {
        try {
            UMShareAPI.get(this.context).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareTo(SHARE_MEDIA platform) {
        // WeChat and WeChat Moments need the WeChat app installed; if it is missing, a toast is
        // shown and nothing is shared.
        if ((platform.equals(SHARE_MEDIA.WEIXIN) || (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)))
                && (!this.shareApi.isInstall((Activity) this.context, platform))) {
            Toast.makeText(this.context, "你还没有安装微信", 0).show();
            return;
        }
        ShareAction sa = null;
        sa = new ShareAction((Activity) this.context).setPlatform(platform).setCallback(this.shareListener);
        if (platform.equals(SHARE_MEDIA.SINA)) {
            // Sina shares carry the link inside the text
            switch (shareType) {
                case 1:
                    // For text T and link U, types 1 and 3 give T + U + the credit suffix, while
                    // type 2 discards T and puts U inside a fixed sentence. The result is written
                    // back to the text field and stays there until the next configure call.
                    this.text = text + targetUrl + " （分享自@示例科技）";
                    break;
                case 2:
                    this.text = "我在用“好睡眠”自定义催眠混音曲，试听地址：" + targetUrl + "不仅睡得更好，还有睡眠监测功能，强烈推荐哦~（分享自@示例科技）";
                    break;
                case 3:
                    this.text = text + targetUrl + " （分享自@示例科技）";
                    break;

                default:
                    break;
            }
            sa.withTitle(this.title).withText(this.text).withMedia(new UMImage(this.context, this.imageRes))
                    .share();
        } else {
            // Other platforms get the link as a separate target URL alongside the stored text.
            sa.withTitle(this.title).withText(this.text).withTargetUrl(this.targetUrl)
                    .withMedia(new UMImage(this.context, this.imageRes)).share();
        }
    }

    public void release() {
    }

    /**
     * Each configure method stores the same four content fields for the next shareTo and differs
     * only in the shareType it sets, here 2.
     */
    public void configureWeixin(String title, String text, int imageRes, String targetUrl) {
        prepareContent(title, text, imageRes, targetUrl);
        prepareListeners(title, text, imageRes, targetUrl);
        configureQq(title, text, imageRes, targetUrl);
        configureQzone(title, text, imageRes, targetUrl);

        configureWeixinBase(title, text, imageRes, targetUrl);
        this.title = title;
        this.text = text;
        this.imageRes = imageRes;
        this.targetUrl = targetUrl;
        this.shareType = 2;
    }

    /**
     * Sets shareType 3, whose Sina text is built the same way as type 1's.
     */
    public void configureSina(String title, String text, int imageRes,
                              String targetUrl) {
        prepareContent(title, text, imageRes, targetUrl);
        prepareListeners(title, text, imageRes, targetUrl);
        configureQq(title, text, imageRes, targetUrl);
        configureQzone(title, text, imageRes, targetUrl);

        configureSinaBase(title, text, imageRes, targetUrl);
        this.title = title;
        this.text = text;
        this.imageRes = imageRes;
        this.targetUrl = targetUrl;
        this.shareType = 3;
    }

    /**
     * Sets shareType 1, which is also the field's starting value.
     */
    public void configureWeixinCircle(String title, String text, int imageRes, String targetUrl) {
        prepareContent(title, text, imageRes, targetUrl);
        prepareListeners(title, text, imageRes, targetUrl);
        configureQq(title, text, imageRes, targetUrl);
        configureQzone(title, text, imageRes, targetUrl);
        configureWeixinCircleBase(title, text, imageRes, targetUrl);
        this.title = title;
        this.text = text;
        this.imageRes = imageRes;
        this.targetUrl = targetUrl;
        this.shareType = 1;
    }
}
