/*
 * On click, sets the activity's animType to 2 and then finishes it at once, with no dialog
 * handling and no delay.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 * 
  * 激活提示框 关闭页面
  *
 */
class ActivationSkipListener implements View.OnClickListener {
    final ActivationActivity activity;

    ActivationSkipListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.animType = 2;
        this.activity.finish();
    }
}
