/*
 * After a thumbnail bitmap loads, replaces the image with its top-left thumbSize square when both
 * sides exceed thumbSize; smaller bitmaps and failed or cancelled loads leave the view unchanged.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ThumbnailCropListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ThumbnailAdapter adapter;
	/**
	 * The ImageView captured at bind time, rather than the callback's view, receives the cropped
	 * bitmap.
	 */
	final ImageView imageView;

	ThumbnailCropListener(ThumbnailAdapter paramThumbnailAdapter,
			ImageView paramImageView) {
		this.adapter = paramThumbnailAdapter;
		this.imageView = paramImageView;
	}

	public void onLoadingStarted(String paramString, View paramView) {
	}

	public void onLoadingFailed(String paramString, View paramView,
			com.nostra13.universalimageloader.core.assist.FailReason paramBdType) {

	}

	public void onLoadingComplete(String paramString, View paramView,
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

	public void onLoadingCancelled(String paramString, View paramView) {

	}


}
