/*
 * Writes the picked year and month into dateText as year-MM and drops the day.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DoConsultDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final DoConsultAcitivity activity;
	
	DoConsultDateSetListener(DoConsultAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based: monthOfYear 8 gives month 9, padded to "09", and 11
		// gives 12.
		int month = monthOfYear + 1;
		activity.dateText.setText(year +
                "-" + (month<10?"0"+month:month));
	}

}
