/*
 * Validates the new password and its confirmation before calling changePassword with the
 * activity's phone and code. Each failed check shows one toast and stops there.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class NewPswSubmitListener implements
        View.OnClickListener {

    final NewPSWActivity activity;

    NewPswSubmitListener(NewPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Neither text is trimmed, so spaces count as characters and " abc123" does not match
        // "abc123".
        String psw = activity.pswEdit.getText().toString();
        String insure = activity.insureEdit.getText().toString();
        if (psw.length() == 0 || psw.equals("")) {
            ToastUtil
                    .show(activity.context, R.string.newpsw_error_empty_newpsw);
        } else if (insure.length() == 0 || insure.equals("")) {
            ToastUtil.show(activity.context,
                    R.string.newpsw_error_empty_insure);
        } else if (!psw.equals(insure)) {
            ToastUtil.show(activity.context,
                    R.string.newpsw_error_not_same_psw);
        } else {
            // The bounds 6 and 30 are passed to DataCheckUtil.isValidPassword, which decides the
            // length and character rules.
            if (DataCheckUtil.isValidPassword(psw, 6, 30)) {
                activity.changePassword(activity.phone, activity.code, psw);
            } else {
                ToastUtil
                        .show(activity.context, R.string.user_error_password_combination_error);
            }
        }
    }
}
