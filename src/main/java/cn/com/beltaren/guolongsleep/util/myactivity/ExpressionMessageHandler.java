/*
 * Handles reward messages on the thread that creates it, which BaseActivity.initHandler does. For
 * what 4018 and 4019 it reads the integers exp and gold from the JSONObject in msg.obj and shows
 * them through ToastUtil. For 111 it only logs, and it ignores other codes.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ExpressionMessageHandler extends Handler {
    final BaseActivity activity;

    ExpressionMessageHandler(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject jsonObject;
        switch (msg.what) {
            case 111:
                Log.v("", "");
                break;
            case 4018:
                // msg.obj must be a JSONObject; any other type throws ClassCastException here.
                jsonObject = (JSONObject) msg.obj;
                int exp;
                int message;
                try {
                    exp = jsonObject.getInt("exp");
                    message = jsonObject.getInt("gold");
                    // Example: {"exp":5,"gold":0} passes null for gold and "5" for exp, while gold
                    // 3 passes "3" and "5". A missing key throws JSONException, which is printed,
                    // and no toast appears.
                    if(message != 0){
                        ToastUtil.show(activity.context,"","" + message,"" + exp);

                    }else{
                        ToastUtil.show(activity.context,"",null,"" + exp);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4019:
                jsonObject = (JSONObject) msg.obj;
                try {
                    exp = jsonObject.getInt("exp");
                    message = jsonObject.getInt("gold");
                    if(message != 0){
                        ToastUtil.show(activity.context,"","" + message,"" + exp);

                    }else{
                        ToastUtil.show(activity.context,"",null,"" + exp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
