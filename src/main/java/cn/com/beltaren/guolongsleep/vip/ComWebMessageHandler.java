/*
 * Binds an Android Handler to one ComWebActivity, kept in a final field that only the constructor
 * sets.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

class ComWebMessageHandler extends Handler {

    final ComWebActivity activity;

    ComWebMessageHandler(ComWebActivity comWebActivity) {
        activity = comWebActivity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
