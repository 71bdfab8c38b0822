/*
 * Back button handler for the personal data screen. With unsaved changes (saveEnabled true) it
 * asks through the quit dialog; otherwise it finishes at once with animation type 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class PersonalDataBackListener implements android.view.View.OnClickListener
{
    final PersonalDataActivity activity;
    
    PersonalDataBackListener(PersonalDataActivity personaldataactivity)
    {
        activity = personaldataactivity;
    }

    public void onClick(View view)
    {
        if(activity.saveEnabled)
        {
            activity.showQuitDialog();
        } else
        {
            activity.animType = 2;
            activity.finish();
        }
    }
}
