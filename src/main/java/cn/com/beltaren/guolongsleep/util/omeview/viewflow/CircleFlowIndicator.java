/*
 * Draws one dot per item of the linked ViewFlow's adapter. ViewFlow calls setViewFlow when the
 * indicator is attached and onSwitched after each selection; both only store state and redraw. The
 * dot count is read from the adapter on every measure and draw.
 */
package cn.com.beltaren.guolongsleep.util.omeview.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow: one per item, the current one filled.
 */
public class CircleFlowIndicator extends View {

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewFlow viewFlow;
	private int currentPosition;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius is 4 dp in pixels: at density 2 it is 8 px.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		activePaint.setColor(Color.DKGRAY);
		// Only the inactive paint is set to stroke, so other dots are outlined while the active
		// one keeps the default fill.
		inactivePaint.setStyle(Paint.Style.STROKE);
		inactivePaint.setColor(Color.GRAY);
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		invalidate();
	}

	void onSwitched(View view, int position) {
		currentPosition = position;
		invalidate();
	}

	private int count() {
		// No flow or no adapter counts as zero items: nothing is drawn and the width is padding
		// only.
		return viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes a slot of four radii, its diameter plus an equal gap; 5 dots at radius 8
		// need 160 px plus padding.
		int width = (int) (count() * radius * 4 + getPaddingLeft() + getPaddingRight());
		int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		float spacing = radius * 4;
		// Centres the row: half the leftover width plus half a slot. At width 200 with 5 dots of
		// radius 8, the centres are 36, 68, 100, 132 and 164.
		float left = (getWidth() - count * spacing) / 2 + radius * 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, y, radius, i == currentPosition ? activePaint : inactivePaint);
		}
	}
}
