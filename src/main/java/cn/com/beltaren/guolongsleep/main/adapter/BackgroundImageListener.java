/*
 * Image-loading callback that sets the view's background to the resource id held in the owning
 * CommentAdapter's typedValue when a load starts or fails.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;

class BackgroundImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final CommentAdapter owner;

    BackgroundImageListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        view.setBackgroundResource(owner.typedValue.resourceId);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        view.setBackgroundResource(owner.typedValue.resourceId);
    }

    /**
     * Completion and cancellation leave the background as it is, so the one set in
     * onLoadingStarted stays.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
