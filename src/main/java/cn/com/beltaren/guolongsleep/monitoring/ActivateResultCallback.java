/*
 * Runs on the handler's thread when the request reports back. It first closes the progress dialog
 * and passes the type and result code to trackActivation. On success it opens the test step for
 * activity.type (0 pillow, 1 headpad, 2 mattress, 3 headband) and finishes the screen. On failure
 * it stays on the screen and shows a message.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;

/**
 * Result of the Activate request: 0 is activated (the device's test follows), 2000 an IO or server
 * error, any other code the server's err_code with its msg.
 */
class ActivateResultCallback extends Handler {
    final MonitorActivatePillow activity;

    ActivateResultCallback(MonitorActivatePillow activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog closes for every outcome, before any branching.
        ProgressDialogHelper.dismissProgress();
        activity.trackActivation(activity.type, msg.what);
        switch (msg.what) {
            case 0:
                // A type outside 0..3 opens no test step, but the screen still finishes.
                switch (activity.type) {
                    case 0:
                        activity.openPillowTestStep();
                        break;
                    case 1:
                        activity.openHeadpadTestStep();
                        break;
                    case 2:
                        activity.openMattressTestStep();
                        break;
                    case 3:
                        activity.openHeadbandTestStep();
                        break;
                }
                activity.finish();
                break;
            case 2000:
                MusicManager.showMessage(activity.context, ErrorMessages.getErrorMessage(activity.context, 2000));
                break;
            default:
                // The server's own message text is shown when present; otherwise ErrorMessages
                // gives the text for the code.
                if (msg.obj != null) {
                    MusicManager.showMessage(activity.context, msg.obj.toString());
                } else {
                    MusicManager.showMessage(activity.context, ErrorMessages.getErrorMessage(activity.context, msg.what));
                }
                break;
        }
    }
}
