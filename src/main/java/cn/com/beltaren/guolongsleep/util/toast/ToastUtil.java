package cn.com.beltaren.guolongsleep.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts: a text, or a reward with the gold and experience gained.
 */
public class ToastUtil {

	public static void show(Context context, int textRes) {
		show(context, context.getString(textRes));
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A reward toast: the text, then the gold and the experience gained, each on its own line
	 * when given (null leaves the line out).
	 */
	public static void show(Context context, String text, String gold, String experience) {
		// text must not be null, because new StringBuilder(null) throws NullPointerException.
		// ("Done", "+5", null) shows two lines.
		StringBuilder sb = new StringBuilder(text);
		if (gold != null) {
			sb.append('\n').append(gold);
		}
		if (experience != null) {
			sb.append('\n').append(experience);
		}
		show(context, sb.toString());
	}
}
