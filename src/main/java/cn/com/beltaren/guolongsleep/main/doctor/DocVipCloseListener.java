/*
 * Closes DocVipAcitivity, setting animType to 2 before calling finish(), as the other close
 * listeners do.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

class DocVipCloseListener implements View.OnClickListener {
	
	final DocVipAcitivity activity;

	DocVipCloseListener(DocVipAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animType = 2;
		activity.finish();
	}

}
