/*
 * Receives share-check results on its looper, closes the progress dialog, and either schedules the
 * share or shows a toast. Message what 0 means success: obj is read as the content string and arg1
 * as the platform code, and a PlatformShareRunnable is posted 100 ms later on this same handler.
 * Any other what, or an exception while handling, shows a toast instead.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class ShareResultHandler extends android.os.Handler {
    final SharePopup shareManager;

    ShareResultHandler(SharePopup shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        try {
            // Dismissed first so the dialog closes whichever way the message is handled.
            ProgressDialogHelper.dismissProgress();
            int what = msg.what;
            String content = (String) msg.obj;
            int platform = msg.arg1;
            android.util.Log.v("share", "what::" + what + ",obj::" + content);
            if (what == 0) {
                postDelayed(new PlatformShareRunnable(this, content, platform), 100);
            } else {
                if (platform == 6) {
                    ToastUtil.show(SharePopup.context, "");
                } else {
                    ToastUtil.show(SharePopup.context, "");
                }
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            ToastUtil.show(SharePopup.context, "");
        }
    }
}
