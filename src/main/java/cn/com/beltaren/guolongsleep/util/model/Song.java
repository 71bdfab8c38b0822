/*
 * Describes an audio track, either taken from a media scan Bundle or filled in field by field. The
 * Bundle constructor reads the title, artist, album and file path under the MediaStore audio
 * column keys. It then fixes type at 0 and status at 1 and takes a local id from DataUtils.newId.
 * The no-argument constructor leaves every field at its default for the setters to fill. As a
 * Serializable with a fixed serialVersionUID, a Song can be passed whole between components.
 */
package cn.com.beltaren.guolongsleep.util.model;

import android.os.Bundle;
import android.provider.MediaStore;

import cn.com.beltaren.guolongsleep.util.data.DataUtils;

import java.io.Serializable;

/**
 * 用于音频扫描的类 
 * 
 */
public class Song implements Serializable{

	/**
	 * Fixed rather than computed, so compatible changes to the class do not by themselves stop
	 * older serialized songs from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String singer;
	private String album;
	/**
	 * The size is kept as text, not as a number.
	 */
	private String size;
	private int type;
	private String path;
	private String lyric;
	private String introduce;
	private String icon;
	private int audioId;
	private int id;
	private String localId;
	private int status;
	private String url;
	private String memberid;

	public Song() {
		
	}
	
	public void setAudioId(int value) {
		audioId = value;
	}

	public void setIcon(String value) {
		icon = value;
	}

	public void setIntroduce(String value) {
		introduce = value;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocalId(String value) {
		localId = value;
	}

	public void setStatus(int value) {
		status = value;
	}

	public void setMemberid(String value) {
		memberid = value;
	}

	public void setType(int value) {
		type = value;
	}

	public void setName(String value) {
		name = value;
	}

	public String getName() {
		return name;
	}

	public void setPath(String value) {
		path = value;
	}

	
	public void setSinger(String name) {
		this.singer = name;
	}

	public void setSize(String value) {
		size = value;
	}

	public void setLyric(String value) {
		lyric = value;
	}

	public void setUrl(String value) {
		url = value;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getLocalId() {
		return localId;
	}

	public String getMemberid() {
		return memberid;
	}

	public int getAudioId() {
		return audioId;
	}

	public String getSinger() {
		return singer;
	}

	public String getSize() {
		return size;
	}

	public int getStatus() {
		return status;
	}

	public String getLyric() {
		return lyric;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		// album and lyric are left out of this text.
		return "Song [id=" + id + ", name=" + name + ", singer=" + singer
				+ ", size=" + size + ", type=" + type + ", path=" + path
				+ ", introduce=" + introduce + ", icon=" + icon + ", audioId="
				+ audioId + ", localId=" + localId + ", memberid=" + memberid
				+ ", status=" + status + ", url=" + url + "]";
	}

	/**
	 * 构造方法 
	 * @param songCursor
	 */
	public Song(Bundle songCursor) {
		// Bundle.getString gives null for a missing key, so any column absent from the Bundle
		// leaves its field null.
		name = songCursor.getString(MediaStore.Audio.Media.TITLE);
		singer = songCursor.getString(MediaStore.Audio.Media.ARTIST);
		album = songCursor.getString(MediaStore.Audio.Media.ALBUM);
		path = songCursor.getString(MediaStore.Audio.Media.DATA);
		// These two values are set for every track built from a Bundle; audioId, id, url and
		// memberid stay at their defaults.
		type = 0;
		status = 1;
		// Taken from DataUtils.newId each time a Song is built this way, not derived from the file
		// path.
		localId = DataUtils.newId();
	}
}
