/*
 * Date-picker callback that writes the chosen date into the personal-data screen's birthday text
 * as year-month-day, with no zero padding.
 */
package cn.com.beltaren.guolongsleep.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
	PersonalDataActivity activity;
	
	BirthdaySetListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months start at zero, so one is added; March 5, 1990 arrives as (1990, 2, 5)
		// and is shown as 1990-3-5.
		activity.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-"
				+ dayOfMonth);
	}
}
