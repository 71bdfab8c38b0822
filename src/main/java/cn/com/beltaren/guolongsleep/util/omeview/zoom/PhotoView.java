/*
 * Draws the picture through baseMatrix followed by suppMatrix. baseMatrix fits the drawable into
 * the padded area; suppMatrix holds the user's zoom and pan. Scale gestures, scrolls and double
 * taps change suppMatrix, then call applyMatrix. applyMatrix maps the picture's rectangle, shifts
 * suppMatrix to remove gaps at the edges, and sets the image matrix. getScale reads suppMatrix, so
 * 1 means the fit whatever the bitmap's size. setImageBitmap and setFrame refit baseMatrix.
 */
package cn.com.beltaren.guolongsleep.util.omeview.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable picture of the image browser (ImageDetailsActivity): the picture starts fitted to the
 * view; two fingers zoom it (1x to 3x), one finger moves a zoomed picture, a double tap zooms in
 * or back to the fit.
 */
public class PhotoView extends ImageView {

	/**
	 * Both scales are relative to the fit, not to the bitmap's pixels.
	 */
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Matrix scale type makes the view draw with the matrix given to setImageMatrix.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// Keeps the resulting scale between 1 and 3: at scale 2.5 a gesture factor of 1.5
				// is cut to 1.2.
				factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Panning works only while zoomed; at the fit a scroll leaves the matrix alone.
				if (getScale() > 1f) {
					suppMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles: a zoomed picture returns to the fit, otherwise it zooms 2x around the
				// tap. setScale also replaces any earlier pan.
				if (getScale() > 1f) {
					suppMatrix.reset();
				} else {
					suppMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				applyMatrix();
				return true;
			}
		});
	}

	private float getScale() {
		// Only the x scale is read, since every scale here is uniform.
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A new bitmap starts at the fit.
		suppMatrix.reset();
		updateBaseMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// A size change refits baseMatrix but keeps the user's zoom and pan.
		updateBaseMatrix();
		return changed;
	}

	/** Fits the picture to the view, centred. */
	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Skipped before layout and for drawables without an intrinsic size; baseMatrix keeps its
		// previous value.
		if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// CENTER keeps the aspect ratio and fits the whole picture inside the view.
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	/** Keeps a zoomed picture covering the view (or centred where it is smaller) and shows it. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			drawMatrix.set(baseMatrix);
			// postConcat applies suppMatrix after the fit, so zoom and pan act in view
			// coordinates.
			drawMatrix.postConcat(suppMatrix);
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(displayRect);
			float dx = offset(displayRect.left, displayRect.right, getWidth());
			float dy = offset(displayRect.top, displayRect.bottom, getHeight());
			// The correction is written into suppMatrix too, so the next gesture starts from the
			// corrected position.
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(d == null ? baseMatrix : drawMatrix);
	}

	private static float offset(float start, float end, int size) {
		float length = end - start;
		// In a view 1000 wide, a picture 600 wide at 100 moves by 100 and is centred at 200–800.
		// One 1500 wide starting at 50 moves by -50. One spanning -800 to 700 moves by 300.
		if (length <= size) {
			return (size - length) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// A zoomed picture keeps the gesture; at the fit the pager may take a swipe.
		getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		// Always consumes the event, so both detectors see the whole gesture.
		return true;
	}
}
