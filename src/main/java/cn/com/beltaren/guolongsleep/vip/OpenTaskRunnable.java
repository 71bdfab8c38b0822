/*
 * Delayed step scheduled by ActivationDelayedDismissListener that closes the activation screen and
 * opens MyTaskActivity with a right-to-left slide.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;

import cn.com.beltaren.guolongsleep.R;

class OpenTaskRunnable implements Runnable
{
    final ActivationDelayedDismissListener task;
    
    OpenTaskRunnable(ActivationDelayedDismissListener listener)
    {
      this.task = listener;
    }
    
    @Override
    public void run() {
      // Calling finish first still lets the new activity start, because finish only marks this
      // activity to close.
      this.task.activity.finish();
      Intent intent = new Intent(this.task.activity.activity, MyTaskActivity.class);
      this.task.activity.startActivity(intent);
      this.task.activity.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}
