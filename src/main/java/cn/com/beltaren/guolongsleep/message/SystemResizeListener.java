/*
 * Shows SystemActivity's comment layout while the layout is shorter than before, and hides it
 * otherwise.
 */
package cn.com.beltaren.guolongsleep.message;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;

class SystemResizeListener implements ResizeLayout.OnResizeListener {
	final SystemActivity activity;

	SystemResizeListener(SystemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// For example, a shrink from 1200 to 700 px shows the comment layout; an equal or larger
		// height hides it.
		if (h >= oldh) {
			activity.commentLayout.setVisibility(View.GONE);
		} else {
			activity.commentLayout.setVisibility(View.VISIBLE);
		}
	}
}
