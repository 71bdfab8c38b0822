/*
 * Confirm handler for the purchase dialog: it closes the dialog, shows a progress indicator, and
 * starts buying the mix audio.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.AudioPurchaseService;

class SubmitClickListener implements android.content.DialogInterface.OnClickListener {

    final DetailsActivity activity;

    SubmitClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    // 对话框点击确认：显示进度并提交购买
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ProgressDialogHelper.showProgress(activity.context);
        // The purchase request uses the activity's context, messageHandler, threadId and the
        // member id from its config.
        new AudioPurchaseService().buyMixAudio(activity.context, activity.messageHandler, activity.threadId, activity.config.getMemberId());

    }
}
