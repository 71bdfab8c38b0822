/*
 * Whenever the agreement checkbox changes, in either direction, this tells the order screen to
 * recompute its data through initData(). The branch below only logs the new state.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.util.Log;
import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener{

	final SureOrderActivity activity;
	
	AgreementCheckListener(SureOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.initData();
		if (isChecked == true) {
			Log.d("test", "isChecked==true");
		} else {
			Log.d("test", "isChecked==false");
		}
	}

}
