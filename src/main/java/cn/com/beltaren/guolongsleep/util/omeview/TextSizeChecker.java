/*
 * Tests whether the view's text fits the available rectangle at a given size, returning -1 when it
 * fits and 1 when it is too big. It writes that size into the view's shared paint and the measured
 * bounds into the view's textRect.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

class TextSizeChecker implements AutoResizeTextView.TextSizeCallback {

	final AutoResizeTextView view;
	
	TextSizeChecker(AutoResizeTextView view){
		this.view = view;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public int checkFit( int size, RectF availableSpace) {

		view.paint.setTextSize( size);

		String text = view.getText().toString();

		boolean singleline = view.getMaxLines() == 1;

		// With maxLines of 1 the text is measured as one line, using font spacing for the height
		// and the measured text width for the width.
		if (singleline) {
			view.textRect.bottom = view.paint.getFontSpacing();

			view.textRect.right = view.paint.measureText( text);
		} else {
			StaticLayout layout = new StaticLayout( text, view.paint,
				view.widthLimit, Layout.Alignment.ALIGN_NORMAL, view.spacingMult, 
				view.spacingAdd, true);

			// More lines than allowed counts as too big whatever the height; a maxLines of -1
			// skips this check.
			if (view.getMaxLines() != -1 && layout.getLineCount() > view.getMaxLines()) {
				return 1;
			}

			view.textRect.bottom = layout.getHeight();

			int maxWidth = -1;
			// Width is the widest line, so lines of 80 and 120 px give 120.
			for ( int i=0; i<layout.getLineCount(); i++) {
				if ( maxWidth < layout.getLineWidth(i)) {
					maxWidth = (int) layout.getLineWidth(i);
				}
			}
			view.textRect.right = maxWidth;
		}

		// Placing the rect at the origin means contains succeeds only when the space covers 0,0
		// through the text's width and height.
		view.textRect.offsetTo(0, 0);
		if (availableSpace.contains(view.textRect)) {
			// fits, may still be too small
			return -1;
		}

		// else, too big
		return 1;
	}
	
}
