/*
 * Main-thread dispatcher for the order detail screen's asynchronous results, chosen by
 * message.what. An Alipay result (4013) is checked, and a success is sent to the server for
 * verification, with the activity's messageHandler as the reply target. Verification outcomes
 * (4011 and 4012) set the order status and refresh the view. Code 4005 handles a cancelled order,
 * 4020 starts a WeChat payment and 4021 is passed to the activity. Any other code is shown as an
 * error dialog.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.server.ServerRequester;
import cn.com.beltaren.guolongsleep.util.sign.AlipayResult;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.mall.model.PayInfo;
import cn.com.beltaren.guolongsleep.wxapi.entity.PayEntity;

import java.util.HashMap;
import java.util.Map;

class OrderDetailHandler extends Handler
{

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one, such as the main thread.
     */
    OrderDetailHandler(OrderDetailActivity orderdetailactivity)
    {
        super();
        activity = orderdetailactivity;
    }

    final OrderDetailActivity activity;

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 4013:
            AlipayResult alipayResult = new AlipayResult((String)message.obj);
            // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
            String resultStatus = alipayResult.getResultStatus();
            // Only status 9000 takes the success path; any other status, null included, goes to
            // the failure branch with a toast and a failure event.
            if (resultStatus != null && "9000".equals(resultStatus))
            {
                System.err.println("");
                Map<String, String> map = new HashMap<String, String>();
                map.put("STORE_PAY_ALI", "STORE_PAY_ALI_SUCCESS");
                MobclickAgent.onEvent(activity.context, "STORE_PAY", map);

                // Builds the verification request for the current order id, with payment gateway 2
                // and the Alipay result text as the pay code; it is kept on the activity as
                // payOrder.
                activity.payOrder = new PayInfo();
                activity.payOrder.setOrderId(activity.orderInfo.getOrderId());
                activity.payOrder.setPaymentGatewayId(2);
                activity.payOrder.setMmPayCode(alipayResult.getResult());
                new ServerRequester().submitOrder(activity.payOrder, activity.context, activity.messageHandler);

            }
            else
            {
                ToastUtil.show(activity.context, "");
                Map<String, String> map = new HashMap<String, String>();
                map.put("STORE_PAY_ALI", "STORE_PAY_ALI_FAILED");
                MobclickAgent.onEvent(activity.context, "STORE_PAY", map);
                System.err.println("");
            }
            break;
        case 4011:// 支付成功
            ProgressDialogHelper.dismissProgress();
            ToastUtil.show(activity.context, R.string.vip_nounce_pay_success);
            // Status 2 is set before updateOrderStatus so the refresh shows the paid order.
            activity.orderInfo.setStatus(2);
            Map<String, String> map = new HashMap<String, String>();
            map.put("PAY_CHECK", "STORE_PAY_CHECK_SUCCESS");
            MobclickAgent.onEvent(activity.context, "PAY_CHECK", map);
            activity.updateOrderStatus();
            // 更新订单状态
            break;
        case 4012:// 支付失败
            ProgressDialogHelper.dismissProgress();
            activity.orderInfo.setStatus(0);
            // map is declared in the 4011 case, and switch cases share one scope, so this case
            // must assign a new map before using it.
            map = new HashMap<String, String>();
            map.put("PAY_CHECK", "STORE_PAY_CHECK_FAILED");
            MobclickAgent.onEvent(activity.context, "PAY_CHECK", map);
            activity.updateOrderStatus();
            ToastUtil.show(activity.context, R.string.vip_nounce_verify_failed);
            break;
        case 4005:
            ProgressDialogHelper.dismissProgress();
            MobclickAgent.onEvent(activity.context, "STORE_OD_CANCEL");
            
            activity.cancelButton.setVisibility(View.GONE);
            ToastUtil.show(activity.context, R.string.vip_nounce_order_cancel_success);
            // A new 4005 message carrying the value 5 is passed to activity.config before the view
            // refresh and finish, rather than passing on the one being handled.
            message = new Message();
            message.what = 4005;
            message.obj = 5;
            activity.config.dispatchMessage(message);
            activity.updateOrderStatus();
            activity.finish();
            break;
        case 4020://微信支付,订单提交成功
            // obj must be a PayEntity here or the cast throws ClassCastException; it is handed to
            // wxPayUtil before pay() starts the WeChat payment.
            PayEntity payEntity=(PayEntity)message.obj;
            activity.wxPayUtil.setPayEntity(payEntity);
            activity.wxPayUtil.pay();
            break;
        case 4021:
            activity.handlePayResult(message);
            break;
        // Any code without its own case refreshes the order view, closes the progress dialog and
        // shows the text ErrorMessages gives for that code.
        default:
            activity.updateOrderStatus();
            ProgressDialogHelper.dismissProgress();
            activity.showDialog2(ErrorMessages.getErrorMessage(activity.context, message.what));
            break;
        }
    }
}
