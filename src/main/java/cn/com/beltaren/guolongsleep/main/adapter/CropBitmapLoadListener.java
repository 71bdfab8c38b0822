/*
 * Image-loading callback for DocPicAdapter rows. When a bitmap loads, it cuts a square of the
 * adapter's itemSize from the top-left corner and shows that square in the row's image view. The
 * start, cancel and failure callbacks do nothing.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CropBitmapLoadListener implements ImageLoadingListener {
    final DocPicAdapter outer;
    final DocPicAdapter.DocPicViewHolder holder;

    CropBitmapLoadListener(DocPicAdapter outer, DocPicAdapter.DocPicViewHolder holder) {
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
        int w = loadedImage.getWidth();
        int h = loadedImage.getHeight();
        // Crops only when both sides exceed itemSize. With itemSize 300, an 800x600 image shows
        // its top-left 300x300; a 200-pixel-wide image leaves the view unchanged.
        if (w > outer.itemSize && h > outer.itemSize) {
            Bitmap croppedBitmap = Bitmap.createBitmap(loadedImage, 0, 0, outer.itemSize,
                    outer.itemSize, null, true);
            holder.imageView.setImageBitmap(croppedBitmap);
        }
    }
}
