/*
 * Holds one mix's fields and its list of tracks as a plain Serializable value. Every setter stores
 * what it is given, and the track list is serialized along with the mix, so MixAudioItem has to
 * stay Serializable too.
 */
package cn.com.beltaren.guolongsleep.util.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义混音: a user's mix as synced with the server (Sync mix_audio[]) and kept in the mix tables;
 * its audios are the tracks and volumes that make it up.
 */
public class MixAudio implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mixAudioId;
	private String title;
	/**
	 * Starts as empty text, so a mix made with new has a non-null author until setAuthor stores
	 * null.
	 */
	private String author = "";
	private String icon;
	private String iconUrl;
	private String iconPath;
	private int type;
	private String recordDate;
	private int isDeleted;
	private int status;
	private List<MixAudioItem> audios;

	public String getMixAudioId() {
		return mixAudioId;
	}

	public void setMixAudioId(String mixAudioId) {
		this.mixAudioId = mixAudioId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * status has no getter; it is kept only as a field, which Java serialization still carries.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, null until setAudios is called; changes made to it change
	 * the mix.
	 */
	public List<MixAudioItem> getAudios() {
		return audios;
	}

	public void setAudios(List<MixAudioItem> audios) {
		this.audios = audios;
	}
}
