/*
 * A vertical wheel picker that draws a list of strings around a fixed middle slot, with text size
 * and alpha shrinking by distance from the center. Touch moves add to a pixel offset, and each
 * time it passes half a row the list itself is rotated by one entry while selectedIndex stays put.
 * On release a Timer task posts a message every 10 ms, and the handler halves the offset until it
 * is negligible, then reports the centered string to the select listener. The timer is cancelled
 * on detach and rebuilt on reattach.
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View
{
    public static final String TAG = "PickerView";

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
    public static final float itemSpanFactor = 2.0f;

    // 曲率
    public static final float curveFactor = 2.0f;

    /**
     * Index of the centered item. setData and setSelected put it at items.size() / 2, and it stays
     * there while the list rotates underneath.
     */
    private int selectedIndex;

    // 上次触摸的Y坐标
    private float lastTouchY;

    /**
     * Vertical drag displacement of every drawn row, positive when dragged down. handleMove pulls
     * it back by one full row each time it passes half a row.
     */
    float offset = 0;

    /**
     * False until the first onMeasure, so onDraw draws nothing while text sizes and dimensions are
     * unset.
     */
    private boolean ready = false;

    private boolean touchEnabled = true;

    private boolean gradientEnabled = true;

    public PickerView(Context context)
    {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs)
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
        // Example: a measured height of 380 gives maxTextSize 100 and minTextSize about 55.6.
        maxTextSize = viewHeight / 3.8f;
        minTextSize = maxTextSize / 1.8f;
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

    public void setData(List<String> items) {
        this.items = items;
        // The list is kept by reference, so later rotations reorder the caller's list, which must
        // therefore allow removal and insertion.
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

    /**
     * Reads the middle slot, because rotation rather than the index tracks the selection.
     */
    final void notifySelectListener() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * Rotates the list until the requested item sits at size / 2. For [a,b,c,d,e] and index 4, x
     * is 2 - 4 = -2. Two first-to-end moves give [c,d,e,a,b], and selectedIndex ends at 2,
     * pointing at e.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        int x = items.size() / 2 - selectedIndex;
        if (x < 0) {
            for (int i = 0; i < -x; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        }
        else if (x > 0) {
            for (int i = 0; i < x; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        }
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

    /**
     * Selects the first entry equal to item. With no match nothing changes.
     */
    public void setSelected(String item) {
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).equals(item)) {
                setSelected(i);
                return;
            }
        }
    }

    /**
     * Returns 1 - (distance / radius)^2, floored at 0. It is 1 at the center, 0.75 at half the
     * radius, and 0 at or past the radius, whatever the sign of distance.
     */
    private float computeScale(float radius, float distance) {
        double ratio = distance/radius;
        float scale = (float) (1- Math.pow(ratio,curveFactor));
        return scale < 0 ? 0 : scale;
    }

    private void drawItem(Canvas canvas, int dir, int drawOrder) {
        // a*i+offset[i]的含义是：第i个项目初始情况下是a*i的，如果有偏移距离再加上亨特那偏移量
        float todraw = minTextSize * itemSpanFactor * dir + drawOrder * this.offset;
        float scale = computeScale(viewHeight/2.5f, todraw);
        // Size uses a steeper step (3.5 * minTextSize per row instead of 2), so neighbors shrink
        // faster than they fade. Example at height 380: the first neighbor at rest has todraw
        // 111.1 against a radius of 152, giving an alpha scale of about 0.466 and alpha about 183.
        // Its size distance of 194.4 passes the radius, so it is drawn at minTextSize.
        float textSize = minTextSize + (maxTextSize - minTextSize) * computeScale(viewHeight / 2.5f, (float) (minTextSize * 3.5 * dir + this.offset * drawOrder)) ;

        float alpha = this.minAlpha + (this.maxAlpha -this.minAlpha)*scale ;

        this.textPaint.setTextSize(textSize);
        //用于绘制当前滚到的TEXT的ALPHA
        this.textPaint.setAlpha((int) (alpha));

        float y = (float) (viewHeight / 2.0 + drawOrder * todraw);


        // The gradient runs from y = 120 to viewHeight - 120, white in the middle and the parsed
        // color at both ends, clamped beyond that range. Text brightens as it nears the center.
        // When disabled, a flat single-color gradient is used instead.
        if (gradientEnabled) {
            Shader lgShader = new LinearGradient(0f, 120f, 0, viewHeight - 120, new int[] {
                    Color.parseColor("#666666"), Color.WHITE, Color.parseColor("#666666") }, null, Shader.TileMode.CLAMP);
            textPaint.setShader(lgShader);
        }
        else {
            Shader lgShader = new LinearGradient(0f, 0f, 0, viewHeight, new int[] {
                    Color.parseColor("#666666"), Color.parseColor("#666666"), Color.parseColor("#666666") }, null, Shader.TileMode.CLAMP);
            textPaint.setShader(lgShader);
        }

        Paint.FontMetricsInt fontMetricsInt = this.textPaint.getFontMetricsInt();
        // Shifting by the mean of the font's top and bottom puts the text's vertical middle on y.
        float baseline = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        canvas.drawText(this.items.get(selectedIndex + dir * drawOrder), viewWidth / 2, baseline, this.textPaint);
    }

    /**
     * The centered item is drawn first, then neighbors walking outward until each end of the list.
     * There is no wrap-around, and the loop bounds keep selectedIndex + dir * drawOrder inside the
     * list.
     */
    private void drawContent(Canvas canvas) {
        // 先绘制中间的text
        float scale = computeScale(viewHeight / 4.0f, this.offset);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        // The paint keeps whatever shader drawItem last set, so after a neighbor has been drawn
        // once, the center text uses the same gradient. Before that, the white paint color
        // applies.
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

    /**
     * Stops any settling animation so the finger takes over from the current offset.
     */
    private void handleDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        this.offset += event.getY() - lastTouchY;
        // Half a row (minTextSize, since itemSpanFactor is 2) is the switch point. Example with
        // minTextSize 40: an offset of 45 rotates the last item to the front and becomes 45 - 80 =
        // -35, so the new center item continues from above.
        if (offset > this.minTextSize*itemSpanFactor/2) {
            moveLastToFront();
            offset -= this.minTextSize*itemSpanFactor;
        }
        else if (offset < this.minTextSize*-itemSpanFactor/2) {
            moveFirstToEnd();
            offset += this.minTextSize*itemSpanFactor;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    /**
     * A release at rest starts no timer, so the select listener is not called for it.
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
     * Created during construction, so the handler is bound to the looper of the thread that builds
     * the view, and offset changes happen there rather than on the Timer thread.
     */
    Handler handler = new Handler(new Handler.Callback()
                                  {
                                      @Override
                                      public boolean handleMessage(Message msg)
                                      {
                                          // 这么小的偏移说明停止了
                                          if (Math.abs(offset) < 0.0001) {
                                              offset = 0;
                                              if (scrollTask != null) {
                                                  scrollTask.cancel();
                                                  scrollTask = null;
                                                  notifySelectListener();
                                              }
                                          }
                                          else {
                                              // 每次偏移减半，逐渐回到中间
                                              offset = offset/2;
                                          }
                                          invalidate();
                                          return true;
                                      }
                                  }
    );

    /**
     * Runs on the Timer thread and only posts an empty message, leaving all view state to the
     * handler.
     */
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
        // A null timer means the view was detached. A new Timer is needed because a cancelled one
        // cannot schedule again, and an unfinished settle resumes.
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
        // No ticks arrive while detached. The offset is kept so that reattaching can resume it.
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
        // Every event is consumed by returning true, even when touch is disabled. When touch is
        // enabled, the disallow listener is told about each event before dispatch.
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

}
