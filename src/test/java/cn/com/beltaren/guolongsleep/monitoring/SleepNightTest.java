package cn.com.beltaren.guolongsleep.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.LockActivity_new;
import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.service.SensorService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.Member;
import standin.SoapServer;

/** A night on the lock screen with the phone's motion sensor, ended by the long press, rated and reported; the alarm and its snooze. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SleepNightTest {
	private SoapServer server;
	private Member member;
	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};

	@Before
	public void signedIn() throws Exception {
		server = SoapServer.start(0);
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
		member = server.store().addMember();
		member.clientKey = "night-key";
		AppPreferences.setMemberId(app, member.id);
		AppPreferences.setClientKey(app, "night-key");
		AppPreferences.setSleepMonitorType(app, 1);
		AppPreferences.setSleepMonitoring(app, true);
		AppPreferences.setChargeTipsVisible(app, false);
	}

	@After
	public void stop() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The phone lies still for a while (pauseMs of the wall clock the detectors read), then is moved once. */
	static void stillThenMoved(SensorManager sm, Sensor acc, long pauseMs) throws InterruptedException {
		for (int i = 0; i < 80; i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(acc).setValues(new float[] {0f, 0f, i % 2 == 0 ? 9.80f : 9.81f}).build());
		}
		Thread.sleep(pauseMs);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(acc).setValues(new float[] {6f, 4f, 16f}).build());
	}

	@Test
	public void phoneNightIsStoredRatedAndReported() throws Exception {
		AppPreferences.setAlarmOpen(app, false);
		AppPreferences.setRemark(app, false);
		AppPreferences.setWakeup(app, true);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);

		LockActivity_new lock = Robolectric.buildActivity(LockActivity_new.class).setup().get();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("cn.com.beltaren.guolongsleep.sensor.MONITOR_SERVICE", start.getAction());
		ServiceController<SensorService> service = Robolectric.buildService(SensorService.class, start).create().startCommand(0, 1);
		for (int move = 0; move < 3; move++) {
			stillThenMoved(sm, acc, 0);
		}
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		String sleepId = AppPreferences.getSleepId(app);
		MendaleSleepAllIfcImpl sleeps = new MendaleSleepAllIfcImpl(app);
		assertEquals(sleepId, sleeps.findRecordByName(sleepId, member.id).getSleepId());

		// The long press ends the night: the service stops and the wake-up mood is asked.
		View unlock = lock.findViewById(R.id.activity_monitor_lock_unlock_button);
		long t = SystemClock.uptimeMillis();
		unlock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("cn.com.beltaren.guolongsleep.sensor.MONITOR_SERVICE", shadowOf(app).getNextStoppedService().getAction());
		service.destroy();
		Intent moodIntent = shadowOf(lock).getNextStartedActivityForResult().intent;
		assertEquals(MonitorWakeUpMoodActivity.class.getName(), moodIntent.getComponent().getClassName());
		MonitorWakeUpMoodActivity mood = Robolectric.buildActivity(MonitorWakeUpMoodActivity.class, moodIntent).setup().get();
		mood.findViewById(R.id.activity_monitor_wakeup_linear_good).performClick();
		SleepRecord night = sleeps.findRecordByName(sleepId, member.id);
		assertEquals(1, night.getWakeupState());

		shadowOf(lock).receiveResult(moodIntent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent reportIntent = shadowOf(lock).getNextStartedActivity();
		assertEquals(sleepId, reportIntent.getStringExtra("result"));
		NewMonitorResultReportActivity report = Robolectric.buildActivity(NewMonitorResultReportActivity.class, reportIntent).setup().get();
		TextView evaluation = (TextView) report.findViewById(R.id.activity_monitor_result_report_ring_evaluate);
		// Synced, then assessed by the server: a night this short is "not enough sleep".
		waitFor(() -> "睡眠不足".equals(evaluation.getText().toString()));
		assertTrue(member.sleeps.containsKey(sleepId));
	}

	@Test
	public void alarmRingsOnTheLockScreenAndSnoozeStartsANap() {
		AppPreferences.setAlarmOpen(app, true);
		AppPreferences.setHour(app, 7);
		AppPreferences.setMinute(app, 30);
		ServiceController<SensorService> service = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, at.get(java.util.Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(java.util.Calendar.MINUTE));

		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertTrue(ring.getBooleanExtra("StartAlarm", false));
		LockActivity_new lock = Robolectric.buildActivity(LockActivity_new.class, ring).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View snooze = lock.findViewById(R.id.activity_monitor_lock_button_snap);
		assertEquals(View.VISIBLE, snooze.getVisibility());
		snooze.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("启动智能小睡,闹钟在5分钟后启动", ShadowToast.getTextOfLatestToast());
		service.destroy();
	}
}
