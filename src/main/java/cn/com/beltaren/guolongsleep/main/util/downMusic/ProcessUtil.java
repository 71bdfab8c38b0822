/*
 * Checks whether a process with the given name appears among the running app processes that
 * ActivityManager reports.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class ProcessUtil {

	/**
	 * 判断一个应用是否运行（通过包名）
	 */
	public static boolean isProcessRunning(Context context, String packageName) {
		
		boolean isAppRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (RunningAppProcessInfo appInfo : list) {
			// Exact equality on processName, so processes named with a suffix do not match. The
			// loop keeps scanning after a hit.
			if (appInfo.processName.equals(packageName)) {
				isAppRunning = true;
			} 
		}
		
		return isAppRunning;
	}
}
