package cn.com.beltaren.guolongsleep.util.data;

import java.text.SimpleDateFormat;

/**
 * Spans between two "yyyy-MM-dd HH:mm:ss" times.
 */
public class TimeUtil {

	/**
	 * Whole minutes from start to end; 0 when either time is missing or cannot be read.
	 */
	public static int diffMinutes(String start, String end) {
		try {
			SimpleDateFormat format = DateUtil.getDateFormat();
			// Integer division truncates toward zero, so 90 seconds gives 1. An end before the
			// start gives a negative count.
			return (int) ((format.parse(end).getTime() - format.parse(start).getTime()) / 60000L);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Whether time lies after start. */
	public static boolean isLarger(String start, String time) {
		// Less than a full minute later counts as not after.
		return diffMinutes(start, time) > 0;
	}
}
