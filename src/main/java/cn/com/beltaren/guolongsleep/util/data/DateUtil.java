package cn.com.beltaren.guolongsleep.util.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the app and the server write them: "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** Chat times further apart than this get their own time line. */
	private static final long CHAT_TIME_GAP = 5 * 60 * 1000L;

	public static SimpleDateFormat getDateFormat() {
		// A new format for each call, since SimpleDateFormat is not thread-safe. It uses the
		// default locale and time zone.
		return new SimpleDateFormat(DATE_TIME);
	}

	/**
	 * The date as "yyyy-MM-dd HH:mm:ss"; null means now.
	 */
	public static String getDateTime(Date date) {
		return getDateFormat().format(date == null ? new Date() : date);
	}

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * A date from the server or the database in the app's form "yyyy-MM-dd HH:mm:ss" (a "T"
	 * between date and time is accepted); text that is no date is returned as it is.
	 */
	public static String formatDate(String date) {
		try {
			// parse reads only the leading date and time and ignores the rest, so trailing
			// fractions of a second are dropped. A null date throws.
			return getDateTime(getDateFormat().parse(date.replace('T', ' ')));
		} catch (ParseException e) {
			return date;
		}
	}

	/** A chat message time as "MM-dd HH:mm". */
	public static String formatChatTime(String time) {
		try {
			return new SimpleDateFormat("MM-dd HH:mm").format(getDateFormat().parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * Whether two chat times lie more than five minutes apart (or cannot be read).
	 */
	public static boolean isFarApart(String time, String before) {
		try {
			// The order of the two times does not matter. Exactly five minutes apart still counts
			// as close.
			return Math.abs(getDateFormat().parse(time).getTime()
					- getDateFormat().parse(before).getTime()) > CHAT_TIME_GAP;
		} catch (ParseException e) {
			return true;
		}
	}
}
