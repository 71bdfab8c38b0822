/*
 * Checks the product page's HTTP status with a blocking call and posts the outcome to the
 * activity's handler. A 404 status gives what = 404; any other status leaves the default what of
 * 0.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.os.Message;
import android.util.Log;

class ProductLoadTask implements Runnable{

	final ProductDetailActivity activity;
	
	ProductLoadTask(ProductDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		Message message = new Message();
		if((activity.getUrlStatusCode(activity, activity.productUrl))==404){
			Log.v("test","404错误：：");
			message.what = 404;
		}
		// If no handler is set, the result is dropped and the view is not updated.
		if(activity.messageHandler!=null){
			activity.messageHandler.sendMessage(message);
		}
		
		
	}

}
