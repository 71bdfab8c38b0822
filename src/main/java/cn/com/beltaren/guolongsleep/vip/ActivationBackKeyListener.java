/*
 * Dialog key listener for the activation screen that consumes the back key, so it cannot close the
 * dialog.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ActivationBackKeyListener
  implements DialogInterface.OnKeyListener
{
	final ActivationActivity activity;
	
	ActivationBackKeyListener(ActivationActivity activity)
	{
		this.activity = activity;
	}
	
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Key code 4 is Android's back key; returning true for both its down and up events consumes
    // it, and every other key passes through.
    return keyCode == 4;
  }
}
