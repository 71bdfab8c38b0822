package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one audio file into the music folder, in the background (DownloadTask), into
 * "name.tmp" renamed to "name" when complete. The bytes done are kept in Musicdownload.db
 * (DownLoadHelper), so a paused download goes on from where it stopped. Reports to the service's
 * handler: what 0 progress (arg1 bytes done, arg2 file size), 4 failed; and a finished (or failed)
 * download to its DownloadListener. Every message carries the AudioItem in obj.
 */
public class Downloader {

	/** Folder the files are saved in: the one the player plays from. */
	public static String downloadDir = AudioState.musicDir;

	public enum DownloadState {
		Compeleted, Failed
	}

	public interface DownloadListener {
		void onDownloadFinished(AudioItem item, DownloadState state);
	}

	private static final String FREE = "free";
	private static final String DOWNLOADING = "downloading";
	private static final String PAUSED = "paused";
	private static final String STOPPED = "stopped";

	final Handler handler;
	final String tag = "Downloader";
	int musicId;
	String downloadUrl;
	AudioItem item;
	volatile String status = FREE;
	/** Counts download() calls; only the task of the latest one may write or report. */
	volatile int generation;
	/**
	 * The generation whose task has reached its finally block; 0 once onTaskFinished has handled
	 * it.
	 */
	volatile int ended;
	private final AtomicInteger started = new AtomicInteger();
	private boolean completed;
	private final Context context;
	private final DownloadListener listener;

	public Downloader(Context context, Handler handler, DownloadListener listener) {
		this.context = context;
		this.handler = handler;
		this.listener = listener;
	}

	public void download(AudioItem item) {
		this.item = item;
		musicId = item.getId();
		downloadUrl = item.getUrl();
		completed = false;
		generation++;
		status = DOWNLOADING;
		new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public boolean isDownloading() {
		return DOWNLOADING.equals(status);
	}

	/**
	 * A task keeps going only while not paused or stopped and while no later download() has
	 * started another task.
	 */
	private boolean isCurrent(int run) {
		return isDownloading() && run == generation;
	}

	public boolean isPaused() {
		return PAUSED.equals(status);
	}

	public void pause() {
		status = PAUSED;
	}

	public void stop() {
		status = STOPPED;
	}

	/** Forgets the saved progress and the partial file. */
	public void delete() {
		// There is nothing to forget before the first download().
		if (downloadUrl == null) {
			return;
		}
		DownLoadHelper helper = new DownLoadHelper(context);
		helper.deleteDownloadInfo(downloadUrl);
		helper.closeDatabase();
		tempFile().delete();
	}

	private String fileName() {
		return downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
	}

	private File tempFile() {
		return new File(downloadDir + "/" + fileName() + ".tmp");
	}

	/**
	 * Runs in DownloadTask: fetches the bytes not yet saved, posting progress, until done, paused
	 * or stopped. True when the whole file is saved.
	 */
	boolean downloadFile() {
		// Tasks are numbered in start order, so run equals generation only for the task of the
		// latest download().
		int run = started.incrementAndGet();
		DownLoadHelper helper = new DownLoadHelper(context);
		HttpURLConnection conn = null;
		try {
			File temp = tempFile();
			temp.getParentFile().mkdirs();
			List<DownloadInfo2> infos = helper.queryDownloadInfos(downloadUrl);
			int done = 0;
			// With no saved row, any leftover tmp file is stale and the download starts from byte
			// 0.
			if (infos.isEmpty()) {
				temp.delete();
				List<DownloadInfo2> fresh = new ArrayList<DownloadInfo2>();
				fresh.add(new DownloadInfo2(0, 0, 0, 0, downloadUrl, 1));
				helper.insertDownloadInfos(fresh);
			} else {
				// Resumes from the smaller of the saved count and the tmp length, so the file has
				// no gap and no bytes beyond what the row records.
				done = (int) Math.min(infos.get(0).getCompleteSize(), temp.length());
			}
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if ((code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) || !isCurrent(run)) {
				return false;
			}
			// 200 means the server ignored the Range header and sends the whole file, so writing
			// restarts at 0.
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			}
			// Example: 1000 bytes saved and a 206 reply of 4000 bytes gives fileSize 5000. An
			// unknown length (-1) gives done - 1.
			int fileSize = done + conn.getContentLength();
			RandomAccessFile out = new RandomAccessFile(temp, "rw");
			// Cuts off any tmp bytes beyond the resume point before appending.
			out.setLength(done);
			out.seek(done);
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			try {
				// Checked again after the blocking read, so a chunk that arrives after a pause or
				// a newer download() is dropped unwritten.
				while (isCurrent(run) && (n = in.read(buffer)) > 0 && isCurrent(run)) {
					out.write(buffer, 0, n);
					done += n;
					// The row is updated after every chunk, so a pause resumes from the last
					// written byte.
					helper.updateCompleteSize(0, done, downloadUrl);
					Message msg = handler.obtainMessage(0, done, fileSize, item);
					handler.sendMessage(msg);
				}
			} finally {
				out.close();
				in.close();
			}
			// A short body fails, unless the server gave no length; then whatever arrived counts
			// as the whole file.
			if (!isCurrent(run) || (fileSize > done && conn.getContentLength() >= 0)) {
				return false;
			}
			File target = new File(downloadDir + "/" + fileName());
			// The old copy goes first. The row is dropped only after a successful rename, so a
			// failed rename still resumes from the tmp file.
			target.delete();
			completed = temp.renameTo(target);
			if (completed) {
				helper.deleteDownloadInfo(downloadUrl);
			}
			return completed;
		} catch (Exception e) {
			Log.e(tag, "download failed " + downloadUrl, e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			helper.closeDatabase();
			// Only the latest task marks itself ended, so onTaskFinished ignores an older task.
			if (run == generation) {
				ended = run;
			}
		}
	}

	/** On the main thread after downloadFile: tells the service how it ended. */
	void onTaskFinished() {
		// A result from an older task, or a second call for the same task, is ignored.
		if (ended != generation) {
			return;
		}
		ended = 0;
		if (completed) {
			status = FREE;
			listener.onDownloadFinished(item, DownloadState.Compeleted);
		} else if (isDownloading()) {
			status = FREE;
			handler.sendMessage(handler.obtainMessage(4, item));
			listener.onDownloadFinished(item, DownloadState.Failed);
		}
	}
}
