/*
 * Carries one audio track's description as integer id, type, audio id, audio type and volume, plus
 * strings for title, author, duration, two image references and a URL. Each setter stores its
 * argument as is and each getter returns it, with no parsing or range checks. A track with no
 * volume set reports 0, and unset strings read as null.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class MusicDto {

    private int id;
    private int type;
    private String title;
    private String author;
    /**
     * Duration is kept as text and never parsed here, so whatever format the source supplies
     * passes through unchanged.
     */
    private String timeDuration;
    private String smallMap;
    private String bgIm;
    private int audioId;
    private int audiotype;
    private int volume;
    private String url;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBgIm(String bgIm) {
        this.bgIm = bgIm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getSmallMap() {
        return smallMap;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public String toString() {
        // Labels use snake_case keys such as time_duration and audio_id rather than the field
        // names, and string values are wrapped in single quotes, so an unset title prints as
        // title='null'.
        return "MusicDto{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", time_duration='" + timeDuration + '\'' +
                ", small_map='" + smallMap + '\'' +
                ", bg_im='" + bgIm + '\'' +
                ", audio_id=" + audioId +
                ", audiotype=" + audiotype +
                ", volume=" + volume +
                ", url='" + url + '\'' +
                '}';
    }

    public int getAudioId() {
        return audioId;
    }

    public int getAudiotype() {
        return audiotype;
    }

    public String getAuthor() {
        return author;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudiotype(int audiotype) {
        this.audiotype = audiotype;
    }

    public void setSmallMap(String smallMap) {
        this.smallMap = smallMap;
    }

    public String getBgIm() {
        return bgIm;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
