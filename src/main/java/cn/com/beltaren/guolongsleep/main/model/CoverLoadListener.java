/*
 * Image-loading callbacks for the cover image. The started, cancelled and failed callbacks only
 * log, and a completed load puts the bitmap into the activity's avatarView.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

class CoverLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final MyAudioDetailsActivity activity;

    CoverLoadListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        Log.e("xx", "帖子加载图片2  onLoadingStarted");
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        Log.e("xx", "帖子加载图片 2 onLoadingCancelled");
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        Log.e("xx", "帖子加载图片2  onLoadingFailed");
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Log.e("xx", "帖子加载图片2  onLoadingComplete" + bitmap);
        // Only this callback touches avatarView, so a failed or cancelled load leaves the image it
        // already shows.
        activity.avatarView.setImageBitmap(bitmap);
    }
}
