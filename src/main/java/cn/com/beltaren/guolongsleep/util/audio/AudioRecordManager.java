/*
 * Singleton that captures 8000 Hz mono 16-bit PCM from the microphone on a background thread. A
 * start call first stops any earlier capture, recreates the AudioRecord if needed and starts a
 * fresh thread running RecordingTask, which reads the recorder, appends bytes to outputStream when
 * one is open and hands them to the listener. startRecordingToFile opens that stream first, while
 * startRecording passes data only to the listener. The recording flag, recorder, stream and buffer
 * size are package fields that RecordingTask reads directly, and stopRecording or releaseRecorder
 * end the loop before the recorder is released and the stream closed.
 */
package cn.com.beltaren.guolongsleep.util.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import common.util.log.DebugLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordManager {

	private AudioRecordManager()
	{
		recording = false;
		stopped = true;
		recordRunnable = new RecordingTask(this);
		
		// The minimum buffer size for this format is used both to build the AudioRecord and as the
		// length of each read in RecordingTask.
		bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				 AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT); 
		createRecorder();
	}

	/**
	 * Clears the flag the read loop checks, waits 100 ms and interrupts the thread only when it is
	 * RUNNABLE; every path, including exceptions, leaves recordThread null.
	 */
	private void stopRecordThread()
	{
		try
		{
			recording = false;
			stopped = true;
			if (recordThread != null && Thread.State.RUNNABLE == recordThread.getState())
			{
				try
				{
					Thread.sleep(100L);
					recordThread.interrupt();
				}
				catch (Exception exception)
				{
					recordThread = null;
				}
			}
			recordThread = null;
		}
		catch (Exception exception1)
		{
			exception1.printStackTrace();
		}
		finally
		{
			recordThread = null;
		}
	}

	private void startRecordThread()
	{
		// Because stopRecordThread nulls recordThread, the check below always passes and each
		// start gets a new thread sharing the one RecordingTask.
		stopRecordThread();
		recording = true;
		stopped = false;
		// stopRecording and releaseRecorder set recorder to null, so a restart after them builds a
		// new one here.
		if (recorder == null)
			createRecorder();
		if (recordThread == null)
		{
			recordThread = new Thread(recordRunnable);
			recordThread.start();
		}
	}

	public void createRecorder()
	{
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				 AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}
	
	
	/**
	 * Stops the thread before stopping and releasing the recorder, so the loop sees recording
	 * false before the recorder goes away, then flushes and closes any open file; an exception
	 * from stop or release is ignored and can leave recorder non-null.
	 */
	public void releaseRecorder(){
		try{
			stopRecordThread();
			if (recorder != null)
			{
				try
				{
					// State 1 is AudioRecord.STATE_INITIALIZED; stop is skipped for a recorder
					// that never initialized, but release still runs.
					if (recorder.getState() == 1)
						recorder.stop();
					if (recorder != null)
					{
						recorder.release();
						recorder = null;
					}
				}
				catch (Exception exception1) { 
				}
			}
			if (outputStream != null)
			{
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
		}
	}
	/**
	 * Runs the same steps as releaseRecorder: end the thread, stop and release the recorder, then
	 * close the output file.
	 */
	public void stopRecording()
	{
		try{
			stopRecordThread();
			if (recorder != null)
			{
				try
				{
					if (recorder.getState() == 1)
						recorder.stop();
					if (recorder != null)
					{
						recorder.release();
						recorder = null;
					}
				}
				catch (Exception exception1) { 
				}
			}
			if (outputStream != null)
			{
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
		}
	}

	public static AudioRecordManager getInstance()
	{
		// Lazy creation with a second null check inside the lock, so a thread that waited for the
		// lock reuses the instance another thread just built.
		if (instance == null)
		{
			synchronized (AudioRecordManager.class)
			{
				if (instance == null)
					instance = new AudioRecordManager();
			}
		}
		return instance;
	}

	/**
	 * Opens and empties the file at the given path before capture starts, so every read is
	 * appended to it; if creating the file throws, the thread is not started.
	 */
	public void startRecordingToFile(String _s)
	{
		try
		{
			DebugLog.log("AudioRecordManager", new StringBuilder().append("").append(_s).toString() );
			createOutputFile(_s);
			
			startRecordThread();
			return ;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return ;
	}

	public AudioDataListener getListener()
	{
		return listener;
	}

	/**
	 * Builds a base name from the current time in milliseconds, e.g. 123456 gives
	 * pttrecord_1_123456; callers add the extension.
	 */
	public String createFileName()
	{
		return (new StringBuilder()).append("pttrecord_").append("1_").append(System.currentTimeMillis()).toString();
	}

	public void setListener(AudioDataListener _listener)
	{
		listener = _listener;
	}

	/**
	 * 
	 * return : void
	 *
	 * @Description : 创建录音文件
	 */
	private void createOutputFile(String _path) throws Exception
	{
		File file1 = new File(_path);
		// Parent folders are only made for a new file; a path with no parent makes getParentFile
		// null, and the exception reaches startRecordingToFile's catch.
		if(!file1.exists()){
			file1.getParentFile().mkdirs();
		}
		// An existing file is deleted and recreated so the append-mode stream below starts from an
		// empty file.
		if (file1.exists())
		{
			
			DebugLog.log("xx", 
					new StringBuilder().append("showUserRecordStusts").append("  ").append("setPath").append("   ")
							.append("文件存在删除 ")
							.toString());
			file1.delete();
		}
		DebugLog.log("xx", 
						new StringBuilder().append("showUserRecordStusts").append("  ").append("setPath").append("   ")
								.append("创建新文件 ")
								.toString());
		try
		{
			if (!file1.createNewFile())
				System.out.println("File already exists");
		}
		catch (IOException ioexception)
		{
			DebugLog.logError("", ioexception);
		}
		// Append mode starts at byte 0 here since the file was just made empty; RecordingTask
		// writes to this stream until a stop closes it.
		outputStream = new DataOutputStream(new FileOutputStream(file1, true));
	}

	public void startRecording(AudioDataListener _audiodataListener)
	{
		try
		{
			DebugLog.log("AudioRecordManager", new StringBuilder().append("isStop").append("  ").append(this.stopped).toString() );
			DebugLog.log("xx", "");
			// Closes any earlier capture and output file first, so this session has no open
			// stream; the recorder released here is rebuilt in startRecordThread.
			stopRecording();
			// currentPath gets a .pcm name inside externalPcmDir, but no file is opened for it
			// here.
			currentPath = new StringBuilder().append(AudioPaths.externalPcmDir).append(createFileName()).append(".pcm").toString();
			this.listener = _audiodataListener;
			startRecordThread();
			return ;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return;
	}

	private static AudioRecordManager instance;
	private Runnable recordRunnable;
	private Thread recordThread;
	private boolean stopped;
	/**
	 * Non-null only between startRecordingToFile and a stop; RecordingTask writes each read buffer
	 * to it while set.
	 */
	DataOutputStream outputStream;
	private final String TAG = "AudioRecordManager";
	/**
	 * Loop condition for RecordingTask; startRecordThread sets it true and stopRecordThread sets
	 * it false.
	 */
	boolean recording;
	
	public 	AudioDataListener listener;
	String currentPath;
	AudioRecord recorder;
	private static final int SAMPLE_RATE = 8000;
	int bufferSize;
}
