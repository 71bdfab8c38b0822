/*
 * Mutable holder for a download's live speed figures: a kbps text, a per-second size and the file
 * size. None of them is computed here.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

public class DownloadingInfo {

	/**
	 * Defaults of "0" and 0 mean an unset info reports zero, not null.
	 */
	private String kbps = "0";
	
	private int secondSize = 0;
	private int fileSize = 0;
	public void setKbps(String kbps) {
		this.kbps = kbps;
	}
	public String getKbps() {
		return kbps;
	}
	
	public int getSecondSize() {
		return secondSize;
	}
	@Override
	public String toString() {
		return "DownloadingInfo [kbps=" + kbps + ", secondSize=" + secondSize
				+ ", fileSize=" + fileSize + "]";
	}
	
	public int getFileSize() {
		return fileSize;
	}
	public void setSecondSize(int secondSize) {
		this.secondSize = secondSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
