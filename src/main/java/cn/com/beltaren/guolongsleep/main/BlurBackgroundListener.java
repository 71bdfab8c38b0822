/*
 * Builds the menu fragment's background once, just before the background layout is first drawn.
 * The given bitmap is drawn into a canvas a tenth of the layout's size, blurred with radius 25,
 * kept as the fragment's cover and set as the layout background. Without a bitmap, the drawable
 * named main_leftbg is used instead. Either way, the state bar view and the second layout get the
 * translucent main color.
 */
package cn.com.beltaren.guolongsleep.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.ImageBlurHelper;

class BlurBackgroundListener implements ViewTreeObserver.OnPreDrawListener
{
    final MenuFragment.BitmapTask owner;
    final Bitmap bitmap;

    BlurBackgroundListener(final MenuFragment.BitmapTask owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onPreDraw() {
        // Removing itself first makes this run for a single pre-draw pass, when the layout already
        // has the size the small bitmap is built from.
        this.owner.fragment.bgLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        final WindowManager windowManager = this.owner.fragment.activity4.getWindowManager();
        windowManager.getDefaultDisplay().getWidth();
        final int height = windowManager.getDefaultDisplay().getHeight();
        // Draw at a tenth of the size before blurring
        final Bitmap bitmap = android.graphics.Bitmap.createBitmap((int)(this.owner.fragment.bgLayout.getWidth() / 10.0f), (int)(this.owner.fragment.bgLayout.getHeight() / 10.0f), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.translate(-this.owner.fragment.bgLayout.getLeft(), -this.owner.fragment.bgLayout.getTop());
        canvas.scale(0.1f, 0.1f);
        final Paint paint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the image as it is scaled down.
        paint.setFlags(2);
        // The rectangle is sized from the display height, not the layout width: with a 1920-pixel
        // display height it spans -640 to 1920 across and 0 to the layout height down.
        final RectF dst = new RectF(-height / 3, 0.0f, height, this.owner.fragment.bgLayout.getHeight());
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, null, dst, paint);
            final Bitmap blurred = ImageBlurHelper.blur(bitmap, 25, true);
            this.owner.fragment.cover = blurred;
            this.owner.fragment.bgLayout.setBackground(new BitmapDrawable(this.owner.fragment.context2.getResources(), blurred));
        }
        else {
            final int identifier = this.owner.fragment.context2.getResources().getIdentifier("main_leftbg", "drawable", this.owner.fragment.context2.getPackageName());
            this.owner.fragment.bgLayout.setBackground(this.owner.fragment.context2.getResources().getDrawable(identifier));
        }
        this.owner.fragment.mView.findViewById(R.id.fragment_main_state_bar_view).setBackgroundColor(this.owner.fragment.context2.getResources().getColor(R.color.main_bg_40));
        this.owner.fragment.bgLayout2.setBackgroundColor(this.owner.fragment.context2.getResources().getColor(R.color.main_bg_40));
        return true;
    }
}
