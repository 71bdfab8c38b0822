package cn.com.beltaren.guolongsleep.community.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Replaces a loaded thumbnail with its top-left square of thumbSize pixels.
 */
class ThumbnailCropListener implements com.nostra13.universalimageloader.core.e.a_2 {
	final ThumbnailAdapter adapter;
	final ImageView imageView;

	ThumbnailCropListener(ThumbnailAdapter paramThumbnailAdapter,
			ImageView paramImageView) {
		this.adapter = paramThumbnailAdapter;
		this.imageView = paramImageView;
	}

	public void a(String paramString, View paramView) {
	}

	public void a(String paramString, View paramView,
			com.nostra13.universalimageloader.core.a.b_2 paramBdType) {

	}

	public void a(String paramString, View paramView,
			Bitmap paramBitmap) {
		int i = paramBitmap.getWidth();
		int j = paramBitmap.getHeight();
		// crop the top-left square of the thumbnail size
		if ((i > adapter.thumbSize) && (j > adapter.thumbSize)) {
			Bitmap localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0,
					adapter.thumbSize, adapter.thumbSize, null, true);
			this.imageView.setImageBitmap(localBitmap);
		}
	}

	public void b(String paramString, View paramView) {

	}


}
