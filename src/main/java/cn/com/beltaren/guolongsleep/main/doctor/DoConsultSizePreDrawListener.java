/*
 * Records scrollView's width and height the first time it is about to draw, when layout has
 * already sized it; the line-count listeners read scrollHeight.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.ViewTreeObserver;

class DoConsultSizePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final DoConsultAcitivity activity;
	
	DoConsultSizePreDrawListener(DoConsultAcitivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// Removing itself first makes this a one-time measurement, and returning true lets the
		// frame draw.
		activity.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.scrollWidth = activity.scrollView.getWidth();
		activity.scrollHeight = activity.scrollView.getHeight();
		return true;
	}

}
