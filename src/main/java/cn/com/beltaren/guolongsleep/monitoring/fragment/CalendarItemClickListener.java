/*
 * Turns a tap on a calendar cell into a day selection. It reads the tapped entry from the
 * fragment's day list and acts only when the entry has type 2 and a day different from the
 * selected one. It then stores that day, redraws the grid and sends message 3 with the date as a
 * zero-padded year-month-day string.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.view.View;
import android.widget.AdapterView;

class CalendarItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	private final CalendarSelectFragment calendarFragment;

	CalendarItemClickListener(CalendarSelectFragment calendarSelectFragment) {
		calendarFragment = calendarSelectFragment;
	}

	public void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		CalendarSelectFragment.CalendarDayBean calendarBean = calendarFragment.dayList.get(i);
		if (calendarBean.type == 2) {
			// For type 2 entries the text must parse as an integer, or parseInt throws.
			int tmpDay = Integer.parseInt(calendarBean.text);

			// Tapping the already selected day sends nothing again.
			if (tmpDay != calendarFragment.selectedDay) {
				calendarFragment.selectedDay = tmpDay;
				calendarFragment.adapter.notifyDataSetChanged();
				// Month 3 and day 7 become "03" and "07", giving year-03-07, while 11 and 25 stay
				// as they are.
				String month = calendarFragment.month < 10 ? "0" + calendarFragment.month : calendarFragment.month + "";
				String selectedDay = calendarFragment.selectedDay < 10 ? "0" + calendarFragment.selectedDay : calendarFragment.selectedDay + "";
				String monitorDay = calendarFragment.year + "-" + month + "-" + selectedDay;
				calendarFragment.sendMessage(3, monitorDay);
			}
		}
	}

}
