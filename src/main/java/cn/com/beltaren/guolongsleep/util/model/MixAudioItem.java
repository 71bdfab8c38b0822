/*
 * Holds one track of a mix as a Serializable value, which lets a MixAudio be serialized together
 * with its track list.
 */
package cn.com.beltaren.guolongsleep.util.model;

import java.io.Serializable;

/**
 * One track of a mix: the audio id, its type and its volume (0-100).
 */
public class MixAudioItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String audioId;
	private int type;
	private int volume;
	private String url;

	public String getAudioId() {
		return audioId;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	/**
	 * url has no getter; it leaves the object only through its serialized form.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
