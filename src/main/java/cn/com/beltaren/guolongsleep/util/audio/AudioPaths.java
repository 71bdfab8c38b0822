/*
 * Builds the folder paths used for recorded PCM and converted WAV files, each placed under the
 * external storage root, plus that root's Android/data folder, and extracts a file name from a
 * path.
 */
package cn.com.beltaren.guolongsleep.util.audio;

import android.os.Environment;

public class AudioPaths {
	public static String rootFolder = "beltaren/headset";
	/**
	 * Computed once at class load from the value rootFolder has then, giving
	 * "/beltaren/headset/pcm/"; assigning rootFolder later changes none of these final paths.
	 */
	public static final String PCM_DIR = (new StringBuilder()).append("/").append(rootFolder).append("/pcm/").toString();
	public static final String WAV_DIR = (new StringBuilder()).append("/").append(rootFolder).append("/wav/").toString();
	public static final String externalPcmDir = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(PCM_DIR).toString();
	public static final String externalWavDir = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(WAV_DIR).toString();
	public static final String externalAndroidDataDir;
	
	/**
	 * Returns the text after the last slash, e.g. "a/b.pcm" gives "b.pcm"; a trailing slash gives
	 * an empty string and a path with no slash gives null.
	 */
	public static synchronized String getFileName(String path){
		int pos = path.lastIndexOf("/");
		if (pos != -1 ) {
			return path.substring(pos + 1,path.length());
		}
		return null;
		
	}


	static 
	{
		
		externalAndroidDataDir = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Android/data").toString();
	}
}
