package cn.com.beltaren.guolongsleep.vip;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the nickname field: after each change the save button is enabled only when the nickname
 * is not empty and differs from the original one.
 */
class NicknameTextWatcher implements TextWatcher {
    final ChangeNicknameActivity activity;

    NicknameTextWatcher(ChangeNicknameActivity activity) {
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
        // The Editable is not passed; updateSaveButton decides from the activity's own fields.
        activity.updateSaveButton();
    }
}
