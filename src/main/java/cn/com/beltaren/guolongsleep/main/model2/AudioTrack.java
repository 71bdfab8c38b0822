/*
 * Plain data holder for a track: ids, ranking and priority, volume level, title and artist,
 * duration, play, like and comment counts, file path, album, cover URL, lyrics and speed. Each
 * field has a getter and a setter, and none is set by a constructor.
 */
package cn.com.beltaren.guolongsleep.main.model2;

public class AudioTrack {
    private int trackId;
    /**
     * The only field LikeCountComparator reads; it orders tracks by the absolute value of this
     * number.
     */
    private int ranking;
    private int volumeLevel;
    private String title;
    private int duration;
    private int priority;
    private String artist;
    private int status;
    private int playCount;
    /**
     * Not read by LikeCountComparator, which sorts by ranking instead.
     */
    private int likeCount;
    private int commentCount;
    private  String path;
    private  String album;
    private String coverUrl;

    /**
     * Unset fields keep Java defaults: 0 for the ints and null for strings such as this one.
     */
    private String lyrics;
    private  int speed;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public int getDuration() {
        return duration;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public int getTrackId() {
        return trackId;
    }

    public int getRanking() {
        return ranking;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }


    public int getSpeed() {
        return speed;
    }


    public int getPlayCount() {
        return playCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
