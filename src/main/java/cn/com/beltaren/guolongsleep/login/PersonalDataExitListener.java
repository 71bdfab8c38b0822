/*
 * Quit dialog button that dismisses quitDialog and then finishes the personal data screen with
 * animation type 2, without submitting the edits.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class PersonalDataExitListener implements DialogInterface.OnClickListener
{
    final PersonalDataActivity activity;
    
    PersonalDataExitListener(PersonalDataActivity personaldataactivity)
    {
        activity = personaldataactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.quitDialog.dismiss();
        activity.animType = 2;
        activity.finish();
    }
}
