/*
 * Dialog button handler that closes the dialog and then, half a second later, leaves the
 * activation screen for the task screen.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

class ActivationDelayedDismissListener
  implements DialogInterface.OnClickListener
{
	final ActivationActivity activity;
	
	ActivationDelayedDismissListener(ActivationActivity activity)
	{
		this.activity = activity;
	}
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // After 500 ms on the activity's handler thread, OpenTaskRunnable finishes this activity and
    // opens MyTaskActivity.
    activity.messageHandler.postDelayed(new OpenTaskRunnable(this), 500L);
  }
}
