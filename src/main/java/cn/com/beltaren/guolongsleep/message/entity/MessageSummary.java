/*
 * Parses a message overview made of three counters and an optional list of MessageEntry rows.
 * fromJson reads the counters, using -1 for absent keys, then turns each element of the "list"
 * array into a MessageEntry. getList returns the stored list itself, so callers share it with this
 * object.
 */
package cn.com.beltaren.guolongsleep.message.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSummary implements Serializable {

    private static final long serialVersionUID = 7150957272658501938L;

    private int notificationCount;

    private int reviewCount;

    private int likeCount;

    private List<MessageEntry> list;

    public int getLikeCount() {
        return likeCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public List<MessageEntry> getList() {
        return list;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setList(List<MessageEntry> list) {
        this.list = list;
    }

    public static MessageSummary fromJson(JSONObject json) throws JSONException {

        if (json == null) {

            return null;
        }

        MessageSummary summary = new MessageSummary();
        summary.setNotificationCount(json.optInt("notification_count", -1));
        summary.setReviewCount(json.optInt("review_count", -1));
        summary.setLikeCount(json.optInt("like_count", -1));

        // The list stays null both when "list" is absent and when it is an empty array, so [] and
        // a missing key behave the same and callers must null-check getList.
        if (json.has("list")) {

            List<MessageEntry> list = null;
            // getJSONArray throws JSONException when "list" exists but is not an array, which is
            // why fromJson declares that exception.
            JSONArray jArray = json.getJSONArray("list");

            if (jArray != null && jArray.length() > 0) {
                list = new ArrayList<MessageEntry>();
                for (int i = 0; i < jArray.length(); i++) {
                    // getJSONObject throws on an element that is not an object, so one bad element
                    // aborts the whole parse instead of being skipped.
                    MessageEntry entry = MessageEntry.fromJson(jArray.getJSONObject(i));
                    list.add(entry);
                }

                summary.setList(list);
            }
        }

        return summary;
    }
}
