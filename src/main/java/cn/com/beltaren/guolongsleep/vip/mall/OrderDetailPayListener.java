/*
 * Click handler that asks the server, through ServerRequester.cancelOrder, to cancel the current
 * order. The reply arrives on the activity's messageHandler, where OrderDetailHandler treats 4005
 * as a successful cancel.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.server.ServerRequester;

class OrderDetailPayListener implements View.OnClickListener
{
    final OrderDetailActivity activity;
    OrderDetailPayListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view)
    {
        new ServerRequester().cancelOrder(activity.context, activity.messageHandler, activity.orderInfo.getOrderId());
    }
}
