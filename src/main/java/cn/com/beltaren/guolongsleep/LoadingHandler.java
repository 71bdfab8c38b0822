/*
 * Routes messages for the loading screen to its activity: after normal handler dispatch, the
 * message code selects jumping to the main screen, showing a load error, or copying the activity's
 * progress value into its progress bar.
 */
package cn.com.beltaren.guolongsleep;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final NewLoadingADActivity activity;

    LoadingHandler(NewLoadingADActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // super.dispatchMessage has already run any posted callback or handleMessage; this switch
        // then acts on what, and both 995 and 999 lead to jumpToMain.
        switch (msg.what) {
            case 995:
                this.activity.jumpToMain();
                return;
            case 996:
                this.activity.showLoadError();
                return;
            case 998:
                // Reads the activity's progress field at delivery time, so the bar shows the
                // latest value rather than one carried in the message.
                this.activity.progressBar.setProgress(this.activity.progress);
                return;
            case 999:
                this.activity.jumpToMain();
                return;
            default:
                return;
        }
    }
}
