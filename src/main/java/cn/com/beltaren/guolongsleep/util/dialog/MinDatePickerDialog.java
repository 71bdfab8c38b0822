package cn.com.beltaren.guolongsleep.util.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.Time;
import android.widget.DatePicker;

/**
 * Date picker that clamps any date after today back to today.
 */
public class MinDatePickerDialog extends DatePickerDialog {

	private Time now = new Time();
	private int year;
	private int month;
	private int dayOfMonth;
	
	public MinDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		// Today is captured once at construction. A dialog left open past midnight keeps the older
		// date.
		now.setToNow();	//当前时间
		
		this.year = year;
		this.month = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		
	}
	
	/**
	 * 判断给定日期是否晚于当前时间
	 * @param year
	 * @param month month start 0,0 is january
	 * @param dayOfMonth
	 * @return true if the current time is before the given date
	 */
	private boolean isBeforeNow(int year, int month, int dayOfMonth){
		// Time.set takes day, month, year in that order, with month 0-based. For example, March 5
		// 2020 is set(5, 2, 2020).
		Time customTime = new Time();
		customTime.set(dayOfMonth, month, year);
		
		return now.before(customTime);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
		// The stored year, month and dayOfMonth fields are not used for clamping; only now is.
		if(isBeforeNow(year, monthOfYear, dayOfMonth)){//晚于当前时间时，改为当前时间
			year = now.year;
			monthOfYear = now.month;
			dayOfMonth = now.monthDay;
		}
		
		super.onDateChanged(view, year, monthOfYear, dayOfMonth);
	}

	
	
}
