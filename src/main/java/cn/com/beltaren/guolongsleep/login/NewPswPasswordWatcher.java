/*
 * Tracks in pswValid whether NewPSWActivity's password input is non-empty and calls
 * updateButtonEnabled after every edit. It mirrors NewPswConfirmWatcher, which keeps insureValid
 * for the confirmation field.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

class NewPswPasswordWatcher implements TextWatcher {
    NewPswPasswordWatcher(NewPSWActivity newPSWActivity) {
        this.activity = newPSWActivity;
    }

    final NewPSWActivity activity;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        this.activity.insureEdit.getText().toString();
        // An empty field clears pswValid and disables the save button.
        if (text.length() == 0 || text.equals("")) {
            this.activity.pswValid = false;
            this.activity.disableSaveButton();
        } else {
            this.activity.pswValid = true;
        }
        // Runs on both branches, so an emptied field is disabled first and still reaches
        // updateButtonEnabled.
        this.activity.updateButtonEnabled();
    }
}
