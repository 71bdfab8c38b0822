/*
 * Watches the SMS store and, on each change, reads the newest inbox message. If its sender and
 * body pass two checks, the first six-digit run in the body is kept as the verification code and
 * sent to the handler. The same handler delivers the change callbacks and receives the result
 * message. getVerificationCode returns the last code stored.
 */
package cn.com.beltaren.guolongsleep.main.util.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsContentObserver extends ContentObserver {
	private static String logTag = "SMSContentObserver";

	private Context context;

	private int type = 2;

	private String verificationCode;

	// 匹配6位验证码的正则表达式
	private String codePattern = "\\d{6}";

	// 短信中的关键字
	private String keyword = "您的短信验证码";

	private Handler handler;

	public SmsContentObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 验证号码是否是合法的
	 * 
	 * @param sender
	 *            短信发送方
	 * @return true--有效，false--无效
	 */
	private boolean isSenderMatch(String sender) {
		if (" Constants.TELPHONE".equals(sender)) {
			return true;
		}
		return false;
	}

	/**
	 * 验证签名是否是合法的
	 * 
	 * @param body
	 *            短信的内容
	 * @return true--包含，false--不包含
	 */
	private boolean containsKeyword(String body) {
		if (TextUtils.isEmpty(body)) {
			return false;
		}
		// The keyword is compiled as a regex, so find matches it anywhere in the body.
		Pattern p = Pattern.compile(keyword);
		Matcher m = p.matcher(body);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 提取验证码
	 * 
	 * @param body
	 *            短信的内容
	 * @return 验证码，未找到时为null
	 */
	private String extractCode(String body) {
		if (TextUtils.isEmpty(body)) {
			return null;
		}
		Pattern p = Pattern.compile(codePattern);
		Matcher m = p.matcher(body);
		if (m.find()) {
			// Only the first six-digit run is returned, so a longer digit run still yields its
			// first six digits.
			return m.group();// 获取到的验证码
		}
		return null;
	}

	@Override
	public void onChange(boolean selfChange) {

		Log.i(logTag, "the sms table has changed");

		Uri uri = Uri.parse("content://sms/inbox"); // 收件箱
		// Sorting by date descending puts the newest message first, so a single moveToNext reaches
		// it.
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, "date desc"); // 按短信的时间逆序排列
		if (cursor != null) {
			Log.i(logTag, "the number of send is " + cursor.getCount());
			StringBuilder sb = new StringBuilder();
			// 只读取最新的一条短信
			if (!cursor.moveToNext()) {
				cursor.close();
				return;
			}
			String smsbody = cursor
					.getString(cursor.getColumnIndex("body")); // 主体内容
			String sender = cursor.getString(cursor
					.getColumnIndex("address")); // 短信发送方
			cursor.close();

			if (isSenderMatch(sender) && containsKeyword(smsbody)) {
				String code = extractCode(smsbody);// 验证码
				// If no code is found, the field keeps its previous value, possibly null, and that
				// value is still sent below.
				if (!TextUtils.isEmpty(code)) {
					verificationCode = code;
				}
				handler.obtainMessage(100001,
						verificationCode).sendToTarget();
			}

		}
	}

	public String getVerificationCode() {
		return this.verificationCode;
	}

}
