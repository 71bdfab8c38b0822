/*
 * Resizes the activity's root content view while the soft keyboard is open. attach or
 * attachWithHandler builds an instance that registers a global layout listener on the first child
 * of android.R.id.content. The listener keeps the instance reachable, so the caller holds no
 * reference. On each layout pass, adjustLayout compares the visible window height with the root
 * view height, sets the content height and hides the expression panel. When a Handler was given,
 * it also posts the new height.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.com.beltaren.guolongsleep.R;

public class KeyboardAdjuster {
    /**
     * The what code used when posting the new content height; receivers compare msg.what against
     * it.
     */
    public static final int KEYBOARD_MSG_WHAT = 20151108;
    private View contentView;
    /**
     * Visible height from the previous pass. It starts at 0, so the first pass always adjusts.
     */
    private int lastHeight;
    private RelativeLayout expressionLayout;
    private ImageButton addExpressionButton;
    private Activity activity;
    private Handler handler;
    private FrameLayout.LayoutParams contentParams;

    private KeyboardAdjuster(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        expressionLayout = (RelativeLayout) activity
                .findViewById(R.id.expression_re);
        addExpressionButton = (ImageButton) activity.findViewById(R.id.add_expression);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentLayoutListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void adjustLayout() {
        int height;
        int keyboardHeight;
        int keyHeight;
        // Runs only on API 19 and later; on older versions the layout is never changed.
        if (Build.VERSION.SDK_INT >= 19) {
            height = visibleHeight();
            // Skips all work when the visible area is unchanged since the last pass.
            if (height != lastHeight) {
                if (expressionLayout != null) {
                    expressionLayout.setVisibility(View.GONE);
                }
                if (addExpressionButton != null) {
                    TypedValue aTypedValue = new TypedValue();
                    activity.getTheme().resolveAttribute(R.attr.chat_expression, aTypedValue, true);
                    addExpressionButton.setImageResource(aTypedValue.resourceId);
                    addExpressionButton.setImageResource(aTypedValue.resourceId);
                }
                keyHeight = contentView.getRootView().getHeight();
                // Example: a root height of 1920 and a visible height of 1000 give 920 covered,
                // which is above 480, so the height becomes 1000 plus the status bar top. A
                // visible height of 1848 gives 72 covered and the full 1920.
                keyboardHeight = keyHeight - height;
                // 被遮挡高度超过根视图四分之一时视为软键盘弹出
                if (keyboardHeight > keyHeight / 4) {
                    contentParams.height = keyHeight - keyboardHeight
                            + statusBarHeight(activity);
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = KEYBOARD_MSG_WHAT;
                        // msg.obj carries the height as an Integer.
                        msg.obj = contentParams.height;
                        handler.sendMessage(msg);
                    }
                } else {
                    contentParams.height = keyHeight;
                }
                // The layout pass this triggers calls adjustLayout again. Because lastHeight is
                // set just below, that call returns early instead of looping.
                contentView.requestLayout();
                lastHeight = height;
            }
        }
    }

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    public static void attachWithHandler(Activity activity, Handler handler) {
        new KeyboardAdjuster(activity, handler);
    }

    private int visibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the part of the window not covered by the keyboard or system bars.
        return (r.bottom - r.top);
    }

    private KeyboardAdjuster(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        addExpressionButton = (ImageButton) activity.findViewById(R.id.add_expression);
        expressionLayout = (RelativeLayout) activity
                .findViewById(R.id.expression_re);
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HandlerLayoutListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int statusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the decor view's visible frame equals the status bar height while that bar is
        // showing.
        return rect.top;
    }
}
