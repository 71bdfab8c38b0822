package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One bar of the sleep chart (SleepChartView): a coloured bar standing at the bottom, filling the
 * given share (0..1) of the height.
 */
public class HistogramView extends LinearLayout {

	private final View emptyView;
	private final View rateView;

	public HistogramView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		emptyView = new View(context);
		rateView = new View(context);
		// With heights 0, the weights alone split the height. The empty view above pushes the bar
		// to the bottom.
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(rateView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0f));
	}

	/** Share of the height the bar fills, 0..1. */
	public void setProgress(double progress) {
		((LayoutParams) emptyView.getLayoutParams()).weight = (float) (1 - progress);
		((LayoutParams) rateView.getLayoutParams()).weight = (float) progress;
		// Changed weights take effect only at the next layout. Progress 0.3 gives weights 0.7 and
		// 0.3, a bar of 30% height. Values outside 0..1 make one weight negative.
		requestLayout();
	}

	/** Bar colour as "#RRGGBB". */
	public void setRateBackgroundColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		rateView.setBackgroundColor(Color.parseColor(color));
	}
}
