package cn.com.beltaren.guolongsleep.util.myactivity;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;

/**
 * The list screens' default handler: code 0 hides the loading and error views, any other code
 * shows the error view with the code's message.
 */
class JsonMessageHandler extends Handler {
    final JsonBaseActivity activity;

    /**
     * The implicit Handler() binds to the looper of the constructing thread, so it must be built
     * on the UI thread.
     */
    JsonMessageHandler(JsonBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what carries the result code.
        if (msg.what == 0) {
            activity.showErrorState(0, null, null);
        } else {
            // ErrorMessages turns the code into text.
            activity.showErrorState(2, ErrorMessages.getErrorMessage(activity.context, msg.what), null);
        }
    }
}
