package cn.com.beltaren.guolongsleep.util.sign;

/**
 * The answer of Alipay's PayTask.pay, in the form resultStatus={9000};memo={...};result={...}:
 * resultStatus 9000 means paid, 6001 cancelled by the user, 4000 failed, 8000 still in process.
 */
public class AlipayResult {
	private final String resultStatus;
	private final String result;

	public AlipayResult(String rawResult) {
		resultStatus = value(rawResult, "resultStatus");
		result = value(rawResult, "result");
	}

	/** The text between key={ and the brace that ends the entry (before ";" or at the end), or null. */
	private static String value(String raw, String key) {
		if (raw == null) {
			return null;
		}
		String prefix = key + "={";
		// The key counts only at the start or right after a ';'. For
		// resultStatus={9000};memo={};result={x} this gives "9000" and "x".
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			// The last entry has no "};" after it, so it ends at the final '}'.
			end = raw.lastIndexOf('}');
		}
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
