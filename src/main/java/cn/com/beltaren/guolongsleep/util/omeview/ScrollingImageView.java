/*
 * Draws one bitmap and slides it right across the view in a background loop. Each step moves x by
 * speed and sends a message whose handler invalidates the view. Once the bitmap passes the right
 * edge, it wraps back to just off the left edge. start2 starts the loop, and detaching from the
 * window interrupts it.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * 此类表示带有滚动动画效果的View控件
 */
public class ScrollingImageView extends View implements Runnable {

	private int x;
	private int y;
	private int delay;
	private int speed = 1;
	private int direction = 1;

	/**
	 * Static, so one flag is shared by all instances; as nothing in this class sets it false, the
	 * loop stops only through interruption.
	 */
	private static boolean running = true;

	private Bitmap bitmap;

	private Handler handler;

	private Thread thread;
	
	/**
	 * 此构造函数用于实例化ScrollingImageView对象
	 * @param context 上下文对象
	 * @param bitId 背景Bitmap id
	 * @param x 图片X坐标
	 * @param y 图片Y坐标
	 * @param delay 动画延时
	 */
	public ScrollingImageView(Context context, int bitId, int x, int y,
			int delay) {
		super(context);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	
		bitmap = BitmapFactory.decodeResource(getResources(), bitId);
		this.x = x;
		this.y = y;
		this.delay = delay;
		
		handler = new BitmapViewHandler(this);
	}

	/**
	 * 开启动画线程
	 */
	public void start2() {
		// Interrupts any earlier loop first, so that loop stops at its next check or sleep and
		// only one thread keeps moving x.
		if (thread != null) {
			thread.interrupt();
		}
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawBitmap(bitmap, x, y, null);
	}


	@Override
	public void run() {
		while (running && !Thread.currentThread().isInterrupted()) {
			// Looping
			if (bitmap != null && x > getWidth()) {
				x = -bitmap.getWidth();
			}
			x += speed;
			// The redraw is requested through the handler because a view may only be invalidated
			// this way on its UI thread.
			handler.sendMessage(handler.obtainMessage());
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the loop at once.
				return;
			}
		}
	}

}
