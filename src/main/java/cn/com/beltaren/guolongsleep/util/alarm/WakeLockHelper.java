/*
 * Holds at most one static wake lock that turns the screen on and keeps the device awake.
 * Acquiring while a lock is held does nothing, and releasing clears the field so that the next
 * acquire creates a new lock.
 */
package cn.com.beltaren.guolongsleep.util.alarm;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockHelper {
	private static PowerManager.WakeLock wakeLock = null;

	/**
	 * 打开电源锁，保持唤醒运行
	 */
	public static void acquireWakeLock(Context context) {
		Log.v("test", "Acquiring cpu wake lock");
		if (wakeLock != null) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AlarmClock");
		wakeLock.acquire();
	}

	/**
	 * 关闭电源锁
	 */
	public static void releaseWakeLock() {
		Log.v("test", "Releasing cpu wake lock");
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
}
