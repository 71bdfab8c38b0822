package cn.com.beltaren.guolongsleep.main.model2;

/**
 * One sub-track of a mix: id, name, file path, English name and volume.
 */
public class AudioItem {

    private int audioId;
    private String name;
    private String path;
    private String nameEn;

    /**
     * Volume is a plain float; this class enforces no range.
     */
    private float volume;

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
}
