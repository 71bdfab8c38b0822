package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Picture that drifts up and down inside its parent like a bubble: BubbleMoveTask picks a new
 * step every second, BubbleRefreshTask moves it by that step every 30 ms (through BubbleHandler
 * on the UI thread).
 */
public class BubbleView extends ImageView {

	private static final long MOVE_PERIOD = 1000;
	/**
	 * 30 ms gives about 33 moves a second.
	 */
	private static final long REFRESH_PERIOD = 30;

	float currentY;
	int viewHeight;
	int direction = -1;
	int stepX;
	int stepY;
	/**
	 * Built with the view on the UI thread. The timer's tasks run on the Timer thread and pass
	 * moves through it.
	 */
	Handler handler = new BubbleHandler(this);
	private Timer timer;

	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Moves the bubble by one step, sideways within the parent's width. */
	void updatePosition() {
		View parent = (View) getParent();
		if (parent != null) {
			viewHeight = parent.getHeight();
			float x = getX() + stepX;
			// A step that would cross either side is reversed, so the bubble turns back inside the
			// parent.
			if (x < 0 || x + getWidth() > parent.getWidth()) {
				stepX = -stepX;
				x = getX() + stepX;
			}
			setX(x);
		}
		// Y is not bounded here.
		setY(getY() + stepY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new Timer on each attach, because a cancelled Timer cannot schedule again.
		timer = new Timer();
		timer.schedule(new BubbleMoveTask(this), 0, MOVE_PERIOD);
		timer.schedule(new BubbleRefreshTask(this), 0, REFRESH_PERIOD);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without this the timer thread keeps posting moves to a detached view.
		timer.cancel();
		super.onDetachedFromWindow();
	}
}
