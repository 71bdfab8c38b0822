/*
 * Applies the results of loading the order list to MyOrderActivity on the main looper. Whatever
 * the message, the loading indicator is set to state 2 first. After that, the list's refresh
 * animation stops, and pull-to-load-more is switched on or off by comparing the pages fetched so
 * far with the total order count.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;

import java.util.List;

class OrderMessageHandler extends Handler {

    final MyOrderActivity activity;

    OrderMessageHandler(MyOrderActivity myOrderActivity) {
        activity = myOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setLoadingState(2, null);
        switch (msg.what) {
            case 0:
                // Each page of orders is appended to the list already held, not swapped in, so
                // load-more extends the list.
                List<OrderInfo> orders = (List<OrderInfo>) msg.obj;
                for (int i = 0; i < orders.size(); i++){
                    activity.orders.add(orders.get(i));
                }
                activity.refreshOrderList();
                break;
            case 4005:
                try {
                    // msg.obj must parse as an int. Any parse or adapter failure becomes a toast
                    // instead of a crash.
                    activity.orderAdapter.setOrderState(activity.totalPages,Integer.parseInt(String.valueOf(msg.obj)));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity.context, R.string.toast_changemix_error);
                }
                break;
            case 50:
                activity.errorText.setText(R.string.vip_you_have_no_order);
                activity.refreshOrderList();
                if (activity.refreshMode == 1) {
                    // When refreshMode is 1, pageIndex goes back down by one. The page check at
                    // the end of this method uses that lowered value.
                    activity.pageIndex--;
                }
                break;
            case 10102:
                // This code only records the total order count. It still goes through the
                // loading-state update, the refresh stop and the page check below.
                activity.loadCount = Integer.parseInt(String.valueOf(msg.obj));
                break;
            default:
                String objString = null;
                if (msg.obj != null) {
                    objString = String.valueOf(msg.obj);
                }
                String errorMsg = ErrorMessages.getErrorMessage(activity.context, msg.what, objString);
                ToastUtil.show(activity.context, errorMsg);
                if (activity.refreshMode == 1) {
                    activity.pageIndex--;
                }
                break;
        }
        activity.stopListRefresh();
        // 已翻页数量和订单总数比较
        if (activity.pageIndex * activity.pageSize > activity.loadCount) {
            activity.listView.setPullLoadEnable(false); // 翻页控件不显示上拉加载更多
            activity.listView.stopLoadMore();
        } else {
            activity.listView.setPullLoadEnable(true); // 显示上拉加载更多
        }
    }

}
