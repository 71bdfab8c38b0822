/*
 * Shows a short Toast with the stored context and message on whatever thread runs it. Because a
 * Toast needs a Looper on its thread, run prepares one first.
 */
package cn.com.beltaren.guolongsleep.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;

    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a Looper, and loop() keeps the thread in
        // its message loop rather than returning.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
