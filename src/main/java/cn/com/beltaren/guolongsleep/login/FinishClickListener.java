/*
 * Click listener that closes the English registration screen, setting its animType to 2 just
 * before finish().
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	Regist4ENActivity activity;
	
	FinishClickListener(Regist4ENActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animType = 2;
		activity.finish();
	}
}
