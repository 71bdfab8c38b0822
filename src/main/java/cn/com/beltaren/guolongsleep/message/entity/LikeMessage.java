/*
 * Describes a single like on forum content, with forum, thread, review and liker details plus read
 * and picture flags. fromJson maps server keys onto the setters, using -1, "" or false for absent
 * keys. Two getters transform stored values on the way out: getUserName returns a decoded name
 * when DataCheckUtil reports the stored one as encoded, and getCreatedDate passes the stored date
 * through DateUtil.formatDate, so callers of that getter get the formatted value.
 */
package cn.com.beltaren.guolongsleep.message.entity;

import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LikeMessage implements Serializable {

    private static final long serialVersionUID = -3040892732621283828L;

    private int forumId;
    private String forumName;
    private int threadId;
    private int reviewId;
    private String title;
    /**
     * Read from the "is_thread" key, false when that key is absent.
     */
    private boolean thread;
    private int memberId;
    private String userName;
    private String userAvatar;
    private boolean read;
    private boolean pic;

    /**
     * Stays null when the JSON has no "content" key, because fromJson sets it only when the key is
     * present; the other string fields default to "".
     */
    private String content;

    private String createdDate;

    public String getContent() {
        return content;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public int getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getReviewId() {
        return reviewId;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    /**
     * Decoding happens on every call and setUserName stores the value unchanged, so the field
     * keeps whatever form the server sent.
     */
    public String getUserName() {
        // the server may send the name in encoded form
        if (DataCheckUtil.isEncoded(userName)) {

            return DataUtils.decode(userName);
        } else {

            return userName;
        }
    }

    public boolean isPic() {
        return pic;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isThread() {
        return thread;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setThread(boolean thread) {
        this.thread = thread;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public void setPic(boolean pic) {
        this.pic = pic;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null date only arises from setCreatedDate(null), since fromJson stores "" for a missing
     * key; that empty string is still passed to DateUtil.formatDate.
     */
    public String getCreatedDate() {

        if (this.createdDate != null) {

            return DateUtil.formatDate(this.createdDate);
        } else {

            return "";
        }
    }

    /**
     * Returns null for a null object. For {"thread_id":7,"is_thread":true} the result has threadId
     * 7, thread true, forumId, reviewId and memberId -1, empty names, title and avatar, read and
     * pic false, and a null content.
     */
    public static LikeMessage fromJson(JSONObject json) {

        if (json == null) {

            return null;
        }

        LikeMessage message = new LikeMessage();

        message.setForumId(json.optInt("forum_id", -1));
        message.setForumName(json.optString("forum_name", ""));
        message.setThreadId(json.optInt("thread_id", -1));
        message.setReviewId(json.optInt("review_id", -1));
        message.setTitle(json.optString("title", ""));
        message.setThread(json.optBoolean("is_thread", false));
        message.setMemberId(json.optInt("member_id", -1));
        message.setUserName(json.optString("user_name", ""));
        message.setUserAvatar(json.optString("user_avatar", ""));
        message.setRead(json.optBoolean("is_read", false));
        message.setPic(json.optBoolean("is_pic", false));
        message.setCreatedDate(json.optString("created_date", ""));
        // has() is checked so that a missing key leaves content null instead of "", which keeps an
        // absent body distinguishable from an empty one.
        if (json.has("content")) {

            message.setContent(json.optString("content", ""));
        }

        return message;
    }
}
