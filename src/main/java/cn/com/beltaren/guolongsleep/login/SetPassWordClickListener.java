/*
 * Handles the finish tap on SetPassWordActivity. It reads both password fields, then checks in
 * turn that they match, that the password is valid and that the network is usable. It stops at the
 * first failed check with a toast or the network dialog. Only when every check passes does it pass
 * the password to the activity's submitRegistration.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

/**
 * 完成：两次密码一致且合法、网络可用时提交邮箱注册（phoneNumber 存的是邮箱，pswText 是 IP）。
 */
class SetPassWordClickListener implements View.OnClickListener {
    final SetPassWordActivity activity;

    SetPassWordClickListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String psw = this.activity.pswInput.getText().toString();
        String insure = this.activity.insureInput.getText().toString();
        // The match test comes first, so a mismatch is reported even when both entries would also
        // fail validation.
        if (!psw.equals(insure)) {
            ToastUtil.show(this.activity.context, R.string.user_password_tip3);
        } else if (!DataCheckUtil.isValidPassword(psw, 6, 30)) {
            this.activity.showToastRes(R.string.user_error_password_combination_error);
        } else if (NetworkUtil.checkNetworkWithDialog((Context) this.activity.activity)) {
            if (NetworkUtil.isNetworkConnected((Context) this.activity.context)) {
                this.activity.submitRegistration(this.activity.phoneNumber, psw, this.activity.pswText);
            } else {
                ToastUtil.show(this.activity.context, R.string.checknet_login);
            }
        }
    }
}
