/*
 * Image callbacks for a SleepRemarkAdapter thumbnail that write to the ImageView captured at
 * construction, not the view argument, since loadImage is called without a view. The placeholder
 * resource is shown when loading starts, is cancelled or fails, and the loaded bitmap replaces it
 * on completion.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadListener implements ImageLoadingListener {
    final SleepRemarkAdapter adapter;
    final ImageView imageView;
    final int placeholderRes;

    ThumbnailLoadListener(SleepRemarkAdapter sleepremarkadapter, ImageView imageview, int i)
    {
        adapter = sleepremarkadapter;
        imageView = imageview;
        placeholderRes = i;
    }

    public void onLoadingCancelled(String s, View view)
    {
        imageView.setImageResource(placeholderRes);
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
        imageView.setImageResource(placeholderRes);
    }

    public void onLoadingStarted(String s, View view)
    {
        imageView.setImageResource(placeholderRes);
    }
}
