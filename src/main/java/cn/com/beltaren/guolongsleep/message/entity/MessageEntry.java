/*
 * Represents one row of a message list: the other party's id, name and avatar, a number field, the
 * latest content and its date, plus counters and ids that fromJson does not fill.
 * MessageSummary.fromJson builds one per list element by calling fromJson here. getTargetName
 * decodes the name when DataCheckUtil reports it as encoded, getCreatedDate returns a formatted
 * date, and getRawCreatedDate returns the stored string unchanged.
 */
package cn.com.beltaren.guolongsleep.message.entity;

import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageEntry implements Serializable {

    private static final long serialVersionUID = 2977899923215554085L;

    /**
     * sourceId, replyCount, noticeCount, likeCount and threadId are not set by fromJson; they stay
     * 0 unless a caller sets them.
     */
    private int sourceId;

    private int replyCount;

    private int noticeCount;

    private int likeCount;

    private int memberId;

    private int targetMemberId;

    private int threadId;

    private String targetName;

    private String targetAvatar;

    /**
     * Read from the "number" key, -1 when that key is absent.
     */
    private int number;

    private String content;

    private String createdDate;

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setTargetMemberId(int targetMemberId) {
        this.targetMemberId = targetMemberId;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getNumber() {
        return number;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public int getTargetMemberId() {
        return targetMemberId;
    }

    /**
     * Decoding runs on each call and the stored value stays as received, so setTargetName followed
     * by getTargetName can return a different string.
     */
    public String getTargetName() {
        // the server may send the name in encoded form
        if (DataCheckUtil.isEncoded(targetName)) {

            return DataUtils.decode(targetName);
        } else {

            return targetName;
        }
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns "" only when the stored date is null; a JSON object without "created_date" stores
     * "", and that empty string still goes through DateUtil.formatDate.
     */
    public String getCreatedDate() {

        if (this.createdDate != null) {

            return DateUtil.formatDate(this.createdDate);
        } else {

            return "";
        }
    }

    /**
     * Bypasses DateUtil, so the result is null or the server string exactly as stored, not a
     * display form.
     */
    public String getRawCreatedDate() {

        return this.createdDate;
    }

    /**
     * Returns null for a null object; absent keys fall back to -1 for the ids and number and to ""
     * for strings. For {"target_member_id":12,"number":3} the result has targetMemberId 12, number
     * 3, memberId -1, and empty name, avatar, content and date.
     */
    public static MessageEntry fromJson(JSONObject json) {

        if (json == null) {

            return null;
        }

        MessageEntry message = new MessageEntry();
        message.setMemberId(json.optInt("member_id", -1));
        message.setTargetMemberId(json.optInt("target_member_id", -1));
        message.setTargetName(json.optString("target_name", ""));
        message.setTargetAvatar(json.optString("target_avatar", ""));
        message.setNumber(json.optInt("number", -1));
        message.setContent(json.optString("content", ""));
        message.setCreatedDate(json.optString("created_date", ""));
        return message;
    }
}
