/*
 * Shows a short toast from a thread that has no Looper. run prepares a Looper for the current
 * thread and then enters its loop, so the thread stays inside run afterwards.
 */
package cn.com.beltaren.guolongsleep.login.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

final class ToastRunnable implements Runnable{
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }

}
