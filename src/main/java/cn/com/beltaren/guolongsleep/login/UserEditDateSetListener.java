/*
 * Writes the picked date into the birthday field as year-month-day without zero padding.
 * DatePicker months count from 0, so one is added: month 2 and day 5 appear as "-3-5" after the
 * year.
 */
package cn.com.beltaren.guolongsleep.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class UserEditDateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserEditActivity activity;

    UserEditDateSetListener(UserEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
