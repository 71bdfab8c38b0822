/*
 * Title-bar back handler for the FAQ screen. It finishes the activity and plays a left-to-right
 * slide, the reverse of the right-to-left slide used when pages are opened.
 */
package cn.com.beltaren.guolongsleep.more;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class AboutFAQBackListener implements View.OnClickListener
{
    final AboutFAQActivity activity;

    AboutFAQBackListener( AboutFAQActivity paramAboutFAQActivity )
    {
        activity = paramAboutFAQActivity;
    }

    @Override
    public void onClick( View paramView )
    {
        activity.finish();
        activity.overridePendingTransition( R.anim.in_lefttoright, R.anim.out_lefttoright );
    }
}
