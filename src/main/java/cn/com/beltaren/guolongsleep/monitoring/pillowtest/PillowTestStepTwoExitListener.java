/*
 * Click handler that closes the pillow test step-two screen, setting the activity's animType field
 * to 2 before calling finish().
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.view.View;

class PillowTestStepTwoExitListener implements View.OnClickListener
{
    final PillowTestStepTwoActivity activity;

    PillowTestStepTwoExitListener( PillowTestStepTwoActivity paramPillowTestStepTwoActivity )
    {
        activity = paramPillowTestStepTwoActivity;
    }

    @Override
    public void onClick( View paramView )
    {
        // The field is set before finish() so any code that reads animType while the activity
        // closes already sees 2.
        activity.animType = 2;
        activity.finish();
    }
}
