package cn.com.beltaren.guolongsleep.util.model;

/**
 * An alarm sound: the name shown and the raw resource file it plays.
 */
public class SoundItem {

	private String name;
	/**
	 * Both are null until set, so getFileName returns null for an item built without a file.
	 */
	private String fileName;

	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
