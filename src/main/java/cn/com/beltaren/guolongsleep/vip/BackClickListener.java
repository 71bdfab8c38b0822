/*
 * Closes the gold recharge screen it was built with whenever the view it is attached to, the title
 * bar back button, is clicked.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 * 后退点击事件处理类
 *
 */
class BackClickListener implements View.OnClickListener {
    final GoldRechargeActivity activity;

    BackClickListener(GoldRechargeActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
