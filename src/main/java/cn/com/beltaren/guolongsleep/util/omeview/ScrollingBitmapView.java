/*
 * Draws one bitmap at (offsetX, offsetY) and slides it right on a worker thread started by
 * start(). Each tick adds speed pixels to offsetX, sends a message so invalidate() runs on the
 * thread that built the view, then sleeps delay milliseconds. When the bitmap passes the right
 * edge it re-enters from just left of the view. Touches only record the down point and whether the
 * finger moved.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that scroll a bitmap
 */

public class ScrollingBitmapView extends View implements Runnable {
	
	private boolean moved=false;
	int offsetX = 100;
	int offsetY = 20;
	int speed = 1;
	int delay;
	int coverX;
	int speedY = 1;
	public int position;
	public Thread thread;
	public boolean started = false;
	/**
	 * Static, so it is shared by every instance: clearing it ends each worker loop after its
	 * current sleep.
	 */
	public static boolean running = true;
	Bitmap bitmap;
	Handler handler;
	InvalidateHandler invalidateHandler;
	private float downX, downY;
	float touchX;
	long touchTime;
	
	public class InvalidateHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	}
	
	public ScrollingBitmapView(Context context, int imageId, int x, int y, int delay) {
		super(context);
		
		this.offsetX = x;
		this.offsetY = y;
		this.delay = delay;
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setLayoutParams(params);

		try {
			bitmap = BitmapFactory.decodeResource(getResources(), imageId);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		}
		
		// Both handlers take the Looper of the constructing thread, so redraws requested by the
		// worker run there.
		handler = new Handler();
		invalidateHandler = new InvalidateHandler();
	}
	
	/**
	 * The worker thread is created again only once the previous one has finished; calling again while it is alive does nothing.
	 */
	public void start() {
		if (thread == null || thread.getState() == Thread.State.TERMINATED) {
			thread = new Thread(this);
		}
		if (!thread.isAlive()) {
			thread.start();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, offsetX, offsetY, null);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		
		if (isClickable()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					touchX = event.getX();
					touchTime = event.getEventTime();
					moved = false;
					break;
				case MotionEvent.ACTION_UP:
					event.getX();
					event.getEventTime();
					break;
				case MotionEvent.ACTION_MOVE:
					moved = hasMoved(event);
					break;
			}
		}
		// Claiming the event when clickable keeps the following MOVE and UP events coming to this
		// view.
		if (result || isClickable()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void run() {
		started = true;
		// Only this flag ends the loop; an interrupt merely cuts one sleep short and is printed.
		while (running) {
			
			// restart from the left once the bitmap has passed the right edge
			if (bitmap != null && offsetX > getWidth()) {
				// Example: width 1080 and a bitmap 200 wide; at 1081 the offset jumps to -200,
				// then becomes -199 after the step below.
				offsetX = -bitmap.getWidth();
			}
			
			offsetX += speed;
			
			invalidateHandler.sendMessage(handler.obtainMessage());
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Once moved is true it stays so until the next DOWN. Before that, more than 10 px on either
	 * axis counts, e.g. dx 12 and dy 3 is a move.
	 */
	private boolean hasMoved(MotionEvent event) {
		if (moved) {
			return moved;
		}
		return Math.abs(event.getX() - downX) > 10
				|| Math.abs(event.getY() - downY) > 10;
	}
}
