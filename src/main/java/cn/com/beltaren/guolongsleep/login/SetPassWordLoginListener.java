/*
 * Dialog button that opens LoginActivity, dismisses the dialog and finishes SetPassWordActivity
 * with animation type 2. Unlike the re-login button, it does not unwind the activity stack first.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

class SetPassWordLoginListener
    implements android.content.DialogInterface.OnClickListener
{
    final SetPassWordActivity activity;

    SetPassWordLoginListener(SetPassWordActivity setpasswordactivity)
    {
        activity = setpasswordactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        dialoginterface.dismiss();
        activity.animType = 2;
        activity.finish();
    }
}
