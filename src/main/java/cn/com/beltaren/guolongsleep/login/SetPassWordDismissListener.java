/*
 * Dialog button that closes the dialog it belongs to and nothing else; the activity reference is
 * kept but not read.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class SetPassWordDismissListener
    implements android.content.DialogInterface.OnClickListener
{
    final SetPassWordActivity activity;

    SetPassWordDismissListener(SetPassWordActivity setpasswordactivity)
    {
        activity = setpasswordactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
