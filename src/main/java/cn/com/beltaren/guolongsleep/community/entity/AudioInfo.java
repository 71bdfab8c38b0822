/*
 * Holds one audio item (id, type, name, icon, preview icon and playback URL) and builds it from a
 * server JSON object; fromJson is the only code here that fills it from data, and the rest are
 * plain accessors.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 音频实体类
 */
public class AudioInfo implements Serializable{

	private static final long serialAudioId = -5661614639230490418L;

	private int audioId; // 音频id
	private int type;
	private String name; // 音频名称
	private String icon; // 图标
	private String url; // 音频地址
	private String  iconPreview;
	public int getAudioId() {
		return audioId;
	}
	public void setIconPreview(String iconPreview) {
		this.iconPreview = iconPreview;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getIconPreview(){
		return iconPreview;
	}
	
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	
	/**
	 * iconPreview is left out of this text.
	 */
	@Override
	public String toString() {
		return "Audio [audio_id=" + audioId + ", type=" + type + ", name="
				+ name + ", icon=" + icon + ", url=" + url + "]";
	}
	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon(){
		return icon;
	}
	
	 /**
	  * Null input gives null. An absent key falls back to a default instead of throwing: audio_id
	  * and type become -1 and the four strings become empty, so getAudioId() below 0 marks a
	  * missing id.
	  */
	 public static AudioInfo fromJson(JSONObject json){
    	 if(json == null){
    		 return null;
    	 }
    	 AudioInfo info = new AudioInfo();
    	 info.setAudioId(json.optInt("audio_id",-1));
    	 info.setType(json.optInt("type",-1));
    	 info.setName(json.optString("name",""));
    	 info.setIcon(json.optString("icon",""));
    	 info.setUrl(json.optString("url",""));
    	 info.setIconPreview(json.optString("icon_preview",""));
    	 return info ;
     }
}
