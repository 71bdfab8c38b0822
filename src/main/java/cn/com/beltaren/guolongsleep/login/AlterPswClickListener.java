/*
 * Validates the change-password form on click and passes a valid request to
 * AlterPSWActivity.submitChangePassword. It reads the old, new and confirmation fields from the
 * activity and rejects a mismatched confirmation first. It then checks the new password with
 * DataCheckUtil.isValidPassword using bounds 6 and 30, and only after that checks the network.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class AlterPswClickListener implements View.OnClickListener {
    AlterPswClickListener(AlterPSWActivity alterPSWActivity) {
        this.activity = alterPSWActivity;
    }

    final AlterPSWActivity activity;

    @Override
    public void onClick(View view) {
        String oldPsw = this.activity.oldPswEdit.getText().toString();
        String newPsw = this.activity.newPswEdit.getText().toString();
        String surePsw = this.activity.surePswEdit.getText().toString();
        // A mismatch is reported before the password rule is checked, so a mismatched pair never
        // gets the validity message.
        if (!newPsw.equals(surePsw)) {
            ToastUtil.show(this.activity.context, R.string.user_password_tip3);
        } else if (newPsw.equals(surePsw) && DataCheckUtil.isValidPassword(newPsw, 6, 30)) {
            // checkNetworkWithDialog is given activity.activity while isNetworkConnected gets
            // activity.context; if the first returns false, this listener shows nothing further.
            if (NetworkUtil.checkNetworkWithDialog((Context) this.activity.activity)) {
                if (NetworkUtil.isNetworkConnected((Context) this.activity.context)) {
                    AlterPSWActivity.submitChangePassword(this.activity, oldPsw, newPsw);
                } else {
                    ToastUtil.show(this.activity.context, R.string.checknet_login);
                }
            }
        } else if (!DataCheckUtil.isValidPassword(newPsw, 6, 30)) {
            ToastUtil.show(this.activity.context, R.string.user_error_password_combination_error);
        }
    }
}
