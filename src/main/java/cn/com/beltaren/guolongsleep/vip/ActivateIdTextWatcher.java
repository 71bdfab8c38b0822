package cn.com.beltaren.guolongsleep.vip;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the recharge card's activateIdEdit: after each change the recharge button is enabled only
 * while both the card number and the password are filled in.
 */
class ActivateIdTextWatcher implements TextWatcher {
    final GoldRechargeActivity activity;

    ActivateIdTextWatcher(GoldRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields go on either change, so the button follows the pair, not only the edited
        // field. PasswordTextWatcher does the same.
        activity.updateRechargeButton(activity.activateIdEdit, activity.passwordEdit);
    }
}
