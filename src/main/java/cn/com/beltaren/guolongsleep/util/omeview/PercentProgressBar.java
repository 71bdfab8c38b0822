/*
 * Draws a white percentage label centered over the normal progress bar. Each setProgress call
 * rebuilds the label from the new value and the current maximum, and onDraw paints the label after
 * the bar itself.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

@SuppressLint("DrawAllocation")
public class PercentProgressBar extends ProgressBar {

	Paint mPaint = null;

	String mText;

	public PercentProgressBar(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint();
		// Paint text size is in raw pixels, so the label is 25 px on every screen density.
		mPaint.setTextSize(25);
		mPaint.setColor(Color.WHITE);
	}

	public PercentProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public PercentProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void setText(long progress) {
		if (getMax() != 0) {
			// Long integer division truncates: progress 37 with max 120 gives 3700 / 120 = 30, so
			// the label reads 30%. With max 0 the previous text is kept.
			long px = progress * 100 / getMax();
			mText = String.valueOf(px) + "%";
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect();
		mPaint.getTextBounds(mText, 0, mText.length(), rect);
		// Subtracting the text bounds' center from the view center lines up the middle of the
		// glyph box with the middle of the view. The bounds' y center is negative because the
		// glyphs sit above the baseline, so y lands below the midline.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(mText, x, y, mPaint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		setText(progress);
		super.setProgress(progress);
	}
}
