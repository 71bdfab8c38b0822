/*
 * Hands share content to one target chosen by a platform code; ShareResultHandler posts it after a
 * successful check. It first sets the Sina share text to a fixed title plus the given content.
 * Codes 1 to 5 then share through WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA respectively, and code
 * 6 copies the content to the clipboard and shows a toast.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.text.ClipboardManager;
import android.widget.Toast;

class PlatformShareRunnable implements java.lang.Runnable {
    final ShareResultHandler handler;
    final String content;
    final int platform;

    PlatformShareRunnable(ShareResultHandler handler, String content, int platform) {
        this.handler = handler;
        this.content = content;
        this.platform = platform;
    }

    @Override
    public void run() {
        android.util.Log.v("Share", "obj::" + content);
        // Called for every platform value, including 6 and unrecognised codes, and attaches the
        // share_icon drawable as the image.
        handler.shareManager.shareUtil.configureSina("", "\u6211\u7684\u7761\u7720\u76d1\u6d4b\u62a5\u544a\uff1a", cn.com.beltaren.guolongsleep.R.drawable.share_icon, content);
        if (platform == 1) {
            handler.shareManager.shareUtil.shareTo(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
        } else if (platform == 2) {
            handler.shareManager.shareUtil.shareTo(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (platform == 3) {
            handler.shareManager.shareUtil.shareTo(com.umeng.socialize.bean.SHARE_MEDIA.QQ);
        } else if (platform == 4) {
            handler.shareManager.shareUtil.shareTo(com.umeng.socialize.bean.SHARE_MEDIA.QZONE);
        } else if (platform == 5) {
            handler.shareManager.shareUtil.shareTo(com.umeng.socialize.bean.SHARE_MEDIA.SINA);
        } else if (platform == 6) {
            // Any code outside 1 to 6 only configures the content above and shares nothing.
            ClipboardManager clipboard = (ClipboardManager) SharePopup.context.getSystemService(SharePopup.context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
            Toast.makeText(SharePopup.context, "成功复制到粘贴板", Toast.LENGTH_SHORT).show();
        }
    }
}
