/*
 * A RelativeLayout that inflates a curtain layout and slides its content vertically with a
 * Scroller. toggleCurtain animates between scroll Y 0 and scrollDistance and flips the expanded
 * flag. Construction also starts a background thread that sends a MSG_TICK message to a
 * CurtainTimerHandler every second until stopTicker is called.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.com.beltaren.guolongsleep.R;

public class CurtainView extends RelativeLayout {

	private Context context;
	LinearLayout adLayout;
	/**
	 * Starts at 0, and while it stays 0 a toggle animates no distance.
	 */
	int scrollDistance = 0;
	private boolean expanded = false;
	private boolean scrolling = false;
	private Scroller scroller;
	private Handler handler;
	private int openDuration = 3000;
	private int closeDuration = 3000;
	static String TAG = "CurtainView";
	/**
	 * The ticker thread loops while this is true; after stopTicker it exits once its current sleep
	 * ends.
	 */
	boolean ticking = true;
	private final int MSG_TICK = 7;
	int counter = 0;

	public CurtainView(Context context) {
		super(context);
		this.initView(context);
	}

	@Override
	public void computeScroll() {

		if (scroller.computeScrollOffset()) {
			// Moving this view's scroll position shifts the inflated content on each animation
			// frame.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			scrolling = true;
		} else {
			// done scrolling
			scrolling = false;
		}

		super.computeScroll();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private void startTicker() {
		Thread tick = new Thread(new TickRunnable());
		tick.start();
	}

	public void stopTicker() {
		this.ticking = false;
	}

	protected void initHandler() {
		handler = new CurtainTimerHandler(this);
	}

	/**
	 * Opens and closes the Curtain
	 * 
	 */
	public void toggleCurtain() {
		// Example with scrollDistance 300: when expanded, the content scrolls from 0 to 300;
		// otherwise from 300 to 0. Each move takes 3000 ms.
		if (expanded) {

			this.animateScroll(0, scrollDistance, openDuration);
		} else {
			this.animateScroll(scrollDistance, -scrollDistance, closeDuration);
		}
		expanded = !expanded;
	}

	private void initView(Context context) {
		this.context = context;
		scroller = new Scroller(context);
		this.setBackgroundColor(Color.argb(0, 0, 0, 0));
		// A null root means the XML root's layout params are dropped, and addView gives it default
		// ones.
		View v = LayoutInflater.from(this.context).inflate(R.layout.curtain,
				null);
		adLayout = (LinearLayout) v.findViewById(R.id.img_curtain_ad);
		addView(v);

		// Deferred through post so it runs after construction has finished.
		adLayout.post(new CurtainHeightUpdater(this));

		// Create custom handler
		initHandler();

		startTicker();
	}

	private void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		Log.v("sendMsg", "msg.what=" + msg.what);
		if (handler != null)
			handler.sendMessage(msg);
	}

	public void animateScroll(int startY, int dy, int duration) {
		scrolling = true;
		// invalidate begins the draw cycle that calls computeScroll for each frame.
		scroller.startScroll(0, startY, 0, dy, duration);
		invalidate();
	}

	public CurtainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public CurtainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	private class TickRunnable implements Runnable {

		@Override
		public void run() {
			while (CurtainView.this.ticking) {
				try {
					// Sends once per second; an exception is printed and the loop continues.
					Thread.sleep(1000);
					CurtainView.this.sendMessage(MSG_TICK, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
