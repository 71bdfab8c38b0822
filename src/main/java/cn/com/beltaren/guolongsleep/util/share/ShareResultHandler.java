/*
 * Processes the server's reply to the task-list request made after a successful share. It shows a
 * toast built from the reply and logs an analytics event. Because it uses the no-argument Handler
 * constructor, it delivers on the Looper of the thread that constructs it.
 */
package cn.com.beltaren.guolongsleep.util.share;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultHandler extends Handler {
    final ShareCallbackListener shareListener;

    ShareResultHandler(final ShareCallbackListener shareListener) {
        super();
        this.shareListener = shareListener;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                JSONObject obj = (JSONObject) message.obj;
                try {
                    int exp = obj.getInt("exp");
                    int errno = obj.getInt("gold");
                    // A gold of 0 shows only exp; otherwise both values go to the toast. For
                    // example, exp 5 and gold 3 pass "3" and "5".
                    if (errno == 0) {
                        ToastUtil.show(shareListener.shareUtil.context, "", null, exp + "");
                    } else {
                        ToastUtil.show(shareListener.shareUtil.context, "", errno + "", exp + "");
                    }
                    MobclickAgent.onEvent(this.shareListener.shareUtil.context, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 111:
                ToastUtil.show(shareListener.shareUtil.context, "", null, null);
                break;

            default:
                break;
        }
    }
}
