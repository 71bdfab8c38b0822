/*
 * Back-button handler for MoreMainActivitiy; a click only finishes the activity, with no other
 * cleanup or state change.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 *	
  * 更多   后退界面点击事件
  *
 */
class MoreBackClickListener implements View.OnClickListener {
    final MoreMainActivitiy activity;

    MoreBackClickListener(MoreMainActivitiy moreMainActivitiy) {
        this.activity = moreMainActivitiy;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
