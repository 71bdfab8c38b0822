/*
 * Keeps the music player's shared state in public static fields and offers static helpers. The
 * file helpers map a name to an .mp3 file under AppConstants.AUDIO_DIR_ALT, then test for that
 * file or delete it; they swallow any error. The toast helpers reuse one Toast and only change its
 * text when the text differs. resetPlayerState writes fixed download values to AppPreferences,
 * sets playState to 0 and clears playedSongs.
 */
package cn.com.beltaren.guolongsleep.util.music;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicManager {
	/**
	 * All these fields are static, so every caller in the process reads and changes the same
	 * values and maps; this class adds no synchronization.
	 */
	public static boolean enabled = true;
	public static boolean[] flags;
	public static List<Boolean> flagList = new ArrayList<Boolean>();
	
	public static Map<Integer,Long> timeMap = new HashMap<Integer, Long>();
	public static Map<Integer,Song> songMap = new HashMap<Integer, Song>();
	public static Map<Integer,Integer> valueMap = new HashMap<Integer, Integer>();
	public static Map<Integer,Song> songCache = new HashMap<Integer, Song>();
	public static int maxCount = 5;
	public static int currentIndex = -1;
	public static Map<Integer,Integer> modeMap = new HashMap<Integer, Integer>();
	public static Map<Integer,Integer> stateMap = new HashMap<Integer, Integer>();
	public static Map<Integer,Integer> levelMap = new HashMap<Integer, Integer>();
	public static Map<Integer,Long> startTimeMap = new HashMap<Integer, Long>();
	public static Map<Integer,Long> endTimeMap = new HashMap<Integer, Long>();
	public static Map<Integer,Song> playedSongs = new HashMap<Integer, Song>(); 
	public static boolean paused = false;
	public static int playMode = 1;
	public static int repeatMode = 3;
	public static int playState = 0;
	public static int loopCount = 1;
	public static int step = 1;
	public static int lastPlayedId = -1;
	public static boolean shuffleEnabled = true;
	public static int pendingId = -1;
	public static boolean autoNext = true;
	public static int speed = 1;
	
	public static int count = 0;
	
	/**
	 * 删除一个音乐
	 * @param musicName
	 */
	public static void deleteMusic(String musicName) {
		String name;
		File file;

		try {
			// toMp3Name runs first, so "rain" and "rain.mp3" name the same file.
			name = AppConstants.AUDIO_DIR_ALT + toMp3Name(musicName);
			file = new File(name);
			if (file.exists()) {
				// The result of delete is ignored, and any exception, such as one from a null
				// name, is swallowed, so callers are not told whether a file was removed.
				file.delete();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 判断是否有这个音乐
	 * @param musicName
	 * @return
	 */
	public static boolean hasMusic(String musicName) {
		try {
			String name = AppConstants.AUDIO_DIR_ALT + toMp3Name(musicName);
			File file = new File(name);
			if (!file.exists()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			// A null name throws in toMp3Name and ends up here, which reports false.
			return false;
		}
	}

	/**
	 * 把名字改成含有.mp3的名字
	 * @param musicName
	 * @return
	 */
	public static String toMp3Name(String musicName) {
		// The match is case-sensitive, so "song.MP3" does not match and becomes "song.MP3.mp3".
		if (musicName.endsWith(".mp3")) {
			Log.e("BIG", "musicName  the last have '.mp3'+///" + musicName);
		} else {
			musicName = musicName + ".mp3";
			Log.e("BIG", "musicName  the last  have not '.mp3'+///" + musicName);
		}

		return musicName;
	}
	
	/**
	 * The Toast is created on the first call and reused afterwards, so later calls update and
	 * re-show it instead of stacking new ones.
	 */
	protected static Toast toast = null; 
	private static String lastText ;
	private static long lastShowTime = 0;
	private static long currentShowTime = 0;
	/**
	 * show message
	 * 
	 * @param context
	 * @param text
	 */
	public static void showMessage(Context context, String text) {
		showToast(context, text);

	}
	/**
	 * 使用toast显示文字
	 * 
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, String text) {

		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
			lastShowTime = System.currentTimeMillis();
		} else {
			currentShowTime = System.currentTimeMillis();
			// Repeated text is shown again only if the clock has moved past lastShowTime;
			// different text replaces the Toast's text and is always shown.
			if (text.equals(lastText)) {
				if (currentShowTime - lastShowTime > 0) {
					toast.show();
				}
			} else {
				lastText = text;
				toast.setText(text);
				toast.show();
			}
		}
		lastShowTime = currentShowTime;
	}
	/**
	 * 用传入id值的常量显示toast
	 * 
	 * @param ctx
	 * @param res
	 */
	@SuppressWarnings("deprecation")
	public static void showToast(Context ctx, int res) {
		// Resolves the string resource first, then takes the same reuse path as the text version.
		String str = ctx.getResources().getString(res);
		showToast(ctx, str);
	}
	
	/**
	 * 重置声音播放器的状态
	 */
	public static void resetPlayerState(Context context) {
		// Sets the stored download state to true, and the id, count and type to -1, -1 and -10.
		AppPreferences.setDownState(context, true);
		playState = 0; 
		AppPreferences.setDownMusicId(context, -1);
		AppPreferences.setDownMusicCount(context, -1);
		AppPreferences.setDownMusicType(context, -10);
		// The map is shared and static, so every holder of playedSongs sees it emptied.
		MusicManager.playedSongs.clear();
	}
}
