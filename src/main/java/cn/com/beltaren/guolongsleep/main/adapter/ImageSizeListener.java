/*
 * Image-loading callback that sizes a review picture's view to the adapter's imageMaxWidth, with a
 * height kept in proportion. When loading starts it uses the first picture's stored width and
 * height; once the bitmap arrives it uses the real dimensions.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.community.entity.Review;

class ImageSizeListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final Review post;

    final CommentAdapter owner;

    ImageSizeListener(CommentAdapter owner, Review post1) {
        this.owner = owner;
        this.post = post1;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The cast to float avoids integer division. With imageMaxWidth 600 and a 1200x800
        // picture, int 600/1200 would be 0, while 0.5f*800 gives 400. Requires at least one
        // picture and LinearLayout params on the view.
        layout_params.height = (int) ((float) owner.imageMaxWidth / post.getPics().get(0).getWidth() * post.getPics().get(0).getHeight());
        layout_params.width = owner.imageMaxWidth;
        view.setLayoutParams(layout_params);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Bitmaps with a zero side are skipped, so the ratio never divides by zero.
        if (loadedImage.getWidth() != 0 && loadedImage.getHeight() != 0) {
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) view.getLayoutParams();
            layout_params.height = (int) ((float) owner.imageMaxWidth / loadedImage.getWidth() * loadedImage.getHeight());
            layout_params.width = owner.imageMaxWidth;
            view.setLayoutParams(layout_params);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
