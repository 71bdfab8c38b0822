/*
 * Draws a fixed-size drawable resource inside text so that it sits vertically centred in the line
 * rather than on the baseline. The drawable is loaded once, on first use, with bounds of width by
 * height. draw then shifts the canvas so that the image's middle lines up with the middle of the
 * line box.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * 图文混排时文字居中的问题
 *
 */

public class CenteredImageSpan extends DynamicDrawableSpan {
	
	/**
	 * Built lazily and cached. If loading fails, an empty transparent drawable of the same size is used.
	 */
	private Drawable cachedDrawable;
	private Context context;
	private int resourceId;
	private int width;
	private int height;

	/**
	 * Square icon: the height is set equal to the width.
	 */
	public CenteredImageSpan(Context context, int resourceId, int width) {
		this.context = context;
		this.resourceId = resourceId;
		this.width = width;
		this.height = width;
	}
	
	public CenteredImageSpan(Context context, int resourceId, int width, int height) {
		this.context = context;
		this.resourceId = resourceId;
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

		Drawable b = getDrawable();
		canvas.save();
		// Centres the image in the line box; e.g. top 0, bottom 40 and a 24-pixel-high image gives
		// (40 - 24) / 2 + 0 = 8. save and restore keep this translation from leaking into later
		// drawing on the same canvas.
		int trans_y = ((bottom - top) - (b.getBounds().bottom - b.getBounds().top)) / 2 + top; // 计算y方向的位移
		canvas.translate(x, trans_y);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public Drawable getDrawable() {
		if (cachedDrawable == null) {
	        try {
	        	cachedDrawable = context.getResources().getDrawable(resourceId);
	            // Bounds must be set here, because draw reads getBounds() both for the offset and
	            // for the drawn size.
	            cachedDrawable.setBounds(0, 0, width, height);
			} catch (Exception e) {
				cachedDrawable = new ColorDrawable();
				cachedDrawable.setBounds(0, 0, width, height);
			}
		}
		return cachedDrawable;
	}
	

}
