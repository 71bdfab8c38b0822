/*
 * Updates SetPSWActivity's insureValid after each edit by comparing the edited text with pswInput,
 * then calls updateButtonEnabled. An empty or mismatched entry clears insureValid and disables the
 * finish button. A match sets both insureValid and pswValid.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

class SetPswPasswordWatcher implements TextWatcher {
    SetPswPasswordWatcher(SetPSWActivity setPSWActivity) {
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
        String otherText = this.activity.pswInput.getText().toString();
        if (text.length() == 0 || text.equals("")) {
            this.activity.insureValid = false;
            this.activity.disableFinishButton();
        }
        // Only a non-empty field is compared, so two empty fields never end up marked
        // valid.
        else if (!otherText.equals(text)) {
            // As in the counterpart watcher, a mismatch clears only this watcher's flag and
            // pswValid keeps its last value.
            this.activity.insureValid = false;
            this.activity.disableFinishButton();
        } else if (otherText.equals(text)) {
            this.activity.pswValid = true;
            this.activity.insureValid = true;
        } else {
            this.activity.insureValid = true;
        }
        this.activity.updateButtonEnabled();
    }
}
