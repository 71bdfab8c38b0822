/*
 * Summarises a whole download: the file's total size, how much of it is finished, and its url.
 */
package cn.com.beltaren.guolongsleep.util.bone.entity;

public class LoadInfo {
	/**
	 * Arguments come as size, completed amount, url. The empty constructor leaves both numbers at
	 * 0 and the url null.
	 */
	public LoadInfo(int fileSize, int complete, String urlString) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlString = urlString;
	}

	private int complete;
	/**
	 * Public, so it can be set directly as well as through setFileSize.
	 */
	public int fileSize;

	private String urlString;

	public LoadInfo() {

	}

	public int getComplete() {
		return complete;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getUrlString() {
		return urlString;
	}

	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
				+ ", urlstring=" + urlString + "]";
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

}
