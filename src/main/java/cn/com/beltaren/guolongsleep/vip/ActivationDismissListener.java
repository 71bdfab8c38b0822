/*
 * Dialog button handler that only closes the clicked dialog.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

class ActivationDismissListener
  implements DialogInterface.OnClickListener
{  
  final ActivationActivity activity;
  
  ActivationDismissListener(ActivationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
