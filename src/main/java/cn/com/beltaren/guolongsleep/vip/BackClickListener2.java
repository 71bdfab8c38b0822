/*
 * Finishes the given HaveToBuyActivity when clicked; that screen attaches it to its title-bar back
 * button.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	
	final HaveToBuyActivity activity;
	BackClickListener2(HaveToBuyActivity sourceActivity){
		activity=sourceActivity;
	}
	@Override
	public void onClick(View arg0) {
		
		activity.finish();
	}
}
