package cn.com.beltaren.guolongsleep.monitoring;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the card number as filled while the field holds text, then refreshes the activate button.
 */
class ActivateCardWatcher implements TextWatcher {
    final MonitorActivatePillow activity;

    ActivateCardWatcher(MonitorActivatePillow activity) {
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
        activity.cardFilled = s.length() > 0;
        activity.updateActivateButton();
    }
}
