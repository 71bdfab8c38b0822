/*
 * Image-loading callbacks for the thread's image. The started, cancelled and failed callbacks only
 * log. On completion, the loaded bitmap is wrapped in a one-element array and handed to a new
 * PreDrawBitmapTask on the activity.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

class BlurLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final MyAudioDetailsActivity activity;

    BlurLoadListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        Log.e("xx", "帖子加载图片  onLoadingStarted");
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        Log.e("xx", "帖子加载图片  onLoadingCancelled");
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        Log.e("xx", "帖子加载图片  onLoadingFailed");
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Log.e("xx", "帖子加载图片  onLoadingComplete");
        // "activity.new" creates the inner task bound to this activity, one task for each
        // completed load.
        activity.new PreDrawBitmapTask().execute2(new Bitmap[]{bitmap});
    }
}
