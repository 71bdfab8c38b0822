/*
 * Timer job that sets the bubble's direction and a random step. Once Y passes half the view
 * height, direction becomes -1. Once Y falls below a quarter of the height, it becomes 1. Between
 * those two marks it is kept.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import java.util.Random;
import java.util.TimerTask;

class BubbleMoveTask extends TimerTask {

	final BubbleView view;

	BubbleMoveTask(BubbleView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.currentY = view.getY();
		if (view.currentY > view.viewHeight / 2) {
			view.direction = -1;
		}else  {
			if(((int) view.currentY) < (view.viewHeight / 4)){
				view.direction = 1;
			}
		}
		Random random = new Random();
		// Each step is 1 or 2 times the direction; with direction -1 it is -1 or -2.
		view.stepX = (random.nextInt(2) + 1) * view.direction;
		view.stepY = (random.nextInt(2) + 1) * view.direction;
	}

	
}
