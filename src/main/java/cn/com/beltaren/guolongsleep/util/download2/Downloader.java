/*
 * Splits one HTTP download into byte ranges, one per thread, and writes each range into its place
 * in a local file. loadDownloadInfo must run first: for a new url it sizes the file and saves
 * fresh ranges through DownloadDao, otherwise it reloads the saved ranges. startDownload then
 * starts one DownloadThread per range, and each thread saves its progress after every chunk and
 * posts it to the handler. The static downloadState, shared by all Downloaders, and the
 * per-instance generation decide when threads stop.
 */
package cn.com.beltaren.guolongsleep.util.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.model.DownloadDao;
import cn.com.beltaren.guolongsleep.util.bone.entity.DownloadInfo;
import cn.com.beltaren.guolongsleep.util.bone.entity.LoadInfo;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 *  Downloader used to control the downloading thread and store the thread resume data.
 */
public class Downloader {
	// 未下载
	public static final int STATUS_INIT = 1;
	// 下载中
	public static final int STATUS_DOWNLOADING = 2;
	// 暂停
	public static final int STATUS_PAUSED = 3;
	/**
	 * Most bytes a single read takes, so also the largest arg1 a progress message carries.
	 */
	private static final int BUFFER_SIZE = 1024 * 10;

	private String url;
	private String filePath;
	private int threadCount;
	private int fileLength;
	private Handler handler;
	
	/**
	 * Null until loadDownloadInfo builds or reloads the ranges; while it is null, startDownload
	 * does nothing.
	 */
	private List<DownloadInfo> threadInfos;
	private Context context;

	// 开始 暂停 
	public static volatile int downloadState = STATUS_INIT;

	/**
	 * Raised by each startDownload. A thread copies it when built and quits at its next chunk once
	 * the two differ, so threads from an earlier start stop writing.
	 */
	private volatile int generation;

	public Downloader(String url, String filePath, int threadCount,
			Context context, Handler handler) {
		this.url = url;
		this.filePath = filePath;
		this.threadCount = threadCount;
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Asks the server for the length and sizes the local file to it, creating the file if needed.
	 * Any failure is only printed.
	 */
	private void prepareFile() {
		try {
			System.out.println("初始化..........");
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// Can be -1 when the server sends no length; setLength then throws and
			// loadDownloadInfo stops before the range split.
			fileLength = conn.getContentLength();

			File file = new File(filePath);
			if (!file.exists())
				file.createNewFile();
			// setLength reserves the whole file, so each thread can seek straight to its own
			// range.
			RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
			randomAccessFile.setLength(fileLength);
			randomAccessFile.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopDownload() {
		// Threads test this only after writing and reporting a chunk, so each may save one more
		// chunk before stopping.
		downloadState = STATUS_PAUSED;
	}

	public void resumeDownload() {
		downloadState = STATUS_INIT;
	}

	public void startDownload() {
		// A call while DOWNLOADING is ignored. After a pause or an error the state is PAUSED, so
		// new threads start, each from the completed size in its DownloadInfo.
		if (threadInfos != null){
			if (downloadState == STATUS_DOWNLOADING){
				return;
			}
			downloadState = STATUS_DOWNLOADING;
			// Must come before the threads are built, because each thread copies generation in its
			// field initializer.
			generation++;
			for (DownloadInfo info : threadInfos) {
				new DownloadThread(info.getThreadId(),info.getStartPos(), info.getEndPos(), info.getCompleteSize(), info.getUrl()).start();
			}
		}
	}

	public LoadInfo loadDownloadInfo() {
		boolean first = hasRecord(this.url);
		int fileSize = 0;
		if (first) {
			Log.v("TAG", "isFirst");
			prepareFile();
			// No ranges are built or saved, so the next call treats the url as new again.
			if (fileLength <= 0) {
				return new LoadInfo(0, 0, this.url);
			}
			// Integer division, and the last range takes the remainder. For example, fileLength
			// 1000 and threadCount 3 give range 333 and the ranges 0-332, 333-665 and 666-999.
			int range = fileLength / threadCount;
			threadInfos = new ArrayList<DownloadInfo>();
			for (int i = 0; i < threadCount - 1; i++) {
				DownloadInfo info = new DownloadInfo(i,i * range, (i + 1) * range - 1, 0,
						this.url);
				threadInfos.add(info);
			}
			DownloadInfo info = new DownloadInfo(threadCount - 1,
					(threadCount - 1) * range, fileLength - 1, 0, url);
			threadInfos.add(info);

			DownloadDao.getInstance(context).saveInfos(threadInfos);
			System.out.println("正在 创建一个LoadInfo对象记载下载器的具体信息..........");
			LoadInfo loadInfo = new LoadInfo(fileLength, 0, this.url);
			return loadInfo;
		} else {
			prepareFile();
			System.out.println(" 得到数据库中已有的urlstr的下载器的具体信息..........");
			threadInfos = DownloadDao.getInstance(context).getInfos(this.url);
			Log.v("TAG", "not isFirst size=" + threadInfos.size());
			int completeSize = 0;
			// The saved ranges are inclusive, so the example ranges sum back to 1000 bytes.
			for (DownloadInfo info : threadInfos) {
				completeSize += info.getCompleteSize();
				fileSize += info.getEndPos() - info.getStartPos() + 1;
			}
			return new LoadInfo(fileSize, completeSize, this.url);
		}
	}

	public boolean isDownloading(){
		if (downloadState == STATUS_DOWNLOADING){
			return true;
		}
		return false;
	}
	
	public void deleteRecord(String urlstr){
		DownloadDao.getInstance(context).delete(urlstr);
	}
	
	// 返回true表示该地址是首次下载
	private boolean hasRecord(String urlstr) {
		return DownloadDao.getInstance(context).isFirstDownload(urlstr);
	}

	/**
	 * 下载线程，负责下载文件中的一段
	 */
	public class DownloadThread extends Thread {

		private int threadId;
		private int startPos;
		private int endPos;
		private int downloaded;
		private String url;
		private final int startGeneration = Downloader.this.generation;

		public DownloadThread(int threadId, int startPos, int endPos,
				int downloaded, String urlstr) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.downloaded = downloaded;
			this.url = urlstr;
		}

		@Override
		public void run() {
			HttpURLConnection connection = null;
			RandomAccessFile file = null;
			InputStream inputStream = null;
			try {
				URL url = new URL(this.url);
				System.out.println("MyThread::urlstr=" + this.url);
				connection = (HttpURLConnection) url
						.openConnection();
				connection.setConnectTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				// Requests only the unfinished tail of the range. For example, range 333-665 with
				// 100 bytes done asks for bytes=433-665, and the file seeks to 433.
				connection.setRequestProperty("Range", "bytes=" + (startPos + downloaded) + "-" + endPos);
				
				file = new RandomAccessFile(Downloader.this.filePath, "rws");
				file.seek(startPos + downloaded);
				inputStream = connection.getInputStream();
				byte[] buffer = new byte[BUFFER_SIZE];
				int offset = 0;
				while ((offset = inputStream.read(buffer)) != -1) {
					// Tested before writing, so a thread from an earlier start writes nothing
					// after startDownload runs again.
					if (startGeneration != Downloader.this.generation) {
						return;
					}
					Message msg = Message.obtain();
					// When offline the chunk just read is still written and counted, and the
					// offline state is reported.
					if (!NetworkUtil.isNetworkAvailable(context)) {
						file.write(buffer, 0, offset);
						this.downloaded += offset;
						DownloadDao.getInstance(context).updateInfo(this.threadId, this.downloaded,this.url);
						msg.what = 2;
						msg.obj = this.url;
						msg.arg1 = offset;
						System.out.println("Downloader      没联网");
						Downloader.this.handler.sendMessage(msg);
					} else { 
						file.write(buffer, 0, offset);
						this.downloaded += offset;
						DownloadDao.getInstance(context).updateInfo(this.threadId, this.downloaded,this.url);
						// arg1 is this chunk's size, and the bundle's "size" is the total this
						// thread has written.
						msg.what = 1;
						msg.obj = this.url;
						msg.arg1 = offset;
						msg.getData().putInt("size", downloaded);
						Downloader.this.handler.sendMessage(msg);
					}
					// 是否暂停下载
					if (downloadState == STATUS_PAUSED) {
						// Returning closes the stream, file and connection in finally; the
						// progress is already saved.
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed segment pauses the download, so startDownload can run it again, and is
				// reported like a lost network.
				if (startGeneration == Downloader.this.generation) {
					downloadState = STATUS_PAUSED;
					// Only the current run's thread pauses and reports; this message leaves arg1
					// at 0.
					Downloader.this.handler.sendMessage(Message.obtain(Downloader.this.handler, 2, this.url));
				}
			} finally {
				try {
					if (inputStream != null) inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (file != null) file.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (connection != null) connection.disconnect();
			}
		}
	}
}
