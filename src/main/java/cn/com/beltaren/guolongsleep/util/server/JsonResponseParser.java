/*
 * Static helpers that pull one field from a JSON reply string, falling back to a default when
 * parsing or lookup fails, plus a handler-posting helper.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResponseParser {

    /**
     * Reads err_code and returns -1 on JSON failure, so a real err_code of -1 looks the same; a
     * top-level array throws ClassCastException, which is not caught.
     */
    public static int parseErrCode(String strResult) {
        int errCode = -1;
        try {
            Object json = new JSONTokener(strResult).nextValue();
            JSONObject jsonObject = (JSONObject) json;
            errCode = jsonObject.getInt("err_code");
        } catch (JSONException ex) {
            Log.d("test", "JSONException::ex");
        }

        return errCode;
    }

    /**
     * Reads the message key, not msg, and returns an empty string on failure.
     */
    public static String parseMessage(String strResult) {
        String message = "";
        try {
            Object json = new JSONTokener(strResult).nextValue();
            JSONObject jsonObject = (JSONObject) json;
            message = jsonObject.getString("message");
        } catch (JSONException ex) {
            Log.d("test", "JSONException::ex");
        }

        return message;
    }

    /**
     * The local is named errCode but holds ret; -1 on failure.
     */
    public static int parseIntValue(String strResult) {
        int errCode = -1;
        try {
            Object json = new JSONTokener(strResult).nextValue();
            JSONObject jsonObject = (JSONObject) json;
            errCode = jsonObject.getInt("ret");
        } catch (JSONException ex) {
            Log.d("test", "JSONException::ex");
        }

        return errCode;
    }

    /**
     * Builds a new Message rather than a pooled one; with a null handler nothing is sent.
     */
    public static void postResult(Handler handler, int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
