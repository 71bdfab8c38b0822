/*
 * A one-shot pre-draw hook on the static BbtPopupWindow.sharePopup view: on that view's next draw
 * pass it unregisters itself and, when a bitmap was given, wraps the bitmap as the view's
 * background.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;

/**
 * Puts the (blurred) cover behind the binaural-beats panel once it is about to draw.
 */
class BackgroundPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final BbtPopupWindow owner;
	final Bitmap bitmap;

	BackgroundPreDrawListener(BbtPopupWindow owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public boolean onPreDraw() {
		// Removing itself first makes the work run once per registration.
		BbtPopupWindow.sharePopup.getViewTreeObserver().removeOnPreDrawListener(this);
		if (bitmap != null) {
			BbtPopupWindow.sharePopup.setBackground(
					new BitmapDrawable(BbtPopupWindow.sharePopup.getResources(), bitmap));
		}
		// Returning true lets the current draw go on.
		return true;
	}
}
