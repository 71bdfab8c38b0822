/*
 * Image-loading callback for AudioCategoryAdapter rows. It shows the adapter's placeholder while a
 * load starts and when one is cancelled or fails, and it replaces the placeholder with the bitmap
 * once the load completes.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PlaceholderLoadListener implements ImageLoadingListener {
    final  AudioCategoryAdapter outer;
    final  AudioCategoryAdapter.CategoryViewHolder holder;

    PlaceholderLoadListener(AudioCategoryAdapter outer, AudioCategoryAdapter.CategoryViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Reads notLoadedResId from the adapter at callback time; loadImage sets that value before
        // it starts the load.
        holder.imageView.setImageResource(outer.notLoadedResId);
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        holder.imageView.setImageResource(outer.notLoadedResId);
    }
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.imageView.setImageResource(outer.notLoadedResId);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.imageView.setImageBitmap(loadedImage);
    }
}
