/*
 * Supplies the comment row's avatar view with the themed head-portrait drawable as its background,
 * both when a load begins and when it fails, reading the resource id from the adapter's
 * headPortraitValue. Completion and cancellation leave the view untouched, so the background set
 * at start stays behind whatever bitmap the loader places.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {

	final CommentListAdapter adapter;

	AvatarLoadListener(CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Runs before the bitmap arrives, so a recycled avatar view loses any earlier background
		// and shows the placeholder.
		view.setBackgroundResource(adapter.headPortraitValue.resourceId);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// No bitmap replaces a failed load, so the placeholder background remains visible.
		view.setBackgroundResource(adapter.headPortraitValue.resourceId);

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}


}
