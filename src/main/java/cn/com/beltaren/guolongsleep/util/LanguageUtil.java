package cn.com.beltaren.guolongsleep.util;

import android.content.Context;

/**
 * The report language and the headset / Bluetooth connection state, shared between screens.
 */
public class LanguageUtil {

	/** Language of the last report request: 1 Chinese (mainland), 2 English, 3 Chinese (HK/TW). */
	public static int languageType;

	/** Headset connection: 0 disconnected, 3 connecting, 4 connected. */
	public static int bluetoothState;
	public static boolean headsetDisconnected;
	public static String currentDeviceId;
	/** Whether the forum home has its data. */
	public static boolean dataLoaded;

	public static boolean isChinese(Context context) {
		// Only the language is compared, so mainland, HK and TW Chinese locales all count as
		// Chinese.
		return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
	}
}
