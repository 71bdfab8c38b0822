/*
 * Handles the JPush result of a tag request the same way the alias callback does. Success and
 * unknown codes are logged. A 6002 timeout posts an ACTION_SET_TAGS message again after 60
 * seconds, but only when a network connection exists.
 */
package cn.com.beltaren.guolongsleep.login.utils;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagsCallback implements TagAliasCallback {
    private static final String TAG = "PushSet";

    final PushSet pushSet;

    TagsCallback(PushSet pushSet) {
        this.pushSet = pushSet;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i(TAG, logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i(TAG, logs);
                if (PushUtils.isNetworkConnected(pushSet.context)) {
                    // The retry uses the tag set that JPush passed into this callback.
                    pushSet.handler.sendMessageDelayed(pushSet.handler.obtainMessage(PushSet.ACTION_SET_TAGS, tags), 1000 * 60);
                } else {
                    Log.i(TAG, "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Log.e(TAG, logs);
        }
    }

}
