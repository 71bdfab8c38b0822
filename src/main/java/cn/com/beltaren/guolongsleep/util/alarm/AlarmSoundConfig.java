/*
 * Keeps alarm sound settings in public static fields shared by the whole process, builds the fixed
 * list of six bundled alarm sounds, and reads the saved wake range and per-day values from
 * AppPreferences. The static fields have no locking and hold their values only while the process
 * lives. The instance methods keep no state and read preferences again on every call.
 */
package cn.com.beltaren.guolongsleep.util.alarm;

import android.content.Context;
import android.content.res.Resources;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.SoundItem;

import java.util.ArrayList;
import java.util.List;

public class AlarmSoundConfig {

	public static String presetName = "放松(纯净α波)";
	public static String fallbackName = "作为备用";
	public static String shortDurationLabel = "5分钟";
	public static String longDurationLabel = "30分钟";
	public static String openLabel = "打开";
	public static int defaultSoundIndex = 1;
	public static int defaultVolumeIndex = 1;
	/**
	 * The selected indexes start at -1, which is outside any array index, until some code stores a
	 * choice.
	 */
	public static int selectedSoundIndex = -1;
	public static int selectedDurationIndex = -1;
	public static int selectedVolumeIndex = -1;
	public static int selectedModeIndex = -1;
	public static String[] soundNames;
	public static float[] volumeLevels;
	public static int[] presetIndices;
	public static int[] slotIds = new int[] { -2, -2, -2, -2, -2, -2 };
	public static String[] slotNames = new String[] { "", "", "", "", "", "" };
	public static boolean vibrateEnabled = true;
	public static boolean fadeEnabled = false;
	public static boolean soundEnabled = true;
	public static AlarmHelper alarmHelper = null;
	public static int lastSlot = -1;
	public static int minSlot = 5;
	public static int noneSlot = 0;
	public static int maxSlot = 2;
	public static int defaultSlot = 1;
	public static int zeroSlot = 0;
	public static int maxDurationMinutes = 60;

	/**
	 * Pairs displayNames[i] with fileNames[i] by position, so the two arrays must keep the same
	 * length and order; the loop returns once i reaches displayNames.length, giving six items.
	 * AudioAlarmPlayer.playSoundItem indexes this list and builds raw resource URIs from its file
	 * names.
	 */
	public static List<SoundItem> loadSoundItems(Context context) {
		Resources soundItemsResources = context.getResources();
		String[] displayNames = new String[] {
				soundItemsResources.getString(R.string.jianyue),
				soundItemsResources.getString(R.string.muqin),
				soundItemsResources.getString(R.string.niaoming),
				soundItemsResources.getString(R.string.qingkuai),
				soundItemsResources.getString(R.string.shuqin),
				soundItemsResources.getString(R.string.tianmei) };
		String[] fileNames = new String[] { "ajianyue", "amuqin",
				"aniaoming", "aqingkuai", "ashuqin", "atianmeilingsheng" };
		List<SoundItem> soundItemList = new ArrayList<SoundItem>();
		for (int i = 0;; i++) {
			if (i >= displayNames.length)
				return soundItemList;
			SoundItem soundItem = new SoundItem();
			soundItem.setName(displayNames[i]);
			soundItem.setFileName(fileNames[i]);
			soundItemList.add(soundItem);
		}
	}

	public int getSavedChoice(Context context) {
		return AppPreferences.getAlarmScore(context);
	}

	/** Whole hours of the saved wake range (getSavedChoice, in minutes). */
	public int getSavedHours(Context context) {
		// Example: a saved value of 90 gives 1 here and 30 from getSavedMinutes.
		return getSavedChoice(context) / 60;
	}

	/** Minutes left over the whole hours of the saved wake range. */
	public int getSavedMinutes(Context context) {
		return getSavedChoice(context) % 60;
	}

	/**
	 * Builds a new array of seven values on each call, Sunday first, so index 0 is Sunday and
	 * index 6 is Saturday.
	 */
	public int[] getSavedSlots(Context context) {
		return new int[] {
				AppPreferences.getWeekEndSunday(context),
				AppPreferences.getWeekEndMonday(context),
				AppPreferences.getWeekEndTuesday(context),
				AppPreferences.getWeekEndWednesday(context),
				AppPreferences.getWeekEndThursday(context),
				AppPreferences.getWeekEndFriday(context),
				AppPreferences.getWeekEndSaturday(context) };
	}

}
