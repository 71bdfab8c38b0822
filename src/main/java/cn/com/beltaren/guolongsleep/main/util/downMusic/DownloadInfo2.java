/*
 * Mutable record of one download thread's byte range for a URL: start and end positions, how much
 * of the range is done, and a block count. It has plain getters and setters and no checks.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

public class DownloadInfo2 {

	private int threadId;// 下载器id
	private int startPos; // 开始点
	private int endPos;// 结束点
	private int completeSize;// 完成度
	private String url;// 下载器网络标识
	private int blockSize;// 分块数


	/**
	 * Arguments are stored as given. Nothing checks that startPos is at most endPos or that
	 * completeSize fits the range.
	 */
	public DownloadInfo2(int threadId, int startPos, int endPos, int compeleteSize,
			String url, int blockSize) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = compeleteSize;
		this.url = url;
		this.blockSize = blockSize;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	public int getEndPos() {
		return endPos;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getThreadId() {
		return threadId;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// The text leaves out url and blockSize, so infos for different URLs can print alike.
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + completeSize
				+ "threadId " + threadId + "]";
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public void setCompleteSize(int compeleteSize) {
		this.completeSize = compeleteSize;
	}

	/**
	 * Leaves every number 0 and url null until the setters run.
	 */
	public DownloadInfo2() {
		super();
	}

}
