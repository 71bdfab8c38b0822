/*
 * Closes the MyOrderActivity it was built with when the attached view is clicked.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class MyOrderBackListener implements View.OnClickListener {

    final MyOrderActivity activity;

    MyOrderBackListener(MyOrderActivity myOrderActivity) {
        activity = myOrderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
