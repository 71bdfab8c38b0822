/*
 * Sets the view's long-pressed flag before firing its long click, so the flag is already true when
 * long-click listeners run.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

class LongPressRunnable implements Runnable {

	final SlideDeleteImage view;

	LongPressRunnable(SlideDeleteImage view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.longPressed = true;
		view.performLongClick();
	}

}
