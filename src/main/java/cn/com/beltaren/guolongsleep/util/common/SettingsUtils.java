/*
 * Stores the app's settings in the single private SharedPreferences file named by PREFS_NAME and
 * builds date strings and storage paths. Every getter and setter opens that file through getPrefs,
 * and each setter writes with commit, which saves synchronously. Some keys are fixed constants,
 * and others are made by appending a position or tag to a prefix, so one call pattern serves many
 * slots. The path fields are static and mutable, and getPicturePath overwrites askDirPath with the
 * stored value.
 */
package cn.com.beltaren.guolongsleep.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.dbhelp.AppVersionUtil;

import java.util.Calendar;
import java.util.Date;

public class SettingsUtils {
	public static final String KEY_INIT_RECORD_USER_ID = "InitRecordUserId";
	public static final String KEY_PIC_SAVE_SIZE = "picSaveSize";
	public static final String KEY_ASK_TOPIC_JSON = "askTopicJson";
	
	public static final String KEY_HAS_UPDATE_ASK_TOPIC = "isHasUpdateAskTopicJson";
	public static final String KEY_WIFI_SYNC = "isWifiSync";
	public static final String KEY_SAVE_PIC = "isSavePic";
	public static final String KEY_PN_MSG = "isPN_Msg";
	
	/**
	 * Both paths begin with a separator so they can be appended straight to a storage root;
	 * getPicturePath replaces askDirPath with the saved picture path.
	 */
	public static String askDirPath = "/omesoft/zzzsleep/ask/";
	public static String databaseDirPath = "/omesoft/zzzsleep/databases/";
	public static final String PREFS_NAME = "enjoyhealth";
	public static int defaultUnit = 1;
	public static int defaultDays = 30;
	
	private static boolean cachedFlag;
	private static String cachedPath;
	private static String cachedString;
	private static int cachedValue;
	
	
	
	/**
	 * Builds a "year-MM-dd HH:mm:ss" string from the deprecated Date getters, which use the local
	 * time zone.
	 */
	public static String getDateMonthsAgo(int monthsAgo) {
		Date date = Calendar.getInstance().getTime();
		int thisYear = date.getYear() + 1900;
		int thisMonth = date.getMonth() + 1;//一般从0月开始
		int thisDate = date.getDate();
		int thisHours = date.getHours();
		int thisMinutes = date.getMinutes();
		int thisSeconds = date.getSeconds();
		int lastMonth = thisMonth - monthsAgo;
		int lastYear = thisYear;
		// Moves back one year only, e.g. month 2 with monthsAgo 3 gives -1 + 12 = 11 of the
		// previous year.
		if (lastMonth <= 0) {
			lastYear = thisYear - 1;
			lastMonth += 12;
		}
		int lastDate = thisDate;
		// Caps the day at 28 so that the result names a day every month has, e.g. day 31 becomes
		// 28.
		if (lastDate > 28) {
			lastDate = 28;
		}
		return lastYear + "-" + padTwoDigits(lastMonth) + "-"
				+ padTwoDigits(lastDate)
				+ " " + padTwoDigits(thisHours) + ":"
				+ padTwoDigits(thisMinutes) + ":"
				+ padTwoDigits(thisSeconds);
	}
	
	/**
	 * Prefixes a zero only to one-character strings, e.g. 7 gives "07" and 12 stays "12".
	 */
	public static String padTwoDigits(int i) {
		String atom = i + "";
		if (atom.length()==1) {
			return "0" + atom;
		}else {
			return atom;
		}
	}
	
	/**
	 * Same layout as getDateMonthsAgo but with no seconds: "year-MM-dd HH:mm".
	 */
	public static String getCurrentDateTimeString () {
		Date date = Calendar.getInstance().getTime();
		int thisYear = date.getYear() + 1900;
		int thisMonth = date.getMonth() + 1;//一般从0月开始
		int thisDate = date.getDate();
		int thisHours = date.getHours();
		int thisMinutes = date.getMinutes();
		return thisYear + "-" + padTwoDigits(thisMonth) + "-"
				+ padTwoDigits(thisDate)
				+ " " + padTwoDigits(thisHours) + ":"
				+ padTwoDigits(thisMinutes);
	}
	
	public static String getPicturePath (Context context) {
			askDirPath = getPrefs(context).getString("PICTURE_SAVE_PATH", askDirPath);
		return askDirPath;
	}
	
	public static void setPicSaveSize(Context context, int size) {
		getPrefs(context).edit().putInt(KEY_PIC_SAVE_SIZE, size).commit();
	}
	
	/**
	 * Opens the file afresh on every call; nothing here caches the instance.
	 */
	public static SharedPreferences getPrefs (Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs;
	}
	
	public static boolean isAskTopicUpdated(Context context) {
		Log.d("test", "isHasUpdateAskTopicJson");
		return getPrefs(context).getBoolean(KEY_HAS_UPDATE_ASK_TOPIC, false);
	}
	
	
	public static boolean isInitAsk(Context context) {
		return getPrefs(context).getBoolean("init_ask", false);
	}
	
	
	/**
	 * The key is the string returned by AppVersionUtil.getVersionString, so a different version
	 * string reads as unset (false) until markFirstRunDone stores it.
	 */
	public static boolean isFirstRunFlagSet (Context context) {
		String keyVerString = AppVersionUtil.getVersionString(context);
		return getPrefs(context).getBoolean(keyVerString, false);
	}
	
	
	public static boolean isPnMsgEnabled(Context context) {
		return getPrefs(context).getBoolean(KEY_PN_MSG, false);
	}
	public static boolean isSavePicEnabled(Context context) {
		return getPrefs(context).getBoolean(KEY_SAVE_PIC, false);
	}
	public static boolean isWifiSyncEnabled(Context context) {
		return getPrefs(context).getBoolean(KEY_WIFI_SYNC, false);
	}
	
	
	public static void markFirstRunDone(Context context) {
		String keyVerString = AppVersionUtil.getVersionString(context);
		getPrefs(context).edit().putBoolean(keyVerString, true).commit();
	}
	/**
	 * Returns 3 when no size has been saved.
	 */
	public static int getPicSaveSize (Context context) {
		return getPrefs(context).getInt(KEY_PIC_SAVE_SIZE, 3);
	}

	public static String getExternalDbDirPath () {
		// The relative databaseDirPath is appended to the external storage root.
		String dbPath = Environment.getExternalStorageDirectory()
	    	.getAbsolutePath().toString()+databaseDirPath;
		return dbPath;
	}
	
	public static void setSavePicEnabled (Context context, boolean value) {
		getPrefs(context).edit().putBoolean(KEY_SAVE_PIC, value).commit();
	}
	public static void setWifiSyncEnabled (Context context, boolean value) {
		getPrefs(context).edit().putBoolean(KEY_WIFI_SYNC, value).commit();
	}
	
	
	/**
	 * Defaults to the internal data path; the relative databaseDirPath stays the suffix of both
	 * directory getters.
	 */
	public static String getDbSavePath (Context context) {
		return getPrefs(context)
				.getString("DB_SAVE_PATH", getInternalDbDirPath());
	}
	
	public static void setInitRecordUserId (Context context, int value) {
		getPrefs(context).edit().putInt(KEY_INIT_RECORD_USER_ID, value).commit();
	}
	
	public static void setDbSavePath (Context context, String path) {
		getPrefs(context).edit().putString("DB_SAVE_PATH", path).commit();
	}
	
	public static void setPicturePath (Context context, String path) {
		getPrefs(context).edit().putString("PICTURE_SAVE_PATH", path).commit();
	}
	
	/**
	 * The data directory's absolute path has no trailing separator, and databaseDirPath starts
	 * with one, so the join gives a single separator.
	 */
	public static String getInternalDbDirPath () {
		String dbPath = Environment.getDataDirectory().getAbsolutePath()+databaseDirPath;
		return dbPath;
	}
	/**
	 * Each position gets its own key, e.g. position 2 reads "healthStatusType2"; -1 means nothing
	 * was saved there.
	 */
	public static int getHealthStatusType (Context context, int position) {
		return getPrefs(context).getInt("healthStatusType"+position, -1);
	}
	public static String getLifeStyleContent (Context context, int position) {
		return getPrefs(context).getString("lifeStyleContent"+position, "");
	}
	
	public static void setInitAsk (Context context, boolean value) {
		 getPrefs(context).edit().putBoolean("init_ask", value).commit();
	}
	
	public static void setLifeStyleContent (Context context, String value, int position) {
		getPrefs(context).edit().putString("lifeStyleContent"+position, value).commit();
	}
	public static void setPnMsgEnabled(Context context, boolean value) {
		getPrefs(context).edit().putBoolean(KEY_PN_MSG, value).commit();
	}
	
	
	public static void setHealthStatusType (Context context, int value, int position) {
		getPrefs(context).edit().putInt("healthStatusType"+position, value).commit();
	}
	
	public static void setAskTopicUpdated(Context context, boolean value) {
		Log.d("test", "setIsHasUpdateAskTopicJson");
		getPrefs(context).edit().putBoolean(KEY_HAS_UPDATE_ASK_TOPIC, value).commit();
	}
	/**
	 * Boxes the stored int and falls back to 1 when no id was saved.
	 */
	public static Integer getInitRecordUserId (Context context) {
		return getPrefs(context).getInt(KEY_INIT_RECORD_USER_ID, 1);
	}
	public static String getHealthStatusContent (Context context, int position) {
		return getPrefs(context).getString("healthStatusContent"+position, "");
	}
	
	public static void setHealthStatusContent (Context context, String content, int position) {
		getPrefs(context).edit().putString("healthStatusContent"+position, content).commit();
	}
	
	/**
	 * Defaults to true, so an unseen tag counts as a first run. The key is the tag plus
	 * "isFirstRun". Note the order of arguments: the tag comes first here but second in
	 * setFirstRun.
	 */
	public static boolean isFirstRun (String TAG, Context context) {
		return getPrefs(context).getBoolean(TAG+"isFirstRun", true);
	}
	
	public static void setFirstRun (Context context, String TAG, boolean value) {
		getPrefs(context).edit().putBoolean(TAG+"isFirstRun", value).commit();
	}
	public static void setAskTopicJson (Context context, String json) {
		getPrefs(context).edit().putString(KEY_ASK_TOPIC_JSON, json).commit();
	}
	/**
	 * Returns an empty string when no JSON was stored.
	 */
	public static String getAskTopicJson (Context context) {
		return getPrefs(context).getString(KEY_ASK_TOPIC_JSON, "");
	}
}
