/*
 * Holds shared music-player constants and static playback state, plus two helpers that turn a
 * millisecond count into minute:second text.
 */
package cn.com.beltaren.guolongsleep.main.util.playMusic;

import java.text.SimpleDateFormat;

public class MusicUtils {
	/** 音乐服务ACTION */
	public static final String MUSIC_SERVICE_ACTION = "cn.com.beltaren.guolongsleep.MUSICSERVICE_ACTION";
	/** 音乐盒ACTION */
	public static final String MUSIC_BOX_ACTION = "cn.com.beltaren.guolongsleep.MUSICBOX_ACTION";
	/** 播放器状态--停止 */
	public static final int STATE_STOP = 0;
	/** 播放器状态--播放 */
	public static final int STATE_PLAY = 1;
	/** 播放器状态--暂停 */
	public static final int STATE_PAUSE = 2;
	public static final int STATE_OTHER = 3;
	public static boolean isBoxPlaying = false;// 是否在播放
	public static String currentMusicName = "";// 当前音乐名
	public static String currentTimeText = "";// 进度时间
	public static String totalTimeText = "";// 总时间
	

	public static boolean isPausedByFocus=false;//是否是由焦点变化而暂停
	// 最大进度条
	public static int progress = 0;

	/**
	 * Treats the value as an instant in milliseconds and formats it with the pattern mm:ss, so
	 * only the minute and second fields of that instant appear.
	 */
	public static String formatTime(int time) {
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		sdf.format(time);
		return sdf.format(time);
	}

	/**
	 * Builds zero-padded minute:second text by integer division: 125000 ms gives 125 s, minute 2,
	 * second 5, so 02:05, and minutes never roll over into hours.
	 */
	public static String formatDurationMillis(int milliseconds) {
		int seconds = milliseconds / 1000;
		int minute = seconds / 60;
		int second = seconds % 60;
		String minuteText = "";
		String secondText = "";
		if (minute < 10) {
			minuteText = "0" + minute;
		} else {
			minuteText = minute + "";
		}

		if (second < 10) {
			secondText = "0" + second;
		} else {
			secondText = second + "";
		}

		return minuteText + ":" + secondText;
	}
}
