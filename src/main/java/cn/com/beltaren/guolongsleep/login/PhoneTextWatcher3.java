/*
 * Re-checks the registration phone field after each edit, sets phoneValid and restyles the
 * get-code button to match. Only the character count is tested: exactly 11 characters is valid,
 * whatever those characters are.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.beltaren.guolongsleep.R;

/**
 * 手机号等监听
 */
class PhoneTextWatcher3 implements TextWatcher {
    final RegistActivity activity;

    PhoneTextWatcher3(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String text = arg0.toString();
        // Empty text and any length other than 11 both clear phoneValid and call
        // disableNextButton, e.g. 10 or 12 characters.
        if (text.length() == 0 || text.equals("")) {
            activity.phoneValid = false;
            activity.disableNextButton();
        } else {
            if (text.length() != 11) {
                activity.phoneValid = false;
                activity.disableNextButton();
            } else {
                activity.phoneValid = true;
            }
        }
        activity.enableNextButton();
        // A valid number enables the button with its active background and color state list.
        // Otherwise the button is disabled and given the disabled background and the hint text
        // color.
        if (activity.phoneValid) {
            activity.getIdentifyButton.setEnabled(true);
            activity.getIdentifyButton.setBackgroundResource(R.drawable.btn_findpsw_style);
            activity.getIdentifyButton.setTextColor(activity.getResources().getColorStateList(R.drawable.btn_text_drawable));
        } else {
            activity.getIdentifyButton.setEnabled(false);
            activity.getIdentifyButton.setBackgroundResource(R.drawable.btn_findpsw_disable);
            activity.getIdentifyButton.setTextColor(activity.getResources().getColor(R.color.hint_foreground_holo_light));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }
}
