/*
 * Closes the result screen on click and, right after finish, plays the left-to-right slide instead
 * of the default transition.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class ResultBackListener implements View.OnClickListener {
	final ResultActivity activity;

	ResultBackListener(ResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
	}
}
