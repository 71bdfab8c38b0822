/*
 * Back-button handler for the order detail screen that finishes the activity without asking first.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.view.View;

class OrderDetailBackListener implements View.OnClickListener
{
    final OrderDetailActivity activity;
    OrderDetailBackListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
