/*
 * A Universal Image Loader callback for one page of ImageDetailsActivity's pager. It shows a
 * loading view while an image loads and swaps it for the PhotoView once the bitmap arrives.
 */
package cn.com.beltaren.guolongsleep.community;

import android.graphics.Bitmap;
import android.view.View;

import cn.com.beltaren.guolongsleep.util.omeview.zoom.PhotoView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageDetailsLoadingListener implements ImageLoadingListener {
	final ImageDetailsActivity.ImagePagerAdapter callback;
	final View loadingView;
	final PhotoView photoView;

	ImageDetailsLoadingListener(ImageDetailsActivity.ImagePagerAdapter callback, View loadingImage,
			PhotoView iv) {
		this.callback = callback;
		loadingView = loadingImage;
		photoView = iv;

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is set on photoView directly, then the loading view is hidden and the photo
		// is shown.
		photoView.setImageBitmap(loadedImage);
		loadingView.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Only the loading view changes here; photoView's visibility is set when loading
		// completes.
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
