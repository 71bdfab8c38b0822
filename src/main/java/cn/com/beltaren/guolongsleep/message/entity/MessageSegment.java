/*
 * Wraps a single name read from a JSON object: fromJson returns null for a null object, and
 * otherwise an instance whose name is the "name" value, or "" when the key is absent.
 */
package cn.com.beltaren.guolongsleep.message.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageSegment implements Serializable {

    private static final long serialVersionUID = -7126160519216315728L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static MessageSegment fromJson(JSONObject json) {

        if (json == null) {

            return null;
        }

        MessageSegment user = new MessageSegment();
        user.setName(json.optString("name", ""));

        return user;
    }

}
