/*
 * Enables EnRegistActivity's loginButton only while emailField holds non-blank text, switching its
 * text color between bgWhite and white30 to match.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.beltaren.guolongsleep.R;

class EnRegistTextWatcher implements TextWatcher {
    EnRegistTextWatcher(EnRegistActivity enRegistActivity) {
        this.activity = enRegistActivity;
    }

    final EnRegistActivity activity;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The field is read from the activity rather than from the editable, and trimmed, so "   "
        // counts as empty and keeps the button disabled.
        if (this.activity.emailField.getText().toString().trim().length() > 0) {
            this.activity.loginButton.setEnabled(true);
            this.activity.loginButton.setTextColor(this.activity.getResources().getColor(R.color.bgWhite));
            // Returning here skips the disabling code below.
            return;
        }
        this.activity.loginButton.setEnabled(false);
        this.activity.loginButton.setTextColor(this.activity.getResources().getColor(R.color.white30));
    }
}
