/*
 * Draws a bitmap at one tenth of threadParent's size, blurs it and sets the result as
 * threadParent's background. This runs once, just before that view's next draw, when its width and
 * height are known.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ViewTreeObserver;

import cn.com.beltaren.guolongsleep.main.common.ImageBlurHelper;

class BlurBackgroundPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MyAudioDetailsActivity.PreDrawBitmapTask host;
    final Bitmap[] bitmaps;

    BlurBackgroundPreDrawListener(MyAudioDetailsActivity.PreDrawBitmapTask preDrawBitmapTask, Bitmap[] bitmapArr) {
        this.host = preDrawBitmapTask;
        this.bitmaps = bitmapArr;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the scale, blur and background work runs only once.
        // Setting the background causes another draw, which would otherwise call this again.
        host.owner.threadParent.getViewTreeObserver().removeOnPreDrawListener(this);
        System.currentTimeMillis();
        int width = host.owner.activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = host.owner.activity.getWindowManager().getDefaultDisplay().getHeight();
        Log.e("xx", "宽度 1  " + width);
        Log.e("xx", "高度 1  " + height);
        Log.e("xx", "宽度 2  " + host.owner.threadParent.getWidth());
        Log.e("xx", "高度 2  " + host.owner.threadParent.getHeight());
        // 按十分之一尺寸绘制后再模糊，作为背景
        int scaledWidth = (int) (((float) host.owner.threadParent.getWidth()) / 10.0f);
        int scaledHeight = (int) (((float) host.owner.threadParent.getHeight()) / 10.0f);
        Bitmap createBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // The canvas is shifted by the view's negative left and top and then scaled to 0.1, so
        // drawing in view coordinates lands in the small bitmap.
        canvas.translate((float) (-host.owner.threadParent.getLeft()), (float) (-host.owner.threadParent.getTop()));
        canvas.scale(0.1f, 0.1f);
        Paint paint = new Paint();
        // Flag value 2 is Paint.FILTER_BITMAP_FLAG, which filters the bitmap as it is scaled down.
        paint.setFlags(2);
        // The target rectangle runs horizontally from minus one third of the display height to the
        // display height, and vertically over the view's full height. For example, a display
        // height of 1920 gives left -640 and right 1920.
        RectF rectF = new RectF((float) ((-height) / 3), 0.0f, (float) (height), (float) host.owner.threadParent.getHeight());
        canvas.drawBitmap(this.bitmaps[0], null, rectF, paint);
        Bitmap blurred = ImageBlurHelper.blur(createBitmap, (int) 25.0f, true);
        host.owner.threadParent.setBackground(new BitmapDrawable(this.host.owner.getResources(), blurred));
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
