/*
 * Advances the bubble view's position and then invalidates it, so the next draw shows the new
 * place.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

class BubbleInvalidateTask implements Runnable {

	final BubbleHandler handler;

	BubbleInvalidateTask(BubbleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.view.updatePosition();
		handler.view.invalidate();
	}

}
