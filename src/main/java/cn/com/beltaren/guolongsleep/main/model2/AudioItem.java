/*
 * Plain data holder for one audio entry as the adapters see it: a track id, names, local path and
 * playback volume, plus list fields such as cover URL, download status and mix id. It has no
 * constructor, so every field is filled through its setter and stays at the Java default until
 * then.
 */
package cn.com.beltaren.guolongsleep.main.model2;

public class AudioItem {

    /**
     * Key for the AudioState download maps and the value MixAudioAdapter compares with the
     * selected id in AppPreferences.
     */
    private int audioId;
    private String name;
    private String path;
    private String nameEn;

    private float volume;

    /*
     * As a list audio (audio store, home list, downloads): row id, author, cover picture URL, local
     * id, member id, status (3 downloaded, 5 downloading, 10 waiting), type, download URL,
     * mix id, and origin (12 for the configured featured audios, 0 for rows of the table).
     */
    private int id;
    private String author;
    /**
     * MixAudioAdapter shows the default cover when this is null or empty and otherwise hands it to
     * the image loader.
     */
    private String icon;
    private String localId;
    private String memberId;
    /**
     * MixAudioAdapter gives a row that is not selected white text when this equals 3.
     */
    private int status;
    private int type;
    private String url;
    /**
     * Matched against the mix_id column of mix_audio_custom when a custom mix is shared.
     */
    private int mixId;
    private int origin;

    public String getNameEn() {
        return nameEn;
    }

    public int getAudioId() {
        return audioId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Prints only audio id, name, path, volume and English name; the list fields are left out.
     */
    @Override
    public String toString() {
        return "[_audioId  : " +
                audioId +
                ", _name :  " +
                name +
                ", _path : " +
                path +
                "  ,_volume : " +
                volume +
                " ,name_en : " +
                nameEn +
                "]";
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMixId() {
        return mixId;
    }

    public void setMixId(int mixId) {
        this.mixId = mixId;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }
}
