/*
 * Updates SetPSWActivity's pswValid after each edit by comparing the edited text with insureInput,
 * then calls updateButtonEnabled. Empty or mismatched text clears pswValid and disables the finish
 * button. An exact match sets both pswValid and insureValid.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

class SetPswConfirmWatcher implements TextWatcher {
    SetPswConfirmWatcher(SetPSWActivity setPSWActivity) {
        this.activity = setPSWActivity;
    }

    final SetPSWActivity activity;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String otherText = this.activity.insureInput.getText().toString();
        if (text.length() != 0 && !text.equals("")) {
            if (!text.equals(otherText)) {
                // A mismatch clears only pswValid and leaves insureValid as it was, so after
                // "abc123" matched once, changing one side to "abc124" keeps insureValid true.
                this.activity.pswValid = false;
                this.activity.disableFinishButton();
            } else if (text.equals(otherText)) {
                this.activity.pswValid = true;
                this.activity.insureValid = true;
            } else {
                this.activity.pswValid = true;
            }
        } else {
            this.activity.pswValid = false;
            this.activity.disableFinishButton();
        }
        this.activity.updateButtonEnabled();
    }
}
