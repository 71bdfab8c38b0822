/*
 * Body of the capture thread: raises its priority to urgent audio, starts the manager's recorder
 * and loops while the manager's recording flag is true, copying each read to the output file and
 * the listener.
 */
package cn.com.beltaren.guolongsleep.util.audio;

import android.os.Process;

import common.util.log.DebugLog;

class RecordingTask implements Runnable {

		final AudioRecordManager manager;

		RecordingTask(AudioRecordManager manager)
		{
			this.manager = manager;
		}

		public void run()
		{

			try
			{
				Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

				byte buffer[] = new byte[manager.bufferSize];
				// An uninitialized recorder is released and the thread ends without capturing.
				if (manager.recorder.getState() != 1)
				{
					manager.releaseRecorder();
					return;
				}

				DebugLog.log("", "");
				manager.recorder.startRecording();
				while (manager.recording)
				{
					if (manager.recorder != null)
					{
						int i = manager.recorder.read(buffer, 0, manager.bufferSize);
						// -3 and -2 are AudioRecord's invalid-operation and bad-value codes and
						// only skip this pass; 0 or -1 end the loop.
						if (i == -3 || i == -2)
							continue;
						if (i == 0 || i == -1)
							break;
						if (manager.outputStream != null)
							manager.outputStream.write(buffer, 0, i);
						// The same buffer is refilled by the next read, so a listener that keeps
						// data must copy the first i bytes.
						if (manager.listener != null)
							manager.listener.onAudioData(buffer, i);
						continue;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
