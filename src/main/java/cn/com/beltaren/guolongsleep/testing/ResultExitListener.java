/*
 * Finishes the result screen, then calls popUntil with a null class once on the shared
 * ActivityStack singleton.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class ResultExitListener implements View.OnClickListener {
	final ResultActivity activity;

	ResultExitListener(ResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
		ActivityStack.getInstance().popUntil((Class<?>) null);
	}
}
