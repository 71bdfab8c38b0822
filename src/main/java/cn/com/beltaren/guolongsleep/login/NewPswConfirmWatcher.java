/*
 * Tracks in insureValid whether NewPSWActivity's confirmation input is non-empty, then calls
 * updateButtonEnabled after every edit. No comparison between the two password fields happens
 * here.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

class NewPswConfirmWatcher implements TextWatcher {
    NewPswConfirmWatcher(NewPSWActivity newPSWActivity) {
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
        this.activity.pswEdit.getText().toString();
        // An empty field clears insureValid and disables the save button.
        if (text.length() == 0 || text.equals("")) {
            this.activity.insureValid = false;
            this.activity.disableSaveButton();
        } else {
            this.activity.insureValid = true;
        }
        // Runs on both branches, so an emptied field calls disableSaveButton first and still
        // reaches updateButtonEnabled.
        this.activity.updateButtonEnabled();
    }
}
