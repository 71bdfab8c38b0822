/*
 * Image loading callbacks that draw into the cover view of one BbsAdapter row: the placeholder
 * resource is shown when loading starts, is cancelled or fails, and the decoded bitmap replaces it
 * on completion. The view argument from the loader is ignored; every callback writes to
 * holder.cover.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BbsCoverLoadListener implements ImageLoadingListener {
    final BbsAdapter adapter;
    final BbsAdapter.BbsViewHolder holder;
    final int placeholderRes;

    BbsCoverLoadListener(BbsAdapter bbsadapter, BbsAdapter.BbsViewHolder bbsviewholder, int i)
    {
        adapter = bbsadapter;
        holder = bbsviewholder;
        placeholderRes = i;
    }

    public void onLoadingCancelled(String s, View view)
    {
        holder.cover.setImageResource(placeholderRes);
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        holder.cover.setImageBitmap(bitmap);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
        holder.cover.setImageResource(placeholderRes);
    }

    public void onLoadingStarted(String s, View view)
    {
        holder.cover.setImageResource(placeholderRes);
    }
}
