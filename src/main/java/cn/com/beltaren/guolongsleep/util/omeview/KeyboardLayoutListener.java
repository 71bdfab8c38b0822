/*
 * Forwards every global layout pass of the watched view to its KeyboardResizer, which resizes the
 * view when the visible area changes.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final KeyboardResizer adjuster;
	
	KeyboardLayoutListener(KeyboardResizer adjuster){
		this.adjuster = adjuster;
	}
	
	
	@Override
	public void onGlobalLayout() {
		adjuster.adjustHeight();
	}

}
