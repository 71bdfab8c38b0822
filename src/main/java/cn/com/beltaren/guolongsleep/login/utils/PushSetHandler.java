/*
 * Makes the JPush calls for messages posted by PushSet and by its callbacks, choosing the action
 * from msg.what. An alias message carries a String and sets only the alias, with tags passed as
 * null. A tags message carries a Set of strings and passes null for the alias. Each call reports
 * back to the matching callback on PushSet, which may post the message again.
 */
package cn.com.beltaren.guolongsleep.login.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class PushSetHandler extends Handler {
    private static final String TAG = "PushSet";

    final PushSet pushSet;

    PushSetHandler(PushSet pushSet) {
        this.pushSet = pushSet;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case PushSet.ACTION_SET_ALIAS:
                Log.d(TAG, "设置别名：：" + msg.obj);

                Log.d(TAG, "mAliasCallback：：" +pushSet. aliasCallback);
                JPushInterface.setAliasAndTags(pushSet.context, (String) msg.obj, null, pushSet.aliasCallback);
                break;
            case PushSet.ACTION_SET_TAGS:
                Log.d(TAG, "设置标签：：" + msg.obj);
                Log.d(TAG, "mTagsCallback：：" + pushSet.tagsCallback);
                JPushInterface.setAliasAndTags(pushSet.context, null, (Set<String>) msg.obj, pushSet.tagsCallback);
                break;
            default:
                Log.i(TAG, "Unhandled msg - " + msg.what);
        }
    }
}
