package cn.com.beltaren.guolongsleep.main.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

/**
 * The refresh header of a ZZZListView: collapsed while idle; "pull to refresh" while pulled, a
 * spinning-free circle and "refreshing" while loading, then the result text for a moment.
 */
public class SimpleHeader extends TextView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int arrowColor;
	private int circleColor;
	private boolean refreshing;

	/**
	 * Starts collapsed, with the arrow and circle in the text colour until they are set.
	 */
	public SimpleHeader(Context context) {
		super(context);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setGravity(Gravity.CENTER);
		arrowColor = circleColor = getCurrentTextColor();
		collapse();
	}

	public void setArrowColor(int color) {
		arrowColor = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	/** Shows a state text (pull, refreshing, result). */
	void showState(String text, boolean refreshing) {
		this.refreshing = refreshing;
		setText(text);
		// Undoes collapse(): setHeight(0) pins both the minimum and maximum height to 0.
		setMinHeight(0);
		setMaxHeight(Integer.MAX_VALUE);
		requestLayout();
	}

	void collapse() {
		refreshing = false;
		setText("");
		// setHeight fixes both the minimum and maximum height, so the header takes no room until
		// showState.
		setHeight(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn while collapsed.
		if (getHeight() == 0) {
			return;
		}
		// A circle while refreshing, a down arrow while pulling, left of the text.
		float r = getTextSize() / 3;
		float cx = getPaddingLeft() + r * 2, cy = getHeight() / 2f;
		if (refreshing) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(circleColor);
			canvas.drawCircle(cx, cy, r, paint);
		} else if (getText().toString().equals(getContext().getString(R.string.music_list_pull))) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(arrowColor);
			canvas.drawLine(cx, cy - r, cx, cy + r, paint);
			canvas.drawLine(cx - r / 2, cy + r / 2, cx, cy + r, paint);
			canvas.drawLine(cx + r / 2, cy + r / 2, cx, cy + r, paint);
		}
	}
}
