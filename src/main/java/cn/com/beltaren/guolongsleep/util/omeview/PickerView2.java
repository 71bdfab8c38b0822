/*
 * A vertical picker over a private copy of the list that moves selectedIndex through the items and
 * stops at both ends instead of wrapping. Drags accumulate an offset that steps the index once it
 * passes half a row, and the offset is clamped at the first and last item. On release a Timer
 * posts a message every 10 ms, the handler halves the offset back to zero, and then it reports the
 * centered string. Text sizes come from the measured height and a language flag.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView2 extends View
{
    public static final String TAG = "PickerView2";

    public interface OnSelectListener { void onSelect(String text); }

    public interface OnDisallowTouchListener { void onDisallowTouch(); }

    private OnSelectListener selectListener;

    private OnDisallowTouchListener disallowTouchListener;

    private Timer timer;

    SmoothScrollTask scrollTask;

    private List<String> items;

    private int viewWidth;
    private int viewHeight;

    private float maxTextSize = 80;

    private float minTextSize = 40;

    private float maxAlpha = 255;
    private float minAlpha = 120;

    // 画笔
    private Paint textPaint;

    // 字的间距
    public static final float itemSpanFactor = 3.0f;
    // 梯度
    public static final float gradientFactor = 4.0f;

    /**
     * Position of the centered item. setData starts it at the middle, and handleMove steps it by
     * one within the list bounds.
     */
    private int selectedIndex;

    // 上次触摸的Y坐标
    private float lastTouchY;

    /**
     * Pixel displacement of the drawn rows. Each half-row overshoot becomes an index step, or is
     * held at half a row at either end.
     */
    float offset = 0;

    private boolean ready = false;

    private boolean touchEnabled = true;

    private boolean gradientEnabled = true;
    
    private final String valueMinusOne = "-1";
    
    private final String valueMinusTwo = "-2";

    public PickerView2(Context context)
    {
        super(context);
        init();
    }

    public PickerView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();

        viewWidth = getMeasuredWidth();
        // Language 1 uses smaller text. For height 600, language 0 gives sizes 100 and about 55.6,
        // while language 1 gives about 63.8 and 35.5. Sizes are only computed here, so setLanguage
        // takes effect at the next measure pass.
        if (language == 1) {
            maxTextSize = viewHeight / 9.4f;
            minTextSize = maxTextSize / 1.8f;
        }
        else {
            maxTextSize = viewHeight / 6f;
            minTextSize = maxTextSize / 1.8f;
        }
        ready = true;
        invalidate();
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(!ready) return;

        // 先绘制选中的text再往上往下绘制其余的text
        drawContent(canvas);
    }

    private int language = 0;

    public void setLanguage(int lan) {
        language = lan;
        invalidate();
    }

    public void setData(List<String> items_) {
        // Copies the input, so the caller's list is never reordered and later changes to it are
        // not seen.
        this.items = new LinkedList<>(items_);
        this.selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setIsTouch(boolean is) {
        touchEnabled = is;
    }

    public void setIsUse(boolean is) {
        gradientEnabled = is;
        invalidate();
    }

    public void setOnDisallowTouchListener(OnDisallowTouchListener listener) {
        disallowTouchListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    final void notifySelectListener() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * The index must lie inside the list, because drawContent reads items at it directly.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        invalidate();
    }

    private void moveFirstToEnd() {
        String item = this.items.get(0);
        this.items.remove(0);
        this.items.add(item);
    }

    private void moveLastToFront() {
        String item = this.items.get(this.items.size() - 1);
        this.items.remove((this.items.size() - 1));
        this.items.add(0, item);
    }

    /**
     * Selects the first equal entry by position. With no match the selection is unchanged.
     */
    public void setSelected(String item) {
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).equals(item)) {

                setSelected(i);
                break;
            }
        }
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();

        // 白色画笔，绘制被选中的项目
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setColor(getContext().getResources().getColor(R.color.white));
        /*setting custom font*/
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_thin.ttf");
        textPaint.setTypeface(typeface);
    }

    private void handleDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        this.offset += event.getY() - lastTouchY;
        // Example with minTextSize 40 (row 120, threshold 60): offset 70 at index 3 moves to index
        // 2 and becomes 70 - 120 = -50. At index 0 the offset is held at 60, so the first item
        // cannot be pulled past half a row.
        if (offset > this.minTextSize*itemSpanFactor/2) {
            if(selectedIndex > 0){
            	selectedIndex--;
            	offset -= this.minTextSize*itemSpanFactor;
            }
            else {
            	offset = this.minTextSize*itemSpanFactor/2;
            }
            
        }
        else if (offset < this.minTextSize*-itemSpanFactor/2) {
            // Mirror case: at the last item the offset is held at minus half a row.
            if(selectedIndex < items.size()-1){
            	selectedIndex++;
            	offset += this.minTextSize*itemSpanFactor;
            }
            else {
            	offset = this.minTextSize*-itemSpanFactor/2;
            }
            
        }
        lastTouchY = event.getY();
        invalidate();
    }

    /**
     * Releasing exactly at rest starts no settle and calls no listener.
     */
    private void handleRelease(MotionEvent event) {
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }

        if(scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new SmoothScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Bound to the looper of the constructing thread. Example: from the clamped offset of 60, 20
     * halvings bring it under 0.0001 (about 200 ms), and then the listener gets the centered item
     * once.
     */
    Handler handler =  new Handler(new Handler.Callback()
                                       {
                                           @Override
                                           public boolean handleMessage(Message msg) {
                // 这么小的偏移说明停止了
                if (Math.abs(offset) < 0.0001) {
                    offset = 0;
                    if (scrollTask != null) {
                        scrollTask.cancel();
                        scrollTask = null;
                        notifySelectListener();
                    }
                } else {
                    // 每次偏移减半，逐渐回到中间
                    offset = offset / 2;
                }
                invalidate();
                return true;
            }
        }
    );

    class SmoothScrollTask extends TimerTask {
        Handler h;

        public SmoothScrollTask(Handler hh) {
            h = hh;
        }

        @Override
        public void run() {
            h.sendMessage(h.obtainMessage());
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // After a detach the timer is null. A fresh Timer is required because a cancelled one
        // cannot schedule again, and an interrupted settle restarts.
        if (timer == null) {
            timer = new Timer();
            if (Math.abs(offset) >= 0.0001) {
                scrollTask = new SmoothScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returns true for every event. When touch is enabled, each event first notifies the
        // disallow listener.
        if(touchEnabled) {
            if (disallowTouchListener != null) disallowTouchListener.onDisallowTouch();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    break;

                case MotionEvent.ACTION_UP:
                    handleRelease(event);
                    break;
                default:
            }
        }
        return true;
    }

    /**
     * Computes 1 - (distance / radius)^2, floored at 0: 1 at the center, 0.75 at half the radius,
     * and 0 at or past the radius, regardless of the sign of distance.
     */
    private float computeScale(float radius, float distance) {
        double ratio = distance / radius;
        float scale = (float) (1 - Math.pow(ratio, 2));
        return scale < 0 ? 0 : scale;
    }

    private void drawItem(Canvas canvas, int dir, int drawOrder) {
        // a*i+offset[i]的含义是：第i个项目初始情况下是a*i的，如果有偏移距离再加上亨特那偏移量
        float todraw = minTextSize * itemSpanFactor * dir + drawOrder * this.offset;

        float scale = computeScale(viewHeight / 2.5f, todraw);
        // Size falls off over gradientFactor * minTextSize per row, steeper than the spacing.
        // Example at height 600 with language 0: the first neighbor at rest has todraw 166.7
        // against a radius of 240, so alpha is about 190. Its size distance of 222.2 gives a scale
        // of 0.143 and a size of about 61.9.
        float textSize = minTextSize + (maxTextSize - minTextSize) * computeScale(viewHeight / 2.5f, (float) ((double) minTextSize * gradientFactor * dir + this.offset * drawOrder));
        float alpha = this.minAlpha + (this.maxAlpha -this.minAlpha)*scale ;


        this.textPaint.setTextSize(textSize);
        //用于绘制滚动画字体下面时ALPHA
        this.textPaint.setAlpha((int) (alpha));

        //增加梯度
        if (gradientEnabled) {
            // White peaks between y = 120 and viewHeight - 120, with the parsed color at both
            // ends, clamped outside that range. The disabled branch paints one flat color.
            Shader lgShader = new LinearGradient(0f, 120f, 0, viewHeight - 120, new int[] {
                    Color.parseColor("#666666"), Color.WHITE, Color.parseColor("#666666") }, null, Shader.TileMode.CLAMP);

            textPaint.setShader(lgShader);
        }
        else {
            Shader lgShader = new LinearGradient(0f, 0f, 0, viewHeight, new int[] {
                    Color.parseColor("#666666"), Color.parseColor("#666666"), Color.parseColor("#666666") }, null, Shader.TileMode.CLAMP);
            textPaint.setShader(lgShader);
        }

        // 上下滚动字体的中心y值
        float y = (float) (viewHeight / 2.0 + drawOrder * todraw);
        Paint.FontMetricsInt fontMetricsInt = this.textPaint.getFontMetricsInt();
        // Shifting by the mean of font top and bottom centers the text vertically on y.
        float baseline = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        canvas.drawText(this.items.get(selectedIndex + dir * drawOrder), viewWidth / 2, baseline, this.textPaint);
    }

    /**
     * At rest the center gets maxTextSize and alpha 255 from radius viewHeight / 4. Neighbors are
     * then drawn outward to each end of the list, with no wrap-around.
     */
    private void drawContent(Canvas canvas) {
        // 先绘制中间的text
        float scale = computeScale(viewHeight / 4.0f, this.offset);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        // The center text reuses the shader drawItem last set on the paint. Until a neighbor has
        // been drawn, the white paint color applies.
        this.textPaint.setTextSize(textSize);

        float alpha = this.minAlpha + (this.maxAlpha -this.minAlpha)*scale ;
        this.textPaint.setAlpha((int) (alpha));
        //text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float y = (float) (viewHeight / 2.0 + this.offset);
        Paint.FontMetricsInt fontMetricsInt = this.textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        canvas.drawText(this.items.get(selectedIndex), (float) (viewWidth / 2.0), baseline, this.textPaint);

        // 绘制上面选项
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        // 绘制下面选项
        for(int i = 1; (selectedIndex + i) < this.items.size(); i++) {
            drawItem(canvas, i, 1);
        }

    }

}
