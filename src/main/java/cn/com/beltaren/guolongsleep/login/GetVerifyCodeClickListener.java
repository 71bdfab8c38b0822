/*
 * Starts sending a registration verification code when the get-code button is tapped. It first
 * checks the network, a non-empty phone field and the phone format. When the request is sent, it
 * greys out the button and disables it.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;

/**
 * 获取验证码的点击事件
 */
class GetVerifyCodeClickListener implements View.OnClickListener {

    final RegistActivity activity;

    GetVerifyCodeClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed phone number is stored in identifyCode before any check, so the field
        // changes even when no request is sent.
        activity.identifyCode = activity.phoneInput.getText().toString().trim();
        // With no network or an empty field, this method shows nothing and leaves the button
        // enabled.
        if (NetworkUtil.isNetworkAvailable((Context) activity.activity) && activity.isNotEmpty(activity.phoneInput)) {
            if (DataCheckUtil.isValidPhone(activity.identifyCode)) {
                activity.sendVerifyCode(activity.identifyCode, activity.ipAddress);
                activity.getIdentifyButton.setTextColor(activity.getResources().getColor(R.color.hint_foreground_holo_light));
                activity.getIdentifyButton.setEnabled(false);
            } else {
                activity.showToastDelayed(R.string.user_register_phone_error);
            }
        }
    }
}
