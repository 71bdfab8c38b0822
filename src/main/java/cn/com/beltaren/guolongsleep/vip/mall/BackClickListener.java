/*
 * Click handler that closes the order-confirmation screen by finishing the SureOrderActivity it
 * was given.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final SureOrderActivity activity;
	
	BackClickListener(SureOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
