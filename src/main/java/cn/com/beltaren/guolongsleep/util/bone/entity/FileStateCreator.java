/*
 * Rebuilds a FileState from a Parcel by reading the fields in the same order that writeToParcel
 * wrote them.
 */
package cn.com.beltaren.guolongsleep.util.bone.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class FileStateCreator implements Parcelable.Creator<FileState> {

	/**
	 * The two readString calls must come before the three readInt calls; swapping any pair mixes
	 * up the values.
	 */
	public FileState createFromParcel(Parcel source) {

		FileState fileState = new FileState();

		fileState.musicName = source.readString();
		fileState.url = source.readString();
		fileState.completeSize = source.readInt();
		fileState.fileSize = source.readInt();
		fileState.state = source.readInt();

		return fileState;
	}

	@Override
	public FileState[] newArray(int size) {
		return new FileState[size];
	}

}
