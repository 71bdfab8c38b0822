/*
 * The no-argument Handler constructor binds this handler to the Looper of the thread that builds
 * it, so it must be built on the UI thread to touch views. It acts only on what == 404, where it
 * hides the page view and shows the network-error text.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class NetErrorHandler extends Handler{

	final ProductDetailActivity activity;
	
	NetErrorHandler(ProductDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any other what, including the default 0, is ignored.
		switch (msg.what) {
		case 404:
			activity.webView.setVisibility(View.GONE);
			activity.errorText.setText(R.string.vip_nounce_net_error);
			break;
		}
		
		
	}

}
