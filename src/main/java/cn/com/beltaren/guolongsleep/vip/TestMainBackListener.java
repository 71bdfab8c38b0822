/*
 * Closes the TestMainActivity it was built with when the attached view is clicked.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class TestMainBackListener implements View.OnClickListener {

    final TestMainActivity activity;

    TestMainBackListener(TestMainActivity testMainActivity) {
        activity = testMainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
