package cn.com.beltaren.guolongsleep.main.model;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

/**
 * Image load callbacks for the blurred background; only a completed load changes the view.
 */
class BlurLoadListener implements com.nostra13.universalimageloader.core.e.a_2 {
    final MyAudioDetailsActivity activity;

    BlurLoadListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s, View view) {
        Log.e("xx", "帖子加载图片  onLoadingStarted");
    }

    @Override
    public void b(String s, View view) {
        Log.e("xx", "帖子加载图片  onLoadingCancelled");
    }

    @Override
    public void a(String s, View view, com.nostra13.universalimageloader.core.a.b_2 failReason) {
        Log.e("xx", "帖子加载图片  onLoadingFailed");
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        Log.e("xx", "帖子加载图片  onLoadingComplete");
        // The loaded bitmap is handed over as the first element of the array.
        activity.new PreDrawBitmapTask().blurBackground(new Bitmap[]{bitmap});
    }
}
