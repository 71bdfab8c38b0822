/*
 * Submit button handler that only shows the activity's exit dialog; nothing is sent from here.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class SetPassWordSubmitListener
    implements android.view.View.OnClickListener
{
    final SetPassWordActivity activity;

    SetPassWordSubmitListener(SetPassWordActivity setpasswordactivity)
    {
        activity = setpasswordactivity;
    }

    public void onClick(View view)
    {
        activity.showExitDialog();
    }
}
