/*
 * Carries one file's download status (name, url, numeric state, bytes done and total) through a
 * Parcel. writeToParcel and FileStateCreator must keep the same order: the two strings first, then
 * completeSize, fileSize and state. The fields are package-private so that the creator in this
 * package can fill them directly.
 */
package cn.com.beltaren.guolongsleep.util.bone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FileState implements Parcelable {

	String musicName;
	String url;
	int state;
	int completeSize;
	int fileSize;

	/**
	 * super.toString() adds the class name and identity hash, which tells apart copies that have
	 * equal fields.
	 */
	public String toString() {
		return "FileState ( " + super.toString() + "    musicName = "
				+ this.musicName + "    url = " + this.url + "    state = "
				+ this.state + "    completeSize = " + this.completeSize
				+ "    fileSize = " + this.fileSize + "     )";
	}

	/**
	 * 0 because no file descriptors are written into the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * createFromParcel reads in exactly this order; changing one side alone puts the int values
	 * into the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(musicName);
		dest.writeString(url);
		dest.writeInt(completeSize);
		dest.writeInt(fileSize);
		dest.writeInt(state);
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<FileState> CREATOR = new FileStateCreator();

	/**
	 * The argument order follows the parcel order, with state last, not the order in which the
	 * fields are declared.
	 */
	public FileState(String musicName, String url, int completeSize,
			int fileSize, int state) {
		this.musicName = musicName;
		this.url = url;
		this.state = state;
		this.completeSize = completeSize;
		this.fileSize = fileSize;

	}

	public FileState() {

	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

}
