/*
 * Describes one download thread's share of a file: the range it covers, how much of that range is
 * done, and the source url. Every field can change through setters. toString leaves out the url.
 */
package cn.com.beltaren.guolongsleep.util.bone.entity;

public class DownloadInfo {

	/**
	 * Sets all five values at once. The no-argument constructor leaves the numbers at 0 and url
	 * null, for the setters to fill in.
	 */
	public DownloadInfo(int threadId, int startPos, int endPos,
			int compeleteSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}

	public DownloadInfo() {
	}

	private int threadId, startPos, endPos, compeleteSize;
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	public int getEndPos() {
		return endPos;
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
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + compeleteSize
				+ "]";
	}

	/**
	 * Progress inside this thread's range, in the same units as startPos and endPos.
	 */
	public int getCompleteSize() {
		return compeleteSize;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public void setCompleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}

}
