/*
 * Carries one system notification: an id, a numeric type, a related thread id, the content, a read
 * flag and the creation date. fromJson fills each of these from the server JSON, defaulting
 * numbers to -1, strings to "" and the read flag to false. getCreatedDate returns the date through
 * DateUtil.formatDate rather than as stored.
 */
package cn.com.beltaren.guolongsleep.message.entity;

import cn.com.beltaren.guolongsleep.util.data.DateUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class NotificationMessage implements Serializable {

    private static final long serialVersionUID = 2868139442789582653L;

    private int id;

    private int threadId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Numeric type code as sent by the server; -1 when the JSON lacks "type".
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    private boolean read;

    private String content;

    private String createdDate;

    /**
     * Returns "" only for a null stored date; fromJson stores "" for a missing key, and that value
     * is still passed to the formatter.
     */
    public String getCreatedDate() {

        if (this.createdDate != null) {

            return DateUtil.formatDate(this.createdDate);
        } else {

            return "";
        }
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null for a null object. For {"id":5,"is_read":true} the result has id 5, read true,
     * type and threadId -1, and empty content and date.
     */
    public static NotificationMessage fromJson(JSONObject json) {

        if (json == null) {

            return null;
        }

        NotificationMessage message = new NotificationMessage();
        message.setId(json.optInt("id", -1));
        message.setType(json.optInt("type", -1));
        message.setThreadId(json.optInt("thread_id", -1));
        message.setContent(json.optString("content", ""));
        message.setRead(json.optBoolean("is_read", false));
        message.setCreatedDate(json.optString("created_date", ""));

        return message;
    }
}
