package cn.com.beltaren.guolongsleep.util.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Checks on what the user types and on names and URLs.
 */
public class DataCheckUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isValidPhone(String phone) {
		// phone must not be null; unlike needsMask, this method does no null check.
		return PHONE.matcher(phone).matches();
	}

	public static boolean isValidEmail(String email) {
		return EMAIL.matcher(email).matches();
	}

	/** min to max letters and digits. */
	public static boolean isValidPassword(String password, int min, int max) {
		// An empty password fails even with min 0, because the pattern needs at least one
		// character.
		return password.length() >= min && password.length() <= max
				&& PASSWORD.matcher(password).matches();
	}

	/** A name with characters other than letters (Chinese too), digits and "_". */
	public static boolean isInvalidName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Checked per UTF-16 char. Chinese characters count as letters, but each half of an
			// emoji's surrogate pair does not, so an emoji makes a name invalid. An empty name is
			// valid.
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return true;
			}
		}
		return false;
	}

	/** A user name that is a phone number, shown masked to others. */
	public static boolean needsMask(String name) {
		return name != null && PHONE.matcher(name).matches();
	}

	/** A name sent URL-encoded (see DataUtils.convert). */
	public static boolean isEncoded(String name) {
		return name != null && name.contains("%");
	}

	/**
	 * The URL with spaces and non-ASCII characters (Chinese query values) percent-encoded.
	 */
	public static String formatUrl(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Each character is encoded on its own. ASCII, "%" included, is copied as it is, so an
			// already encoded URL is not encoded twice. URLEncoder turns a space into "+", which
			// becomes "%20": "a b" gives "a%20b".
			if (c > 0x7f || c == ' ') {
				try {
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
				} catch (UnsupportedEncodingException e) {
					sb.append(c);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
