package cn.com.beltaren.guolongsleep.util;

import java.io.File;

import cn.com.beltaren.guolongsleep.util.common.FileTypeUtil;

/**
 * Tells audio files apart by their name's extension.
 */
class AudioFileChecker {
	/**
	 * These are compared with the name's extension after it is lower-cased, so "Song.MP3" matches
	 * "mp3".
	 */
	private static final String[] AUDIO_TYPES = { "mp3", "wav", "ogg", "aac", "m4a", "amr", "flac", "wma" };

	static boolean isAudioFile(String path) {
		return FileTypeUtil.isAllowedType(AUDIO_TYPES, new File(path));
	}
}
