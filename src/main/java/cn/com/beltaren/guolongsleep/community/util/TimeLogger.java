package cn.com.beltaren.guolongsleep.community.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the forum's records, stored as "yyyy-MM-dd HH:mm:ss" text, read back and shown in
 * another pattern.
 */
public class TimeLogger {

	public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** The time of the text, or null (logged) when it is not in PATTERN. */
	public static Date parseTime(String time) {
		try {
			// A new format on each call; SimpleDateFormat instances are not safe to share between
			// threads.
			return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
		} catch (ParseException e) {
			Log.e("TimeLogger", "parseTime: " + time);
			return null;
		}
	}

	/** The text's time in the pattern, e.g. "yyyy年MM月dd日"; text not in PATTERN is returned as it is. */
	public static String formatTime(String time, String pattern) {
		Date date = parseTime(time);
		if (date == null) {
			// Text that cannot be parsed is shown unchanged instead of being dropped.
			return time;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
