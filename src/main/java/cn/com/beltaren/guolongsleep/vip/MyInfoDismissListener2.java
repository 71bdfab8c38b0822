/*
 * Dialog button handler on the profile screen that only closes the clicked dialog.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

class MyInfoDismissListener2
  implements DialogInterface.OnClickListener
{
  final MyInfoActivity activity;
  
  MyInfoDismissListener2(MyInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
