/*
 * Back button that finishes the screen and plays a left-to-right slide, which takes effect because
 * overridePendingTransition follows finish() immediately.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class DocViewBackListener implements View.OnClickListener {
	
	final DocViewActivity activity;

	DocViewBackListener(DocViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.in_lefttoright,R.anim.out_lefttoright);
	}

}
