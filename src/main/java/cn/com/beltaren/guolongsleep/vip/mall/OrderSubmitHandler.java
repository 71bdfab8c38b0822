/*
 * Turns the result of an order submission into screen updates. A nonzero what means failure: the
 * progress dialog closes, an error dialog shows, and a failure analytics event is sent. A what of
 * 0 means success: obj is taken as the OrderInfo, a success toast and event follow, and the
 * order-detail screen replaces this one.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class OrderSubmitHandler extends Handler{

	final SureOrderActivity activity;
	
	OrderSubmitHandler(SureOrderActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		if (msg.what != 0) {
			ProgressDialogHelper.dismissProgress();
			if(msg.obj!=null){
				// On failure obj is cast to String, so senders must put either a String or null
				// there. With null, the text is looked up from the error code in what.
				activity.showDialog2((String)msg.obj);
			}else{
				activity.showDialog2(ErrorMessages.getErrorMessage(
						activity.context6, msg.what));
			}
			
			
			Map<String, String> map = new HashMap<String, String>();
			map.put("STORE_PD_ORDER", "STORE_PD_ORDER_FAILED");
			MobclickAgent.onEvent(activity.context6, "STORE_PD_ORDER",
					map);
		} else {
			ProgressDialogHelper.dismissProgress();
			// On success obj must be an OrderInfo or null. A null result closes the progress
			// dialog but shows no toast, sends no event and leaves the screen open.
			activity.orderRequest = (OrderInfo)msg.obj;
			if(activity.orderRequest!=null){
				ToastUtil.show(activity.context6, R.string.vip_nounce_order_success);
				Map<String, String> map = new HashMap<String, String>();
				map.put("STORE_PD_ORDER",
						"STORE_PD_ORDER_SUCEED");
				MobclickAgent.onEvent(activity.context6,
						"STORE_PD_ORDER", map);
				Log.d("test", "提交成功：：mOrderDTO：："+activity.orderRequest.toString());
				Intent intent = new Intent(activity, OrderDetailActivity.class);
				// The OrderInfo travels as a Serializable extra under "dto", together with "witch"
				// = 1 and the activity's payType under "payment".
				intent.putExtra("dto", activity.orderRequest);
				intent.putExtra("witch", 1);
				intent.putExtra("payment", activity.payType);
				activity.startActivity(intent);
				activity.animType=1;
				activity.finish();
			}
			
		}
	}

}
