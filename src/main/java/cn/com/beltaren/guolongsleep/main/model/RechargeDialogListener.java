/*
 * Callbacks for the DownPayPopup's two buttons, tied to one position. The first sends the purchase
 * for the current mix and closes the popup. The second closes the popup and opens the gold
 * recharge screen with a right-to-left slide.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.content.Intent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.view.DownPayPopup;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.server.AudioPurchaseService;
import cn.com.beltaren.guolongsleep.vip.GoldRechargeActivity;

class RechargeDialogListener implements DownPayPopup.DownPayCallback {
    final MyAudioDetailsActivity activity;
    /**
     * Passed to DownPayPopup.getInstance together with coinMode and coinBalance each time the
     * popup is looked up.
     */
    final int position;

    RechargeDialogListener(MyAudioDetailsActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onFirstAction() {
        // 确认购买
        activity.downloadState = 3;
        AppPreferences.setAutoDown(activity.context, true);
        // mixInfo must already be set, which the 11900 message does, or getFamilyId throws
        // NullPointerException.
        new AudioPurchaseService().buyFeaturedAudio(activity.context, activity.messageHandler, activity.mixInfo.getFamilyId());
        // The popup is dismissed only if it is showing.
        if (DownPayPopup.getInstance(activity.context, activity.coinMode, position, activity.coinBalance).isShowing()) {
            DownPayPopup.getInstance(activity.context, activity.coinMode, position, activity.coinBalance).dismiss();
        }

    }

    @Override
    public void onSecondAction() {

        // 前往充值
        if (DownPayPopup.getInstance(activity.context, activity.coinMode, position, activity.coinBalance).isShowing()) {
            DownPayPopup.getInstance(activity.context, activity.coinMode, position, activity.coinBalance).dismiss();
        }

        // The recharge screen is started from this activity, and its slide animation is applied
        // right after startActivity.
        Intent toVip = new Intent(activity, GoldRechargeActivity.class);
        activity.startActivity(toVip);
        activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

}
