package cn.com.beltaren.guolongsleep.util.data;

import android.content.Context;
import android.os.Build;

import cn.com.beltaren.guolongsleep.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ids and the forms names are stored and shown in.
 */
public class DataUtils {

	private static long lastId;

	/**
	 * A new id from the current time ("yyyyMMddHHmmssSSS"), never the same twice in a run: sleep
	 * ids, local audio ids, picture file names.
	 */
	public static synchronized String newId() {
		// Two calls in the same millisecond get consecutive values (…123, then …124), and ids keep
		// rising if the clock goes back. lastId lives only for this process.
		long now = Math.max(System.currentTimeMillis(), lastId + 1);
		lastId = now;
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(now));
	}

	/** This phone's id as the snore records keep it. */
	public static String getDeviceId() {
		return Build.SERIAL;
	}

	/** The sample count a two-minute row starts with; the monitors count none of their own. */
	public static int getSampleCount() {
		return 0;
	}

	/** The text of an order state (array order_state: 0 unpaid, 1 cancelled, 2 paid, 3 sent, 4 done). */
	public static String getOrderStateText(Context context, int state) {
		// state must lie within the array, or ArrayIndexOutOfBoundsException is thrown.
		return context.getResources().getStringArray(R.array.order_state)[state];
	}

	/** A phone number shown as a user name keeps its first three and last four digits: 138****5678. */
	public static String maskName(String name) {
		// The name needs at least four characters: 13812345678 gives 138****5678.
		return name.substring(0, 3) + "****" + name.substring(name.length() - 4);
	}

	/**
	 * Whether a name can be stored as it is: no characters beyond the basic plane (emoji), which
	 * are stored URL-encoded instead.
	 */
	public static boolean isValid(String name) {
		// An emoji is two chars but one code point, so "a😀" has length 3 and 2 code points.
		return name.codePointCount(0, name.length()) == name.length();
	}

	public static String convert(String name) {
		try {
			return URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return name;
		}
	}

	public static String decode(String name) {
		try {
			// A "%" not followed by two hex digits throws IllegalArgumentException, which is not
			// caught here.
			return URLDecoder.decode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return name;
		}
	}
}
