/*
 * Closes the doctor main screen, setting animType to 2 before finish() like the other close
 * listeners.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

class DocMainCloseListener implements View.OnClickListener {
	
	final DocMainAcitivity activity;

	DocMainCloseListener(DocMainAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animType = 2;
		activity.finish();
	}

}
