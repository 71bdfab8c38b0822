/*
 * Closes the consultation history screen, setting animType to 2 before finish() as the other close
 * listeners do.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

class DoConsultHisCloseListener implements View.OnClickListener {
	
	final DoConsultHisAcitivity activity;
	
	DoConsultHisCloseListener(DoConsultHisAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animType = 2;
		activity.finish();
	}

}
