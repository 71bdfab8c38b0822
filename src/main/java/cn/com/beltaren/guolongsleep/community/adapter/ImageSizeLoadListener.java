/*
 * Sets the comment picture's layout size while Universal Image Loader fetches it: at start from
 * the width and height stored in the review's first Pic, and on completion from the decoded
 * bitmap, with the width set to the adapter's imageWidth in both. Both paths cast the view's
 * layout params to LinearLayout.LayoutParams, so the picture view must sit in a LinearLayout.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.community.entity.Review;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageSizeLoadListener implements ImageLoadingListener {

	final CommentListAdapter adapter;
	final Review item;

	ImageSizeLoadListener(CommentListAdapter adapter, Review item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getLayoutParams();
		p.height = (int) ((float) adapter.imageWidth / ((Pic) item.getPics().get(0)).getHeight() * ((Pic) item.getPics().get(0)).getWidth());
		p.width = adapter.imageWidth;
		view.setLayoutParams(p);
	}

	/**
	 * Failure and cancellation keep whatever size onLoadingStarted set.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Skipped when either bitmap dimension is 0, leaving the size set at start.
		if (loadedImage.getWidth() != 0 && loadedImage.getHeight() != 0) {
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getLayoutParams();
			// Height keeps the bitmap's aspect ratio at the fixed width; the float cast avoids
			// integer division. Example: imageWidth 600 and a 300 × 450 bitmap give 600 / 300 =
			// 2.0, times 450 = 900.
			p.height = (int) ((float) adapter.imageWidth / loadedImage.getWidth() * loadedImage.getHeight());
			p.width = adapter.imageWidth;
			view.setLayoutParams(p);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
