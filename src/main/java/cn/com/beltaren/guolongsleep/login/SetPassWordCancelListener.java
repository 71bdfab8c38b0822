/*
 * Dialog button that only dismisses its own dialog; the stored activity reference is not used.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class SetPassWordCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final SetPassWordActivity activity;

    SetPassWordCancelListener(SetPassWordActivity setpasswordactivity)
    {
        activity = setpasswordactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
