/*
 * Downloads one URL into savePath/fileName with several threads, each fetching its own byte range,
 * and keeps per-thread progress in a Dao so that a download can resume. initDownload must run
 * first: on a first download it reads the length, preallocates the file and saves new blocks;
 * otherwise it reloads the saved blocks. startDownload then starts one DownloadThread per block,
 * which writes at its own offset, records completeSize in the Dao after every chunk and posts a
 * message to the handler. The state field is shared with the threads, so pause takes effect after
 * each thread's current chunk.
 */
package cn.com.beltaren.guolongsleep.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.util.bone.dao.Dao;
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

public class DownloadTask {
	private String url;
	private String savePath;
	// 线程数
	private int threadCount;
	private Context context;
	// 每条线程下载的大小
	private int rangeSize;
	private Dao dao;
	private List<DownloadInfo> blocks;
	private String fileName;
	private Handler handler;// 更新下载进度的handler
	private int fileLength;
	private static final int STATE_IDLE = 1;
	private static final int STATE_DOWNLOADING = 2;
	private static final int STATE_PAUSED = 3;
	/**
	 * Written by pause, reset and startDownload, and read by every DownloadThread after each
	 * chunk.
	 */
	public int state = STATE_IDLE;// 默认为初始状态

	public DownloadTask(String fileName, String urlstr, String savePath, int threadCount, Context context, Handler handler) {
		super();
		this.fileName = fileName;
		this.url = urlstr;
		this.savePath = savePath;
		this.threadCount = threadCount;
		this.context = context;
		this.handler = handler;
		dao = new Dao(context);
	}

	/**
	 * 创建本地的临时文件，与后台的具体大小一致
	 */
	private void prepareFile() {

		try {
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			// Both 200 and 206 are accepted; for any other code no file is created and fileLength
			// keeps its current value.
			if (conn.getResponseCode() == 200 || conn.getResponseCode() == 206) {
				fileLength = conn.getContentLength();
				System.out.println("大小==================" + fileLength);
				// With no valid length the toast is shown and no file is created.
				if (fileLength <= 0) {
					Toast.makeText(context, "网络故障,无法获取文件大小.", 0).show();
					conn.disconnect();
					return;
				}

				// 创建本地的缓存文件
				File file = new File(this.savePath);
				if (!file.exists()) {
					if (file.mkdirs()) {
						System.out.println("mkdirs success.");
					}
				}

				File tempFile = new File(this.savePath, fileName);

				RandomAccessFile randOut = null;
				randOut = new RandomAccessFile(tempFile, "rwd");
				// Setting the full length first lets each thread seek to its own start offset and
				// write there in any order.
				randOut.setLength(fileLength);
				randOut.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reset to 0 so that initDownload sees the failure and returns a LoadInfo of size 0.
			fileLength = 0;
		}

	}

	/**
	 * 暂停下载
	 */
	public void pause() {
		state = STATE_PAUSED;
	}

	public void reset() {
		state = STATE_IDLE;
	}

	public void startDownload() {
		// Does nothing until initDownload has filled blocks, and a call while already downloading
		// is ignored so that no duplicate threads start. Each thread starts at the completeSize
		// held in blocks; running threads advance only their own copy and the Dao record.
		if (blocks != null) {
			System.out.println("infos is not null");
			if (state == STATE_DOWNLOADING) {
				return;
			}
			state = STATE_DOWNLOADING;
			for (DownloadInfo info : blocks) {
				new DownloadThread(info.getThreadId(), info.getStartPos(),
						info.getEndPos(), info.getCompleteSize(), info.getUrl(), context).start();
			}
		}
	}

	/**
	 * 初始化下载信息，返回文件大小和已完成的大小
	 */
	public LoadInfo initDownload() {

		int currentPos = 0;

		int total = 0;

		// On a first download (no saved blocks yet) this branch sizes the file and splits it into
		// new blocks saved to the database.
		if (isFirstDownload(url)) {
			prepareFile();// 文件大小
			// A zero or negative length means prepareFile failed or the server gave no length, so
			// no blocks are saved and the returned LoadInfo has size 0.
			if (fileLength <= 0) {
				return new LoadInfo(0, currentPos, url);
			}
			System.out.println("第一次初始化....文件大小。。" + fileLength);

			// 计算每条线程下载的大小
			rangeSize = fileLength / threadCount;

			System.out.println("range is:" + rangeSize);

			// Example: fileLength 1000 and threadCount 3 give rangeSize 333, blocks 0 to 332 and
			// 333 to 665, and a last block from 666 up to fileLength that takes the remainder.
			blocks = new ArrayList<DownloadInfo>();

			// 计算每个线程要下载的位置
			for (int i = 0; i < threadCount - 1; i++) {
				DownloadInfo downLoadInfo = new DownloadInfo(i, i * rangeSize, (i + 1)
						* rangeSize - 1, 0, url);
				System.out.println("set threaid：" + downLoadInfo.getThreadId()
						+ "startPos:" + downLoadInfo.getStartPos()
						+ "endPos:" + downLoadInfo.getEndPos()
						+ "CompeleteSize:" + downLoadInfo.getCompleteSize()
						+ "url:" + downLoadInfo.getUrl());
				blocks.add(downLoadInfo);
			}
			// 最后一条线程下载部分特别设置
			DownloadInfo downLoadInfo = new DownloadInfo(threadCount - 1,
					(threadCount - 1) * rangeSize, fileLength, 0, url);
			System.out.println("set threaid：" + downLoadInfo.getThreadId() + "startPos:" + downLoadInfo.getStartPos()
					+ "endPos:" + downLoadInfo.getEndPos() + "CompeleteSize:"
					+ downLoadInfo.getCompleteSize() + "url:" + downLoadInfo.getUrl());
			blocks.add(downLoadInfo);
			// 保存各线程的下载信息到数据库
			dao.saveInfos(blocks, context);

			LoadInfo loadInfo = new LoadInfo(fileLength, currentPos, url);
			return loadInfo;
		} else {
			System.out.println("第二次初始化....文件大小。。" + fileLength);

			// Progress is rebuilt from the saved blocks: completed bytes are summed into
			// currentPos and each block's inclusive span end - start + 1 into total. Example:
			// saved completeSize values 100, 50 and 0 give currentPos 150.
			blocks = dao.getInfos(url);
			for (DownloadInfo info : blocks) {
				currentPos += info.getCompleteSize();

				total += (info.getEndPos() - info.getStartPos() + 1);

			}

			LoadInfo loadInfo = new LoadInfo(total, currentPos, url);

			return loadInfo;
		}

	}

	public boolean isPaused() {
		return state == STATE_PAUSED;
	}

	public boolean isDownloading() {
		System.out.println("正在下载。。。。" + state + "===" + STATE_DOWNLOADING);

		return state == STATE_DOWNLOADING;
	}

	public void deleteByUrl(String urlString) {
		dao.delete(urlString);
	}

	private boolean isFirstDownload(String url2) {
		return dao.isFirstDownload(url2);
	}

	public class DownloadThread extends Thread {
		/**
		 * Length of the most recent chunk read, sent as arg1 in the what 2 messages from the
		 * exception paths.
		 */
		private int lastRead = 0;
		private int threadId;// 该线程的ID
		private int startPos;// 线程下载的起始位置
		private int endPos;// 线程下载的结束位置
		private int completeSize;// 已经完成的数据的大小
		private String url;
		private Context context;

		/**
		 * 
		 * @param startPos
		 *            起始位置
		 * @param endPos
		 *            结束位置
		 * @param url
		 *            url
		 */
		public DownloadThread(int threadId, int startPos, int endPos,
				int completeSize, String url, Context context) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.completeSize = completeSize;
			this.url = url;
			this.context = context;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile randOut = null;
			InputStream is = null;
			File file = new File(DownloadTask.this.savePath, DownloadTask.this.fileName);
			try {
				URL url = new URL(this.url);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// The request resumes after the bytes already saved: startPos 333, endPos 665 and
				// completeSize 100 give bytes=433-665, and the file is then seeked to 433 to
				// match.
				conn.setRequestProperty("Range", "bytes=" + (startPos + completeSize) + "-" + endPos);
				System.out.println("responseCode:" + conn.getResponseCode());

				if (conn.getResponseCode() == 200 || conn.getResponseCode() == 206) {
					randOut = new RandomAccessFile(file, "rw");
					randOut.seek(startPos + completeSize);
					is = conn.getInputStream();
					byte[] buffer = new byte[8 * 1024];
					int length = -1;
					while ((length = is.read(buffer, 0, buffer.length)) != -1) {
						Message msg = Message.obtain();// 消息复用
						lastRead = length;
						// Without a network the chunk read is not written and completeSize is not
						// advanced, but what 2 reports it to the handler and the thread stops.
						if (!NetworkUtil.isNetworkAvailable(context)) {
							msg.what = 2;
							msg.obj = this.url;
							msg.arg1 = length;
							handler.sendMessage(msg);
							return;
						} else {
							// The write, the completeSize update and the Dao update happen per
							// chunk, so a later initDownload resumes after the last chunk written.
							// Each what 1 message carries the url as obj and that chunk's byte
							// count as arg1.
							randOut.write(buffer, 0, length);
							// 直接并上已经下载的
							completeSize += length;
							// 更新数据库中的断点信息，把当前的线程已经下载的大小和下载文件的URL更新
							dao.updateInfos(threadId, completeSize, this.url, context);

							// 用消息将下载信息传给进度条，对进度条进行更新
							msg.what = 1;
							msg.obj = this.url;
							msg.arg1 = length;
							handler.sendMessage(msg);
						}
						// 暂停时退出
						if (state == STATE_PAUSED) {
							System.out.println("-----pause----");
							return;
						}
					}
					System.out.println("threadid:" + threadId + "is over");
				}

			} catch (Exception e) {
				System.out.println("threaid has exception");
				e.printStackTrace();
				// Any exception while connecting, reading or writing ends the thread with a what 2
				// message, and the finally block still runs afterward.
				Message msg = Message.obtain();// 消息复用
				msg.what = 2;
				msg.obj = this.url;
				msg.arg1 = lastRead;
				handler.sendMessage(msg);
			}

			finally {
				try {
					is.close();
					randOut.close();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();// 消息复用
					msg.what = 2;
					msg.obj = this.url;
					msg.arg1 = lastRead;
					handler.sendMessage(msg);
				}
			}
		}
	}
}
