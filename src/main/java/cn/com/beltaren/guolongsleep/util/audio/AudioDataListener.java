/*
 * Callback that receives recorded PCM bytes; only the first len bytes are valid.
 */
package cn.com.beltaren.guolongsleep.util.audio;

public interface AudioDataListener {
	    public void onAudioData(byte[] pcmData, int len);
	 }
