package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cut to the oval of its bounds (round avatars); outside the
 * oval it is see-through.
 */
public class OvalHollowImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF ovalRect = new RectF();

	public OvalHollowImageView(Context context) {
		super(context);
	}

	public OvalHollowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The oval fits inside the padding, so padding stays see-through.
		ovalRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		clipPath.reset();
		// Rebuilt on every draw, so the oval follows size and padding changes.
		clipPath.addOval(ovalRect, Path.Direction.CW);
		// The save and restore confine the clip to this view's picture, so later drawing on the
		// canvas is not cut.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
