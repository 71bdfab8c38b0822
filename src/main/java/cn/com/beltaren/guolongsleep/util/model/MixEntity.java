/*
 * Holds one mix item as a mutable bean: two string ids, a name, an icon path and URL, integer type
 * and status codes, deleted and checked flags, and an arbitrary view-holder object. Each field has
 * a getter and setter that store or return the value with no checks, so callers own every value
 * and its consistency.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class MixEntity {
    /**
     * Both ids start as null, as the other strings do by default, so a new entity has no identity
     * until the setters run.
     */
    private String MixAudioId = null;
    private String MixId = null;
    private String Name;
    private String IconPath;
    private int type;
    private int status;
    /**
     * Typed as Object, so any holder can be attached; the entity keeps the reference and never
     * inspects it.
     */
    private Object ViewHolder;

    private String iconUrl;

    private boolean isDeleted;

    private boolean isChecked;

    public String getIconPath() {
        return IconPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMixAudioId() {
        return MixAudioId;
    }

    public String getMixId() {
        return MixId;
    }

    public String getName() {
        return Name;
    }

    public int getStatus() {
        return status;
    }

    public Object getViewHolder() {
        return ViewHolder;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public String toString() {
        // The checked flag is left out, so two entries that differ only in it print the same.
        return "MixEntity [MixAudioId=" + MixAudioId + ", MixId=" + MixId
                + ", Name=" + Name + ", IconPath=" + IconPath + ", type="
                + type + ", status=" + status + ", ViewHolder=" + ViewHolder
                + ", iconUrl=" + iconUrl + ", isDeleted=" + isDeleted + "]";
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getIconUrl() {
        return iconUrl;
    }


    public void setMixAudioId(String mixAudioId) {
        MixAudioId = mixAudioId;
    }

    public void setMixId(String mixId) {
        MixId = mixId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setViewHolder(Object viewHolder) {
        ViewHolder = viewHolder;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }


}
