/*
 * Holds one private chat message between a member and a target member, filled either through its
 * setters or from a server JSON object by fromJson. fromJson reads only the two member ids, the
 * content and the creation date, so the name and avatar fields of both sides stay null until a
 * caller sets them. toString joins every field into one readable line.
 */
package cn.com.beltaren.guolongsleep.message.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatMessage implements Serializable {

    private static final long serialVersionUID = 6480598839713494125L;

    /**
     * Set to -1 by fromJson when the JSON has no "member_id" key, so -1 rather than 0 marks a
     * missing sender id.
     */
    private int memberId;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    private String content;

    private String username;

    private String userAvatar;

    private int targetMemberId;

    private String targetUsername;

    private String targetUserAvatar;

    /**
     * Kept as the raw server string; unlike the other message types here, the getter applies no
     * date formatting.
     */
    private String createdDate;

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setTargetMemberId(int targetMemberId) {
        this.targetMemberId = targetMemberId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTargetUsername() {
        return targetUsername;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "PrivateList [member_id=" + memberId + ", username="
                + username + ", user_avator=" + userAvatar
                + ", target_member_id=" + targetMemberId + ", target_username="
                + targetUsername + ", target_user_avator="
                + targetUserAvatar + ", content=" + content
                + ", created_date=" + createdDate + "]";
    }

    public String getContent() {
        return content;
    }

    public void setTargetUserAvatar(String targetUserAvatar) {
        this.targetUserAvatar = targetUserAvatar;
    }

    public void setTargetUsername(String targetUsername) {
        this.targetUsername = targetUsername;
    }

    public int getTargetMemberId() {
        return targetMemberId;
    }

    public String getTargetUserAvatar() {
        return targetUserAvatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns null for a null object. Otherwise missing keys fall back to -1 for the ids and ""
     * for content and date, so {"content":"hi"} gives memberId and targetMemberId -1 and an empty
     * created date.
     */
    public static ChatMessage fromJson(JSONObject json) {

        if (json == null) {

            return null;
        }

        ChatMessage message = new ChatMessage();
        message.setMemberId(json.optInt("member_id", -1));
        message.setTargetMemberId(json.optInt("target_member_id", -1));
        message.setContent(json.optString("content", ""));
        message.setCreatedDate(json.optString("created_date", ""));
        return message;
    }
}
