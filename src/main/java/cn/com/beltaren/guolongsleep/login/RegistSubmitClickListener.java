/*
 * Validates the registration form before calling checkVerifyCode. The agreement must be accepted,
 * the phone must have exactly 11 characters and the code must be a non-empty integer. Each failure
 * shows one toast and stops.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class RegistSubmitClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistSubmitClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The agreement is checked first, so while it is unaccepted no field error is ever shown.
        if (!activity.agreed) {
            activity.showToast("请选择同意示例服务协议");
            return;
        }
        String identify = activity.phoneInput.getText().toString();
        String identify_number = activity.identifyInput.getText().toString();
        // identifyCode keeps the untrimmed phone text, while GetVerifyCodeClickListener stores a
        // trimmed one.
        activity.identifyCode = identify;
        if (identify.length() == 0 || identify.equals("")){
            activity.showToastRes(R.string.findpsw_error_empty_phone);
        } else {
            if (identify.length() != 11) {
                activity.showToastRes(R.string.findpsw_error_length_phone);
            } else {
                if (identify_number.length() == 0 || identify_number.equals("")) {
                    activity.showToastRes(R.string.findpsw_error_empty_identify);
                } else {
                    try {
                        // Integer.valueOf throws on text such as "12a4" or on a value beyond the
                        // int range. That lands in the catch and shows the unknown-code toast.
                        activity.verifyType = Integer.valueOf(activity.identifyInput.getText().toString());
                        activity.checkVerifyCode(activity.identifyCode, activity.verifyType);
                    } catch (Exception e) {
                        activity.showToastRes(R.string.findpsw_error_unknow_identify);
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
