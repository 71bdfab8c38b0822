/*
 * Closes the activation prompt dialog on click, then posts DelayedFinishTask so the activity
 * finishes half a second later.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 *	
  * 激活提示框 取消点击事件 
  *
 */
class ActivationCancelListener implements View.OnClickListener {
    final  ActivationActivity activity;

    ActivationCancelListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When dialog2 is null the click does nothing, and the activity stays open.
        if(activity.dialog2 != null) {
            activity.dialog2.cancel();
            activity.messageHandler.postDelayed(new DelayedFinishTask(this), 500L);
        }

    }
}
