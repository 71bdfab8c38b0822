/*
 * Closes the consult screen, setting animType to 2 before finish() so that it already holds that
 * value when finishing starts.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

class DoConsultCloseListener implements View.OnClickListener {
	
	final DoConsultAcitivity activity;
	
	DoConsultCloseListener(DoConsultAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animType = 2;
		activity.finish();
	}

}
