/*
 * Click handler that cancels the activation activity's secondary dialog, dialog2, when one has
 * been set.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class ActivationCancelTaskListener
  implements View.OnClickListener
{
	final ActivationActivity activity;
    
    ActivationCancelTaskListener(ActivationActivity activity)
    {
      this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
      // dialog2 can be null, so the check keeps cancel from being called on nothing.
      if (this.activity.dialog2 != null) {
        this.activity.dialog2.cancel();
      }
    }
}
