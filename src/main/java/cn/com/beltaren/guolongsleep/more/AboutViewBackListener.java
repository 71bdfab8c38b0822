/*
 * Title-bar back handler for the About screen. It finishes the activity and then sets a
 * left-to-right slide, and overridePendingTransition must follow finish() to apply to that exit.
 */
package cn.com.beltaren.guolongsleep.more;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class AboutViewBackListener implements View.OnClickListener
{
    final AboutViewActivity activity;

    AboutViewBackListener( AboutViewActivity paramAboutViewActivity )
    {
        activity = paramAboutViewActivity;
    }

    @Override
    public void onClick( View paramView )
    {
        activity.finish();
        activity.overridePendingTransition( R.anim.in_lefttoright, R.anim.out_lefttoright );
    }
}
