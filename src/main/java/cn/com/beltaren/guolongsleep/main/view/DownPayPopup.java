/*
 * A single bottom popup asks the user to confirm a paid download. It shows the cost and the user's
 * balance, each built from string resources placed around the number. getInstance stores the
 * context, pay mode and amounts in static fields, and builds the popup only on the first call or
 * for a new context. show then sets the callback, rewrites both texts and picks the pay button
 * label by mode. Cancel, or a release above the panel, dismisses it.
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

/**
 * Popup that confirms a paid download and shows the user's
 * current gold.
 */
public class DownPayPopup extends PopupWindow implements View.OnClickListener {

    View contentView;
    private TextView goldTip;
    private TextView userGoldTip;
    private TextView payButton;

    /**
     * These are static so getInstance can set them before the constructor's populateText reads
     * them.
     */
    private static Context context;
    private static int payMode;
    private static int goldAmount;
    private static int userGold;
    private TextView cancelButton;
    /**
     * Set only in show; the callback from the latest show handles the pay taps.
     */
    private DownPayCallback callback;

    private static DownPayPopup instance;

    /**
     * bindViews must find the TextViews before populateText writes to them.
     */
    private DownPayPopup(Context mContext) {
        super(mContext);
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_down_pay, null);
        }
        setContentView(contentView);
        configureWindow();
        bindViews();
        populateText();
    }

    private void bindViews() {
        goldTip = (TextView) contentView.findViewById(R.id.tv_down_pay_gold_tip);
        userGoldTip = (TextView) contentView.findViewById(R.id.tv_down_user_gold_tip);
        payButton = (TextView) contentView.findViewById(R.id.tv_pop_pay_todown);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_pop_pay_cancel);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void populateText() {
        contentView.setOnTouchListener(new DownPayTouchListener(this));
        // The text is main_audio_tip_todown_5, then the amount, then main_audio_tip_todown_7; e.g.
        // gold 30 puts 30 between the two strings.
        String goldtips = context.getResources().getString(
                R.string.main_audio_tip_todown_5)
                + goldAmount
                + context.getResources().getString(
                R.string.main_audio_tip_todown_7);
        goldTip.setText(goldtips);
        userGoldTip.setText(context.getResources().getString(
                R.string.main_audio_tip_todown_6)
                + userGold
                + context.getResources().getString(
                R.string.main_audio_tip_todown_7));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_pay_todown:
                // payMode is the static value from the latest getInstance call, not an argument of
                // show.
                if (payMode == 0) {
                    callback.onFirstAction();
                } else {
                    callback.onSecondAction();
                }
                break;
            case R.id.tv_pop_pay_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public static DownPayPopup getInstance(Context context, int mode,
                                           int gold, int usergold) {
        // This is a reference comparison. A new popup's constructor fills the texts from the
        // fields set just below.
        boolean newContext = DownPayPopup.context != context;
        DownPayPopup.context = context;
        DownPayPopup.payMode = mode;
        DownPayPopup.goldAmount = gold;
        DownPayPopup.userGold = usergold;
        // A reused instance keeps its earlier texts until show rewrites them.
        if (instance == null || newContext) {
            instance = new DownPayPopup(context);
        }
        return instance;
    }

    private void configureWindow() {
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }


    public void show(View parent, int gold,
                     int usergold, DownPayCallback callback) {
        this.callback = callback;
        // The amounts given to show replace those from getInstance, both in the static fields and
        // in the texts.
        goldAmount = gold;
        userGold = usergold;
        goldTip.setText(context.getResources().getString(
                R.string.main_audio_tip_todown_5)
                + goldAmount
                + context.getResources().getString(
                R.string.main_audio_tip_todown_7));
        userGoldTip.setText(context.getResources().getString(
                R.string.main_audio_tip_todown_6)
                + userGold
                + context.getResources().getString(
                R.string.main_audio_tip_todown_7));
        // String _8 is used for mode 0 and _9 for any other mode, matching the callback method
        // that onClick calls for the same mode.
        if (payMode == 0) {
            payButton.setText(context.getResources().getString(
                    R.string.main_audio_tip_todown_8));
        } else {
            payButton
                    .setText(context.getResources()
                            .getString(
                                    R.string.main_audio_tip_todown_9));
        }
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Callback interface so the host can react to the pay button.
     */
    public interface DownPayCallback {
        /**
         * Called for the pay button when the pay mode is 0.
         */
        void onFirstAction();

        /**
         * Called for the pay button in any other pay mode.
         */
        void onSecondAction();
    }
}
