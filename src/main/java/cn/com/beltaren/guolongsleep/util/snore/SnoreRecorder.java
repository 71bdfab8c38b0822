/*
 * Wraps a single Android AudioRecord that captures 16-bit mono PCM from the microphone at 8000 Hz
 * and is shared through a lazily created static instance. Callers start it, read into short arrays
 * sized by getBufferSize, and call release, which stops and frees the AudioRecord and clears the
 * instance so the next getInstance builds a new one.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class SnoreRecorder {

	private static SnoreRecorder instance;
	private static final String TAG = "SnoreRecord";
	private static final int sampleRate = 8000;						//设置采样率,8000表示每秒取8000次样本值
	private static final int channelConfig = AudioFormat.CHANNEL_IN_MONO; // 设置音频录制的声道为单声道
	private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 设置音频数据的格式为PCM_16位
	private static final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);//	用于定义数据缓存的大小
	private AudioRecord recorder;

	public static SnoreRecorder getInstance() {
		if (instance == null) {
			instance = new SnoreRecorder();
		}
		return instance;
	}

	private SnoreRecorder() {
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				sampleRate,		channelConfig,		audioFormat,		bufferSize);
		if (recorder == null) {
			Log.e(TAG, "INITIALIZE ERROR");
			throw new ExceptionInInitializerError("INITIALIZE ERROR");
		}
	}

	public static int getBufferSize() {
		return bufferSize;
	}

	/**
	 * Stops before releasing, and nulls the field so start and stop then log UNINITIALIZE instead
	 * of touching a freed recorder.
	 */
	private void releaseRecorder() {
		stop();
		recorder.release();
		recorder = null;
	}
	
	/**
	 * Errors during release are logged, not thrown.
	 */
	public void release() {
		try {
			releaseRecorder();
			instance = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void start() {
		if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
			// State 1 is RECORDSTATE_STOPPED, so recording starts only from a stopped recorder.
			if (recorder.getRecordingState() == 1) {
				recorder.startRecording();
			} else {
				Log.w(TAG, "alreadly Recording");
			}
		} else {
			Log.e(TAG, "UNINITIALIZE");
		}
	}

	public void stop() {
		if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
			// State 3 is RECORDSTATE_RECORDING, so stop is only issued while recording.
			if (recorder.getRecordingState() == 3) {
				recorder.stop();
			} else {
				Log.w(TAG, "alreadly Stop");
			}
		} else {
			Log.e(TAG, "UNINITIALIZE");
		}
	}

	/**
	 * Blocks until data arrives and returns the count of shorts read, or a negative AudioRecord
	 * error code.
	 */
	public int read(short[] buffer, int offset, int length) {
		return recorder.read(buffer, offset, length);
	}

}
