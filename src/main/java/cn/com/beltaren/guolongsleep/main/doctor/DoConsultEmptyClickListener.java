/*
 * Does nothing on click, but attaching it makes the view clickable, so taps on it are consumed
 * there.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

class DoConsultEmptyClickListener implements View.OnClickListener {
	
	final DoConsultAcitivity activity;
	
	DoConsultEmptyClickListener(DoConsultAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}

}
