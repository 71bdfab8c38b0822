/*
 * Receives the JPush result of an alias request made by PushSetHandler. Code 0 is logged as
 * success and any unknown code is logged as an error. On code 6002, a timeout, the same alias is
 * sent back to the PushSet handler for a later retry, but only while the network is connected.
 */
package cn.com.beltaren.guolongsleep.login.utils;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    private static final String TAG = "PushSet";

    final PushSet pushSet;

    AliasCallback(PushSet pushSet) {
        this.pushSet = pushSet;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        Log.v(TAG, "mAliasCallback::code::" + code);
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i(TAG, logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i(TAG, logs);
                if (PushUtils.isNetworkConnected(pushSet.context)) {
                    // A delay of 1000 * 60 milliseconds gives the 60-second wait stated in the log
                    // message.
                    pushSet.handler.sendMessageDelayed(pushSet.handler.obtainMessage(PushSet.ACTION_SET_ALIAS, alias), 1000 * 60);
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
