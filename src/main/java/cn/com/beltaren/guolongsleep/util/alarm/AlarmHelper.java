/*
 * Schedules and cancels one-shot wake-up alarms that send a broadcast with a fixed action, limited
 * to this app's package. Each alarm is a PendingIntent keyed by its int id, so setAlarm and
 * cancelAlarm must use the same id and the same intent fields to refer to the same alarm.
 */
package cn.com.beltaren.guolongsleep.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmHelper {
	private Context context;
	private AlarmManager alarmManager;

	public AlarmHelper(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * 设置闹钟
	 * 
	 * @param id
	 *            唯一标识
	 * @param title
	 *            标题--暂时用不上
	 * @param description
	 *            描述--暂时用不上
	 * @param time
	 *            定时时间
	 */
	public void setAlarm(int id, String title, String description, long time) {
		Intent intent = new Intent();
		intent.setAction("cn.com.beltaren.guolongsleep.callAlarmReceiver");
		intent.setPackage(context.getPackageName());
		// The id is the request code, so calling again with an id already set reuses that
		// PendingIntent under FLAG_UPDATE_CURRENT and the new time replaces the old alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置一次性闹钟
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pi);
	}

	/**
	 * 取消闹钟
	 * 
	 * @param id
	 *            唯一标识
	 * @param title
	 *            标题--用不上
	 * @param description
	 *            描述--用不上
	 */
	public void cancelAlarm(int id, String title, String description) {
		Intent intent = new Intent();
		intent.setAction("cn.com.beltaren.guolongsleep.callAlarmReceiver");
		// 与设置时的Intent保持一致，才能匹配到同一个PendingIntent
		intent.setPackage(context.getPackageName());
		PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, 0);
		alarmManager.cancel(sender);
	}
}
