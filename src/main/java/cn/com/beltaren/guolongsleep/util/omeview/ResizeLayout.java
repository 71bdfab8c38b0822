/*
 * A LinearLayout that reports each change of its size to one optional listener. The framework
 * calls onSizeChanged after layout gives the view a new size, and the override passes the new and
 * old width and height unchanged to the OnResizeListener that was last set.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    private OnResizeListener listener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes pass silently; a new setOnResizeListener call
        // replaces the old listener.
        if (null != listener) {
            listener.onResize(w, h, oldw, oldh);
        }

    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    public interface OnResizeListener {

        public void onResize(int w, int h, int oldw, int oldh);
    }
}
