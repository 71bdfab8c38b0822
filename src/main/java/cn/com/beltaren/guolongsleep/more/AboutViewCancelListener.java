/*
 * Negative button of the About screen's call dialog. It only dismisses the dialog; the activity
 * reference it keeps is never read.
 */
package cn.com.beltaren.guolongsleep.more;

import android.content.DialogInterface;

class AboutViewCancelListener implements DialogInterface.OnClickListener
{
    final AboutViewActivity activity;

    AboutViewCancelListener( AboutViewActivity paramAboutViewActivity )
    {
        activity = paramAboutViewActivity;
    }

    @Override
    public void onClick( DialogInterface paramDialogInterface, int paramInt )
    {
        paramDialogInterface.dismiss();
    }
}
