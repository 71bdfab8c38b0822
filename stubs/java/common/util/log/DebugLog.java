// Stand-in for the vendor's DebugLog helper (imported as common.util.log, common.app.log,
// common.debug.log and lib.debug.log; no registry serves it): one class over android.util.Log, the
// other spellings' imports point here. trace and verbose log at VERBOSE, d/debug/log at DEBUG.
package common.util.log;

import android.util.Log;

public class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logError(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
