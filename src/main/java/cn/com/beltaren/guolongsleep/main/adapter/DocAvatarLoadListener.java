/*
 * Image-loading callback that places a loaded doctor avatar into the docAvatar view of the
 * ConsultationHistoryAdapter row it was created for; every other callback does nothing.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DocAvatarLoadListener implements ImageLoadingListener {
    final ConsultationHistoryAdapter outer;
    final ConsultationHistoryAdapter.ConsultViewHolder holder;

    DocAvatarLoadListener(ConsultationHistoryAdapter outer, ConsultationHistoryAdapter.ConsultViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Writes to the captured holder, not to the view argument, since loadImage is called
        // without a target view.
        holder.docAvatar.setImageBitmap(loadedImage);
    }
}
