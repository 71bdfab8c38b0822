/*
 * Timer job that only sends an empty message to the bubble view's handler, so redraw work happens
 * on that handler's thread.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import java.util.TimerTask;

class BubbleRefreshTask extends TimerTask{

	final BubbleView view;
	
	BubbleRefreshTask(BubbleView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		
		view.handler.sendEmptyMessage(0);
	}

}
