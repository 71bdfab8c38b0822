/*
 * A bottom popup asks the user to confirm a download. Confirm goes to the callback from show, and
 * cancel dismisses. getInstance builds a popup when none is held or the context differs. dismiss
 * clears the static instance and context, so the next request inflates afresh. Touches released
 * above the panel also dismiss it.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

public class WifiDownPopup extends PopupWindow implements View.OnClickListener {

    View contentView;
    private TextView sureButton;
    private TextView cancelButton;
    private static Context context;
    private WifiDownCallback callback;

    private static WifiDownPopup instance;

    private WifiDownPopup(Context mContext) {
        super(mContext);
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_down_wifi, null);
        }
        setContentView(contentView);
        configureWindow();
        bindViews();
        bindOutsideTouch();
    }

    private void bindViews() {
        sureButton = (TextView) contentView.findViewById(R.id.tv_pop_sure_down);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_pop_cancel_down);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindOutsideTouch() {
        contentView.setOnTouchListener(new WifiDownTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_sure_down:
                // The popup stays open after confirm unless the callback dismisses it.
                callback.onConfirm();
                break;
            case R.id.tv_pop_cancel_down:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * The view is built again for a new context, and after a dismiss.
     */
    public static WifiDownPopup getInstance(Context context) {
        // This runs before the static context is updated, so it compares against the previous
        // call's context.
        if (instance == null || WifiDownPopup.context != context) {
            instance = new WifiDownPopup(context);
        }
        WifiDownPopup.context = context;
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears shared state only if this popup is still current, so dismissing an older one
        // leaves a newer one in place.
        if (instance == this) {
            instance = null;
            context = null;
        }
    }

    private void configureWindow() {
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }


    public void show(View parent, WifiDownCallback callback) {
        // Replaces any earlier callback; taps go to the latest one.
        this.callback = callback;
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Callback interface used to notify the user's decision.
     */
    public interface WifiDownCallback {
        /**
         * Called when the user taps the confirm button.
         */
        void onConfirm();
    }
}
