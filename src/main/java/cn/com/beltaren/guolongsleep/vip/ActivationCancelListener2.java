/*
 * Dialog button handler that closes the clicked dialog and does nothing else.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

class ActivationCancelListener2
  implements DialogInterface.OnClickListener
{
	final ActivationActivity activity;
	
	ActivationCancelListener2(ActivationActivity activity)
	{
		this.activity = activity;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
