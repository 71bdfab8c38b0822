/*
 * Validates the trimmed email when FindPSW4ENActivity's submit button is clicked, and either shows
 * the invalid-email toast or passes the address to saveEmail.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;

class FindPsw4EnSubmitClickListener implements View.OnClickListener {
    FindPsw4EnSubmitClickListener(FindPSW4ENActivity findPSW4ENActivity) {
        this.activity = findPSW4ENActivity;
    }

    final FindPSW4ENActivity activity;

    @Override
    public void onClick(View view) {
        // Because the text is trimmed first, leading and trailing spaces are neither validated nor
        // saved.
        String email = this.activity.emailField.getText().toString().trim();
        if (!DataCheckUtil.isValidEmail(email)) {
            this.activity.showToastRes(R.string.user_error_regist_email_error);
        } else {
            this.activity.saveEmail(email);
        }
    }
}
