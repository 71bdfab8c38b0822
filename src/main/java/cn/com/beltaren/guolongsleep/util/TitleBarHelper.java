package cn.com.beltaren.guolongsleep.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

/**
 * The title bar every screen lays out: titlebar (the bar), title (its text), title_ib_left (back),
 * title_ib_right and title_ib_right4 (picture buttons), title_btn_right2 (text button), and, on
 * the forum screen, the tabs all / hot / essence. Also sizes the status-bar spacer views.
 */
public class TitleBarHelper {

    public static TextView setTitle(Activity activity, int textRes) {
        return setTitle(activity, activity.getString(textRes));
    }

    public static TextView setTitle(Activity activity, String text) {
        TextView titleView = (TextView) activity.findViewById(R.id.title);
        titleView.setText(text);
        // The title is made visible on every call, whatever visibility the layout set.
        titleView.setVisibility(View.VISIBLE);
        return titleView;
    }

    /**
     * Shows the left button with the given picture; the caller sets what a tap does.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T setLeftButton(Activity activity, int drawableRes) {
        View button = activity.findViewById(R.id.title_ib_left);
        // Layouts may give the left button as an ImageView or as another view. Only an ImageView
        // takes the picture as its content; any other view takes it as its background.
        if (button instanceof ImageView) {
            ((ImageView) button).setImageResource(drawableRes);
        } else {
            button.setBackgroundResource(drawableRes);
        }
        button.setVisibility(View.VISIBLE);
        // The cast is unchecked. The caller picks T, and a wrong T throws ClassCastException where
        // the result is assigned.
        return (T) button;
    }

    /**
     * Shows the left button as it is laid out; a tap closes the screen.
     */
    public static void initBackButton(final Activity activity) {
        View button = activity.findViewById(R.id.title_ib_left);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** The right text button (title_btn_right2) showing the given text. */
    public static Button addRightTextButton(Activity activity, int textRes) {
        Button button = (Button) activity.findViewById(R.id.title_btn_right2);
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /** The right picture button (title_ib_right) showing the given picture. */
    public static ImageButton setRightButton(Activity activity, int drawableRes) {
        // getActionButton also makes the button visible.
        ImageButton button = getActionButton(activity);
        button.setImageResource(drawableRes);
        return button;
    }

    /** The second right picture button (title_ib_right4) showing the given picture. */
    public static ImageButton setRightButton4(Activity activity, int drawableRes) {
        ImageButton button = (ImageButton) activity.findViewById(R.id.title_ib_right4);
        button.setImageResource(drawableRes);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /** The right picture button (title_ib_right) with the picture of the layout. */
    public static ImageButton getActionButton(Activity activity) {
        ImageButton button = (ImageButton) activity.findViewById(R.id.title_ib_right);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /** The forum tabs of the title bar, in page order; their row shows. */
    public static TextView[] getTabViews(Activity activity) {
        ((View) activity.findViewById(R.id.all).getParent()).setVisibility(View.VISIBLE);
        return new TextView[] { (TextView) activity.findViewById(R.id.all),
                (TextView) activity.findViewById(R.id.hot),
                (TextView) activity.findViewById(R.id.essence) };
    }

    public static int getTitleBarHeight(Activity activity) {
        // This is 0 until the bar has been laid out, for example when called from onCreate.
        return activity.findViewById(R.id.titlebar).getHeight();
    }

    /**
     * Lets the title bar start below the status bar when the window is drawn under it.
     */
    public static void initTitleBar(Activity activity) {
        View titleBar = activity.findViewById(R.id.titlebar);
        // Only the top padding changes. Without a translucent status bar it becomes 0, overwriting
        // any top padding the layout had.
        titleBar.setPadding(titleBar.getPaddingLeft(), getStatusBarHeight(activity),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /**
     * Gives the spacer view the status bar's height when the window is drawn under the status bar,
     * no height otherwise.
     */
    public static void setStatusBarView(Activity activity, View stateBarView) {
        ViewGroup.LayoutParams params = stateBarView.getLayoutParams();
        // The height is 0 without a translucent status bar, which collapses the spacer.
        params.height = getStatusBarHeight(activity);
        stateBarView.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Activity activity) {
        // Without FLAG_TRANSLUCENT_STATUS the window already starts below the status bar, so no
        // room needs to be made.
        if ((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return 0;
        }
        // This is the system's own status_bar_height dimen. If the lookup yields id 0, the height
        // is taken as 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
