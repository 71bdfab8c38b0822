/*
 * Image-loading callback for one audio row. While a load is running, is cancelled or fails, it
 * shows the fixed drawable resourceId in the holder's cover; on success it shows the decoded
 * bitmap.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;

class AudioCoverLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final AudioPlayAdapter adapter;
    final AudioPlayAdapter.ViewHolder holder;
    final int resourceId;

    AudioCoverLoadListener(AudioPlayAdapter adapter, AudioPlayAdapter.ViewHolder holder, int resourceId) {
        this.adapter = adapter;
        this.holder = holder;
        this.resourceId = resourceId;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // Writes to holder.cover, not to the view argument, so the holder passed in must be the
        // row whose cover is being loaded.
        this.holder.cover.setImageResource(this.resourceId);

    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        this.holder.cover.setImageResource(this.resourceId);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        this.holder.cover.setImageResource(this.resourceId);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        this.holder.cover.setImageBitmap(bitmap);
    }


}
