/*
 * Click listener that finishes the mask activity it was built with, closing that screen when the
 * view is tapped.
 */
package cn.com.beltaren.guolongsleep;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MainFragmentMaskActivity activity;

    FinishClickListener(MainFragmentMaskActivity mainFragmentMaskActivity) {
        this.activity = mainFragmentMaskActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
