package cn.com.beltaren.guolongsleep.main.common;

import android.content.Context;
import android.os.Handler;

/**
 * Where the screens leave their handlers so that others can reach them: the home menu (player
 * and list events 11100-11700, 2025, 2035), the main activity (2027), "my audios" (103) and the
 * lock screen.
 */
public class AudioStateManager {

	private static AudioStateManager instance;

	private Handler handler;
	private Handler secondaryHandler;
	private Handler audioHandler;
	private Handler lockHandler;

	/**
	 * One shared instance for every screen; the context is not kept. Each handler is null until
	 * its screen sets it, and the last setter wins.
	 */
	public static synchronized AudioStateManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioStateManager();
		}
		return instance;
	}

	/** The home menu's handler. */
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** The main activity's handler. */
	public Handler getSecondaryHandler() {
		return secondaryHandler;
	}

	public void setSecondaryHandler(Handler secondaryHandler) {
		this.secondaryHandler = secondaryHandler;
	}

	/** The "my audios" screen's handler. */
	public Handler getAudioHandler() {
		return audioHandler;
	}

	public void setAudioHandler(Handler audioHandler) {
		this.audioHandler = audioHandler;
	}

	/** The lock screen's handler. */
	public void registerHandler(Handler handler) {
		this.lockHandler = handler;
	}
}
