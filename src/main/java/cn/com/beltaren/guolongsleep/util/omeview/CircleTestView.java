package cn.com.beltaren.guolongsleep.util.omeview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * Custom view that shows a circular shape. You can toggle it to blink.
 */
public class CircleTestView extends View {
	
	private Paint paint;
	
	
	/**
     * Blink animation duration.
     */
    private final int animDuration = 600;
	/**
     * Fade In animation where alpha goes from 0.3 to 1.0;
     */
    ObjectAnimator fadeIn;
    /**
     * Fade Out animation where alpha goes from  1.0 to 0.3;
     */
    ObjectAnimator fadeOut;
    /**
     * States for changing what color the circle is.
     */
    private final int STATE_IDLE = 1;
    private final int STATE_RUNNING = 2;
    /**
     * Handler for the fade in/out thread.
     */
    Handler pulseHandler;
    /**
     * Are we running?
     */
    boolean running = false;
    /**
     * Thread for running the blink animation.
     */
    private Thread pulseThread = null;

	public CircleTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.test_green));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        createAnimators();
        createHandler();
    }
	
	/**
     * Stops the blinking and cancels any ongoing animation.
     */
    private void stopAnimations() {
    	// ObjectAnimator needs HONEYCOMB (API 11). Below that fadeIn and fadeOut stay null, so
    	// every use is guarded.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	fadeOut.end();
	        fadeIn.end();
	        clearAnimation();
    	}
    }
    
    /**
     * Instantiate animation objects.
     */
    private void createAnimators() {
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	// Animates the "alpha" property through setAlpha, from 0.3 to full opacity over 600
	    	// ms.
	    	fadeIn = ObjectAnimator.ofFloat(this, "alpha", new float[] {0.30f, 1.0f});
	        fadeIn.setDuration(this.animDuration);
	        
	        fadeOut = ObjectAnimator.ofFloat(this, "alpha", new float[] {1.0f, 0.30f});
	        fadeOut.setDuration(this.animDuration);
    	}
    }
    
    /**
     * Creates the handler for the blink animation.
     */
    private void createHandler() {
    	pulseHandler = new CircleHandler(this);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fixed 30 px radius centred on the measured size, so a view smaller than 60 px clips the
		// circle.
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2,30f, paint);
	}
	
	public void startPulse() {
		// The on colour is applied on every call, even when a pulse is already running.
		this.setOnColor();
		// Both checks prevent a second thread while one is recorded as running.
		if(pulseThread == null && !running) {
			running = true;
			pulseThread = new CircleBlinkThread(this);
    		pulseThread.start();
		}
	}
	
	public void stopPulse() {
		if(pulseThread != null && running) {
			// Clears the flag and the reference so startPulse can create a new thread.
			running = false;
			pulseThread = null;
		}
		
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			this.stopAnimations();
		 // Always ends on the on colour, wherever the blink stopped.
		 this.setOnColor();
	}
	
	public void setOffColor() {
		paint.setColor(getResources().getColor(R.color.test_green_off));
    	this.invalidate();
	}
	
	public void setOnColor() {
		paint.setColor(getResources().getColor(R.color.test_green));
    	this.invalidate();
		
	}
	
}
