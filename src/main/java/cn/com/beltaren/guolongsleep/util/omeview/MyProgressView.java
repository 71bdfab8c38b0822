package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-load bar over a web view (ProgressWebView): it fills from the left by the current
 * count out of 100.
 */
public class MyProgressView extends View {

	private static final int MAX_COUNT = 100;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int currentCount;

	public MyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#1890B5"));
	}

	public void setCurrentCount(int currentCount) {
		// Capped at 100 so the bar never draws past the right edge.
		this.currentCount = Math.min(currentCount, MAX_COUNT);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The division is in float: at width 720 and count 45 the bar is 324 px wide. Integer
		// division by 100 first would give 0 until the end.
		canvas.drawRect(0, 0, getWidth() * currentCount / (float) MAX_COUNT, getHeight(), paint);
	}
}
