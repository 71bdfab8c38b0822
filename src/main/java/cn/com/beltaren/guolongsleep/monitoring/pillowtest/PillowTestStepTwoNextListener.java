/*
 * Click handler for the step-two Next button. When the shared AppConstants.isPaused flag is set,
 * it opens step three with a right-to-left slide. Otherwise the user stays on step two and sees a
 * toast with the step's instruction text.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class PillowTestStepTwoNextListener implements View.OnClickListener
{
    final PillowTestStepTwoActivity activity;

    PillowTestStepTwoNextListener( PillowTestStepTwoActivity paramPillowTestStepTwoActivity )
    {
        activity = paramPillowTestStepTwoActivity;
    }

    @Override
    public void onClick( View paramView )
    {
        // isPaused is a static flag that is changed elsewhere; this listener only reads it.
        if ( AppConstants.isPaused )
        {
            Intent localIntent = new Intent();
            localIntent.setClass( activity.context, PillowTestStepThreeActivity.class );
            activity.startActivity( localIntent );
            activity.overridePendingTransition( R.anim.in_righttoleft, R.anim.out_righttoleft );
            // Returning here means the toast below is shown only when the flag is false.
            return;
        }
        ToastUtil.show( activity.context, R.string.headpadtest_steptwo_content );
    }
}
