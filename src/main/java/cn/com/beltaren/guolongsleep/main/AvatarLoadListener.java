/*
 * Handles the image loader's callbacks for the menu avatar. Only a finished load does anything: it
 * shows the bitmap in the fragment's avatar view and hands it to a new BitmapTask. Start, failure
 * and cancel are ignored.
 */
package cn.com.beltaren.guolongsleep.main;

import android.graphics.Bitmap;
import android.view.View;

class AvatarLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final MenuFragment menuFragment;
	AvatarLoadListener(MenuFragment fragment){
		this.menuFragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	// 图片加载完成后显示并交给后台任务处理
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		menuFragment.avatarView.setImageBitmap(loadedImage);
		menuFragment.new BitmapTask().execute(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
