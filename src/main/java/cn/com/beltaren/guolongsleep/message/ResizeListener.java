/*
 * Resize callback for the chat layout that ignores every size change; it only keeps the activity
 * reference.
 */
package cn.com.beltaren.guolongsleep.message;

import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;

class ResizeListener implements ResizeLayout.OnResizeListener {

	final PrivateLetterActivity activity;
	
	ResizeListener(PrivateLetterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
	}
	
}
