package cn.com.beltaren.guolongsleep.monitoring;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the password as filled while the field holds text, then refreshes the activate button.
 */
class ActivatePswWatcher implements TextWatcher {
    final MonitorActivatePillow activity;

    ActivatePswWatcher(MonitorActivatePillow activity) {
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
        // Any text counts, even spaces; emptying the field clears the flag.
        activity.pswFilled = s.length() > 0;
        activity.updateActivateButton();
    }
}
