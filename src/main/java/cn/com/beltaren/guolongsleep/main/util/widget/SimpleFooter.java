/*
 * A centred TextView shows the loading-more text with 10 dp padding on each side. It draws a
 * stroked circle left of its text, in a colour that starts as the text colour and can be replaced
 * through setArrowColor.
 */
package cn.com.beltaren.guolongsleep.main.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

/**
 * The load-more footer of a ZZZListView: "loading more" with a small circle in the arrow colour.
 */
public class SimpleFooter extends TextView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int arrowColor;

	public SimpleFooter(Context context) {
		super(context);
		// Converts 10 dp to pixels; at a density of 3 this gives 30 px per side.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setGravity(Gravity.CENTER);
		setText(R.string.music_list_loading_more);
		arrowColor = getCurrentTextColor();
	}

	public void setArrowColor(int color) {
		arrowColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is a third of the text size, for example 15 px for 45 px text. The centre
		// sits two radii past the left padding, at half the view's height.
		float r = getTextSize() / 3;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(arrowColor);
		canvas.drawCircle(getPaddingLeft() + r * 2, getHeight() / 2f, r, paint);
	}
}
