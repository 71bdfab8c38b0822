/*
 * Quit dialog button that only dismisses the activity's quitDialog, leaving the user on the
 * personal data screen with the edits kept.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class PersonalDataDismissListener implements DialogInterface.OnClickListener
{
    final PersonalDataActivity activity;
    
    PersonalDataDismissListener(PersonalDataActivity personaldataactivity)
    {
        activity = personaldataactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.quitDialog.dismiss();
    }
}
