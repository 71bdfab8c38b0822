/*
 * Image callbacks for a MixAudioAdapter row cover that drop a finished load if a newer load has
 * since started on the same ImageView, so a recycled row does not show an older row's cover.
 * Start, cancel and failure show owner.imageResId.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ItemCoverLoadListener implements ImageLoadingListener {
    /**
     * Shared by all instances and keyed by view; weak keys let discarded ImageViews be collected.
     * Example: load A starts, the view is reused for load B, then A completes; the stored URI is
     * B, so A's bitmap is dropped.
     */
    private static final Map<View, String> latestUris = new WeakHashMap<View, String>();
    final MixAudioAdapter owner;
    final MixAudioAdapter.ViewHolder holder;

    ItemCoverLoadListener(MixAudioAdapter mixaudioadapter, MixAudioAdapter.ViewHolder viewholder)
    {
        owner = mixaudioadapter;
        holder = viewholder;
    }

    public void onLoadingCancelled(String s, View view)
    {
    	holder.coverView.setImageResource(owner.imageResId);
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
    	String latest = latestUris.get(holder.coverView);
    	if (latest != null && !latest.equals(s)) {
    		return;
    	}
    	holder.coverView.setImageBitmap(bitmap);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
    	holder.coverView.setImageResource(owner.imageResId);
    }

    public void onLoadingStarted(String s, View view)
    {
    	latestUris.put(holder.coverView, s);
    	holder.coverView.setImageResource(owner.imageResId);
    }
}
