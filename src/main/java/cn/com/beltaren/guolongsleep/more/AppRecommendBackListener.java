/*
 * Title-bar back handler for the recommendations screen. It finishes the activity and then plays a
 * left-to-right slide, which must be set right after finish() to apply to that exit.
 */
package cn.com.beltaren.guolongsleep.more;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class AppRecommendBackListener implements View.OnClickListener
{
    final AppRecommendActivity activity;

    AppRecommendBackListener( AppRecommendActivity paramAppRecommendActivity )
    {
        activity = paramAppRecommendActivity;
    }

    @Override
    public void onClick( View paramView )
    {
        activity.finish();
        activity.overridePendingTransition( R.anim.in_lefttoright, R.anim.out_lefttoright );
    }
}
