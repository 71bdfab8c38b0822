/*
 * A square-sized circular view. It draws a filled dark disc, then a red stroked arc sweeping
 * clockwise from 12 o'clock by progress/maxProgress of a full turn, then a fixed resource string
 * centred in white. The side is the smaller of width and height, measured from the top-left
 * corner. setProgress redraws on the UI thread; setProgressNotInUiThread posts the redraw instead.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 有弧度的圆形进度条
 * 
 */
public class ColorArcProgressBar extends View {
	private static final String TAG = "CircleProgressBar";  
    private final Context context;  
    /**
     * Divisor for the sweep; with the default 3, each progress step sweeps 120 degrees.
     */
    private int maxProgress = 3;  
    /** 
     * 当前进度 
     */  
    private int progress = 0;  
    /** 
     * 圆环的宽度 
     */  
    private final int strokeWidth = 8;  
    private final int padding = 2; // 内环补边宽  
    /** 
     * 内部文字1 
     */  
    private String hint1;  
    private String hint2;  
    /** 
     * 画刷 
     */  
    private final Paint paint;  
    /** 
     * 用于定义的圆弧的形状和大小的界限 
     */  
    private final RectF arcRect;  
  
    /** 
     * @return the max progress 
     */  
    public int getMaxProgress() {  
        return maxProgress;  
    }  
  
    /** 
     * @return the hint string 
     */  
    public String getmTxtHint1() {  
        return hint1;  
    }  
  
    public String getmTxtHint2() {  
        return hint2;  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        int px = getWidth();  
        int py = getHeight();  
  
        /** 
         * 始终保持圆形 
         */  
        if (px != py) {  
            // Example: a 300x200 view draws in the 200x200 square at its left.
            px = Math.min(px, py);  
            py = px;  
        }  
        paint.setAntiAlias(true);  
        canvas.drawColor(Color.TRANSPARENT);  
        paint.setStrokeWidth(strokeWidth);  
  
        // The disc rectangle is inset by the full stroke width, 8 px, on each side.
        arcRect.left = strokeWidth;  
        arcRect.top = strokeWidth;  
        arcRect.right = px - strokeWidth;  
        arcRect.bottom = py - strokeWidth;  
  
        /** 
         * 画外环 
         */  
        paint.setStyle(Paint.Style.FILL);  
        paint.setColor(Color.rgb(89,92,76));
        // Start -90 is 12 o'clock, and a 360-degree sweep is the whole circle.
        canvas.drawArc(arcRect, -90, 360, false, paint);  
  
        // Inset by half the stroke (4 px), so an 8 px stroke on a 200 px side covers 0 to 8 and
        // 192 to 200.
        arcRect.left = strokeWidth / 2;  
        arcRect.top = strokeWidth / 2;  
        arcRect.right = px - strokeWidth / 2;  
        arcRect.bottom = py - strokeWidth / 2;  
        paint.setColor(Color.TRANSPARENT);  
        paint.setStyle(Paint.Style.STROKE);  
        canvas.drawArc(arcRect, -90, 360, false, paint);  
  
        /** 
         * 画内环 
         */  
        paint.setColor(Color.rgb(255,0, 0));  
        // Float division keeps fractions: progress 1 of 3 sweeps 120 degrees, and progress 3
        // sweeps the full circle.
        canvas.drawArc(arcRect, -90, 360 * ((float) progress / (float) maxProgress), false, paint);  

        /** 
         * 画内文字 
         */  
        paint.setStyle(Paint.Style.FILL);  
        paint.setColor(Color.WHITE);  
        paint.setStrokeWidth(2);  
        final String skip = context.getResources().getString(R.string.load_skip);
        // The text is always the load_skip string; hint1 and hint2 are not drawn.
        String text = ""+skip;
        // Text size is a quarter of the side. For 200 px it is 50, with the baseline at 125 and x
        // centred by the measured width.
        int textHeight = py / 4;  
        paint.setTextSize(textHeight);  
        int textWidth = (int) paint.measureText(text, 0, text.length());  
  
        canvas.drawText(text, px / 2 - textWidth / 2, py / 2 + textHeight / 2, paint);  
    }  
  
    /** 
     * @param maxProgress 
     *            the max progress to set 
     */  
    public void setMaxProgress(int maxProgress) {  
        // Does not invalidate; the new maximum shows on the next redraw.
        this.maxProgress = maxProgress;  
    }  
  
    /** 
     * @param progress 
     *            the progress to set 
     */  
    public void setProgress(int progress) {  
        this.progress = progress;  
        invalidate();  
    }  
  
    /** 
     * 从非UI线程刷新进度数据 
     *  
     * @param progress 
     *            the progress to set 
     */  
    public void setProgressNotInUiThread(int progress) {  
        this.progress = progress;  
        // postInvalidate can be called from any thread, unlike invalidate in setProgress.
        this.postInvalidate();  
    }  
  
    /** 
     * @param hint1 
     *            the hint string to set 
     */  
    public void setmTxtHint1(String hint1) {  
        this.hint1 = hint1;  
    }  
  
    /** 
     * @param hint2 
     *            the hint string to set 
     */  
    public void setmTxtHint2(String hint2) {  
        this.hint2 = hint2;  
    }  
  
    public ColorArcProgressBar(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        // Kept for the resource lookup in onDraw.
        this.context = context;  
        this.arcRect = new RectF();  
        this.paint = new Paint();  
    }  
  
}
