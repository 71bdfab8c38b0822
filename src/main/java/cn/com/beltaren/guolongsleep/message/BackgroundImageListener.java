/*
 * Drives the personal homepage header background from an image-loader request, working on the
 * activity's shared headerLayout. A started, cancelled or failed load each sets the header to the
 * common_avator_bg colour. That colour shows while the image loads and stays if no bitmap arrives.
 * A completed load replaces it with the bitmap wrapped in a drawable. The view argument passed by
 * the loader is not used.
 */
package cn.com.beltaren.guolongsleep.message;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BackgroundImageListener implements ImageLoadingListener {
	
	final PersonalHomepageActivity activity;
	
	BackgroundImageListener(PersonalHomepageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
		activity.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.common_avator_bg));
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
		activity.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.common_avator_bg));
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
		activity.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.common_avator_bg));
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		// setBackground exists only from API 16, and older releases offer setBackgroundDrawable
		// instead, so the version check picks the call the running platform has.
		if (Build.VERSION.SDK_INT >= 16) {
			activity.headerLayout.setBackground(new BitmapDrawable(loadedImage));
		} else {
			activity.headerLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
		}
		
	}

}
