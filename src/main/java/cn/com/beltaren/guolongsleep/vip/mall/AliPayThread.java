/*
 * Runs an Alipay PayTask for the given order string on a worker thread, because pay blocks until
 * the payment flow returns. The raw result string goes back to the order screen as message 4013 on
 * its messageHandler, the code OrderDetailHandler parses as an Alipay result.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

class AliPayThread extends Thread
{
    AliPayThread(OrderDetailActivity orderdetailactivity, String s)
    {
        super();
        activity = orderdetailactivity;
        payOrderString = s;
    }

    final OrderDetailActivity activity;
    final String payOrderString;
    @Override
    public void run()
    {
        PayTask payTask = new PayTask(activity);
        // 调用支付接口
        String info = payTask.pay(payOrderString);
        Log.d("test", "" + info);
        Message message = new Message();
        message.what = 4013;
        message.obj = info;
        activity.messageHandler.sendMessage(message);
    }

}
