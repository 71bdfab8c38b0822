/*
 * A bottom popup offers two choices for a download on the phone: continue downloading, or add to
 * the list. Each choice goes to the callback given to show. getInstance builds a new popup when
 * none is held or the context differs. dismiss clears both the instance and the context, so the
 * next getInstance after a dismiss inflates a fresh view. Touches released above the panel dismiss
 * it through DownPhoneTouchListener.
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

public class DownPhonePopup extends PopupWindow implements
        View.OnClickListener {

    View contentView;
    private TextView goOnDownButton;
    private TextView goOnAddButton;
    private static Context context;
    /**
     * Set in show; taps reach whichever callback the latest show passed.
     */
    private DownPhoneCallback callback;

    private static DownPhonePopup instance;

    private DownPhonePopup(Context mContext) {
        super(mContext);
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_down_phone, null);
        }
        setContentView(contentView);
        configureWindow();
        bindViews();
        bindOutsideTouch();
    }

    private void bindViews() {
        goOnDownButton = (TextView) contentView.findViewById(R.id.tv_pop_goon_todown);
        goOnAddButton = (TextView) contentView.findViewById(R.id.tv_pop_goon_toadd_lis);
        goOnDownButton.setOnClickListener(this);
        goOnAddButton.setOnClickListener(this);
    }

    private void bindOutsideTouch() {
        contentView.setOnTouchListener(new DownPhoneTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_goon_todown:

                // Neither choice dismisses the popup here; that is left to the callback.
                callback.onDownload();
                break;
            case R.id.tv_pop_goon_toadd_lis:
                callback.onAddToList();
                break;

            default:
                break;
        }
    }

    public static DownPhonePopup getInstance(Context context) {
        // This check runs before the static context is updated, so it compares against the
        // previous call's context.
        if (instance == null || DownPhonePopup.context != context) {
            instance = new DownPhonePopup(context);
        }
        DownPhonePopup.context = context;
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Shared state is cleared only if this popup is still the current one, so dismissing an
        // older popup leaves a newer one in place.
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


    public void show(View parent, DownPhoneCallback callback) {
        this.callback = callback;
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Callback interface for the phone-download decision.
     */
    public interface DownPhoneCallback {
        /**
         * Fires when the user chooses to continue downloading on the phone.
         */
        void onDownload();

        /**
         * Fires when the user wants to add the content to the download list.
         */
        void onAddToList();
    }
}
