package cn.com.beltaren.guolongsleep.main.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the sleep-music player shared by the home screen, the lock screen, "my audios" and the
 * download service: the audio lists, the download bookkeeping per audio id, and the commands sent
 * to MusicService (MUSICSERVICE_ACTION: control 1 play, 2 pause, 3 stop, with the file name of the
 * track in musicDir) and to its binaural-beat box (MUSICBOX_ACTION).
 */
public class AudioState {

	/** Broadcast of the download progress, sent by DownloadHandler and heard by MixAudioAdapter. */
	public static final String DOWNLOAD_ACTION = "cn.com.beltaren.guolongsleep.DOWNLOAD_ACTION";
	/** Folder the tracks are downloaded to and played from. */
	public static String musicDir = AppConstants.AUDIO_DIR;

	/** Every local audio row (audio store), in list order. */
	public static List<AudioItem> audioList = new ArrayList<AudioItem>();
	/** The home list: the audios ready to play; the saved play position indexes it. */
	public static List<AudioItem> availableAudio = new ArrayList<AudioItem>();
	public static List<AudioItem> userAudioCache = new ArrayList<AudioItem>();

	public static MyAudioDownService downService;
	public static ServiceConnection serviceConnection;
	/** Items being downloaded, by id. */
	public static Map<Integer, AudioItem> downloadingItems = new HashMap<Integer, AudioItem>();
	public static Map<Integer, Boolean> downloadWaiting = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> downloadFinished = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> downloadPausing = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> downloadingFlags = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> downloadEnabled = new HashMap<Integer, Boolean>();
	public static Map<Integer, Integer> downloadProgress = new HashMap<Integer, Integer>();
	public static List<Integer> downloadIds = new ArrayList<Integer>();

	public static boolean readyToPlay, needUpdate, needRestore, needResetUi, serviceReady, synced,
			needSync, syncPending, syncRequested, isSyncing, mainResumed, homeKeyPressed, needReload,
			needAdapterRefresh, pendingLayoutRefresh, dirty, changed, listChanged, listRefreshed,
			needSave, editMode, playingDeleted, autoPlayPending, playbackStopped, refreshPending,
			resumeFlag, picturesChanged, isNewLoad, mixRequested, hasMixAudios;

	public static int selectedCount, playIndex, pageIndex, screenWidth, screenHeight;
	public static Bitmap avatarBitmap;

	/**
	 * Sends MusicService a play (1), pause (2) or stop (3) for the named track.
	 */
	public static void sendPlayCommand(int control, String musicName, Context context) {
		// The "control" and "musicName" extra keys must match what MusicService reads from this
		// broadcast.
		Intent intent = new Intent(MusicUtils.MUSIC_SERVICE_ACTION);
		intent.putExtra("control", control);
		intent.putExtra("musicName", musicName);
		context.sendBroadcast(intent);
	}

	/**
	 * Starts or stops (state MusicUtils.STATE_PLAY / STATE_STOP) the binaural beat with its volume.
	 */
	public static void sendBbtState(Context context, int state, String musicName, float volume) {
		// The "state", "BBTMusicName" and "volume" extra keys must match the music box receiver.
		Intent intent = new Intent(MusicUtils.MUSIC_BOX_ACTION);
		intent.putExtra("state", state);
		intent.putExtra("BBTMusicName", musicName);
		intent.putExtra("volume", volume);
		context.sendBroadcast(intent);
	}

	/**
	 * The track's name in musicDir: the last segment of its path or download URL.
	 */
	public static String buildPlayState(String path) {
		// Without a '/' the whole string is returned, since lastIndexOf gives -1 and the substring
		// starts at 0.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Plays the selected track (AppPreferences music name) from its start. */
	public static void startPlayback(Context context) {
		// Stop before play, so the track restarts from its beginning and does not go on from a
		// pause.
		String musicName = buildPlayState(AppPreferences.getMusicName(context));
		sendPlayCommand(3, musicName, context);
		sendPlayCommand(1, musicName, context);
	}

	public static void pausePlayback(Context context) {
		sendPlayCommand(2, buildPlayState(AppPreferences.getMusicName(context)), context);
	}

	/** Goes on with a paused track; plays the selected one when nothing is paused. */
	public static void resumePlayback(Context context) {
		sendPlayCommand(1, buildPlayState(AppPreferences.getMusicName(context)), context);
	}

	public static boolean isFileExists(String path) {
		// A track (its local path or its download URL) is there when its file is in musicDir, where it is played from.
		return new File(musicDir + buildPlayState(path)).isFile();
	}

	/** Whether the track behind this download URL is already in musicDir. */
	public static boolean isAudioSaved(String url) {
		// isFileExists takes the last segment again, so this resolves to the same file in musicDir
		// as the name alone.
		return isFileExists(musicDir + buildPlayState(url));
	}

	/**
	 * 1 on Wi-Fi, 2 on another network, 0 offline.
	 */
	public static int getDownloadMode(Context context) {
		// The active network decides the mode: none or unconnected gives 0, so callers can tell
		// offline from mobile.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/**
	 * The date part ("yyyy-MM-dd") of a server date-time; text in another form is kept as it is.
	 */
	public static String parseDate(String dateTime) {
		// Only a full "yyyy-MM-dd HH:mm:ss" value is cut to its date; text that fails to parse
		// comes back unchanged.
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));
		} catch (ParseException e) {
			return dateTime;
		}
	}

	/** Empties the given folder (the user's avatar pictures on sign-out). */
	public static void setDirectory(File dir) {
		// listFiles is null when the folder is missing or unreadable, which leaves nothing to
		// delete. A non-empty subfolder fails to delete and stays.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
