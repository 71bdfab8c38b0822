/*
 * Sizes a PhotoGridAdapter image view around the loading of one Pic: before the download it sets
 * the height from the Pic's stored width and height, and once the bitmap arrives it sets it again
 * from the real bitmap dimensions. Both passes fix the width to the adapter's itemSize. Failed or
 * cancelled loads leave the view as it is.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.community.entity.Pic;

class ImageSizeListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final PhotoGridAdapter adapter;
	final Pic photo;

	ImageSizeListener(PhotoGridAdapter paramPhotoGridAdapter,
			Pic paramPhoto) {
		this.adapter = paramPhotoGridAdapter;
		this.photo = paramPhoto;
	}

	public void onLoadingStarted(String paramString, View paramView) {
		Log.e("photo",
				"下载图片之前。。。。。高度是：：："
						+ this.photo.getWidth() + ":::宽度是:::" + this.photo.getHeight());
		// The cast requires the view's parent to be a LinearLayout; any other layout params type
		// throws ClassCastException.
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) paramView
				.getLayoutParams();
		// scale to the item width, keeping the picture's aspect ratio
		localLayoutParams.height = ((int) ((float) this.adapter.itemSize / this.photo
				.getHeight() * this.photo.getWidth()));
		localLayoutParams.width = this.adapter.itemSize;
		paramView.setLayoutParams(localLayoutParams);
	}

	public void onLoadingFailed(String paramString, View paramView,
			com.nostra13.universalimageloader.core.assist.FailReason paramBdType) {
	}

	public void onLoadingComplete(String paramString, View paramView,
			Bitmap paramBitmap) {
		// A zero-sized bitmap is skipped, which also keeps the division below from using a zero
		// width.
		if ((paramBitmap.getWidth() == 0) || (paramBitmap.getHeight() == 0))
			return;
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) paramView
				.getLayoutParams();
		// Example: itemSize 300 and a 600x400 bitmap give 300 / 600 * 400 = 200 px of height.
		localLayoutParams.height = ((int) ((float) this.adapter.itemSize
				/ paramBitmap.getWidth() * paramBitmap.getHeight()));
		localLayoutParams.width = this.adapter.itemSize;
		paramView.setLayoutParams(localLayoutParams);
	}

	public void onLoadingCancelled(String paramString, View paramView) {
	}
}
