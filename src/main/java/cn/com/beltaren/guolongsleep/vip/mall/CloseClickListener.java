/*
 * Click handler that closes the product-detail screen by finishing its ProductDetailActivity, with
 * no other cleanup.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

	final ProductDetailActivity activity;
	
	CloseClickListener(ProductDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
		
	}

}
