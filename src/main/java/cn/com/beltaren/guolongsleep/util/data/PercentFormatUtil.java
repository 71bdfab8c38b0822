package cn.com.beltaren.guolongsleep.util.data;

/**
 * The share of users a sleep score beats, shown on the report.
 */
public class PercentFormatUtil {

	/**
	 * No other users' scores are at hand, so the score itself (0 to 99) stands for the share.
	 */
	public static int getBeatPercent(int score) {
		// -5 gives 0, and 100 or more gives 99, so the report never shows 100.
		return Math.max(0, Math.min(99, score));
	}
}
