package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text (from the size set in the layout down to 8sp) until it fits its
 * box; TextSizeChecker tells whether a size fits.
 */
public class AutoResizeTextView extends TextView {

	/** Returns -1 when the text at size fits availableSpace, 1 when it is too big. */
	public interface TextSizeCallback {
		int checkFit(int size, RectF availableSpace);
	}

	TextPaint paint;
	RectF textRect = new RectF();
	int widthLimit;
	float spacingMult;
	float spacingAdd;
	private final RectF availableSpace = new RectF();
	private final TextSizeCallback sizeTester = new TextSizeChecker(this);
	private final float maxTextSize;
	private final float minTextSize;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A separate copy, so measuring at trial sizes never changes the paint the text is drawn
		// with.
		paint = new TextPaint(getPaint());
		// Read once and final, so sizes chosen by adjustTextSize never move this ceiling.
		maxTextSize = getTextSize();
		// 8sp in pixels, e.g. a scaledDensity of 3 gives 24 px.
		minTextSize = 8 * context.getResources().getDisplayMetrics().scaledDensity;
		spacingMult = getLineSpacingMultiplier();
		spacingAdd = getLineSpacingExtra();
	}

	private void adjustTextSize() {
		// TextView's constructor sets the text and calls onTextChanged before this class's fields
		// are assigned. During that call paint is still null.
		if (paint == null) {
			return;
		}
		widthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int heightLimit = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// The measured size is 0 before the first layout. onSizeChanged runs this again once there
		// is a box.
		if (widthLimit <= 0 || heightLimit <= 0) {
			return;
		}
		availableSpace.set(0, 0, widthLimit, heightLimit);
		// Largest size that fits, by binary search.
		int lo = (int) minTextSize, hi = (int) maxTextSize, best = lo;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			// Below 0 means the size fits, so search higher. With 24..60 the first try is 42.
			if (sizeTester.checkFit(mid, availableSpace) < 0) {
				best = mid;
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		// The size is in pixels, so best is not scaled by density a second time.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		adjustTextSize();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		adjustTextSize();
	}
}
