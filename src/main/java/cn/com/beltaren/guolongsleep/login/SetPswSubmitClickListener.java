/*
 * Checks the entered password when SetPSWActivity's submit button is clicked and, if it passes and
 * the network is up, calls submitRegistration. It copies pswInput's text into token and
 * insureInput's text into pswText. Only pswText is checked with isValidPassword using bounds 6 and
 * 30, and it is sent along with phoneNumber, verifyCode and insureText.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class SetPswSubmitClickListener implements View.OnClickListener {
    SetPswSubmitClickListener(SetPSWActivity setPSWActivity) {
        this.activity = setPSWActivity;
    }

    final SetPSWActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.token = this.activity.pswInput.getText().toString();
        this.activity.pswText = this.activity.insureInput.getText().toString();
        if (!DataCheckUtil.isValidPassword(this.activity.pswText, 6, 30)) {
            this.activity.showToastRes(R.string.user_error_password_combination_error);
        } else if (DataCheckUtil.isValidPassword(this.activity.pswText, 6, 30)) {
            // checkNetworkWithDialog receives activity2; if it returns false nothing more happens
            // here, otherwise isNetworkConnected decides between submitting and the checknet_login
            // toast.
            if (NetworkUtil.checkNetworkWithDialog((Context) this.activity.activity2)) {
                if (NetworkUtil.isNetworkConnected((Context) this.activity.context)) {
                    this.activity.submitRegistration(this.activity.phoneNumber, this.activity.pswText, this.activity.verifyCode, this.activity.insureText);
                } else {
                    ToastUtil.show(this.activity.context, R.string.checknet_login);
                }
            }
        } else {
            this.activity.showToastRes(R.string.user_error_password_combination_error);
        }
    }
}
