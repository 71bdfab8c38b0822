package cn.com.beltaren.guolongsleep.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.LockActivity_new;
import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.service.SensorService;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.TimeZone;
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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import standin.Member;
import standin.SoapServer;

/** Nights on the lock screen with the phone's motion sensor, ended by the long press, rated and reported; the alarm, its snooze and the smart wake. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SleepNightTest {
	private SoapServer server;
	private Member member;
	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};
	private final TimeZone zone = TimeZone.getDefault();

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
		TimeZone.setDefault(zone);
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

	/** Sets the phone's clock (its time zone) to a minute of the day, the given days after the host's UTC date. */
	static void clockAt(int days, int minuteOfDay) {
		int offset = days * 1440 + minuteOfDay - (int) (System.currentTimeMillis() / 60000 % 1440);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	/** The minute tick: the monitor saves its minute of sensing as a detail, or starts sensing again. */
	private void tick() {
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Score, grade, deep, light and awake hours and the advice tags, as the report shows them. */
	private static String shown(Activity report) {
		StringBuilder s = new StringBuilder();
		for (int id : new int[] {R.id.activity_monitor_result_report_ring_sleepquility, R.id.activity_monitor_result_report_ring_evaluate,
				R.id.activity_monitor_result_report_sleep_deep_time, R.id.activity_monitor_result_report_sleep_shallow_time,
				R.id.activity_monitor_result_report_sleep_wakeup_time}) {
			s.append(((TextView) report.findViewById(id)).getText()).append(' ');
		}
		ViewGroup tags = (ViewGroup) report.findViewById(R.id.result_type);
		for (int i = 0; i < tags.getChildCount(); i++) {
			s.append(((TextView) tags.getChildAt(i)).getText()).append(' ');
		}
		return s.toString().trim();
	}

	/**
	 * A night started on the main screen's monitoring pane: in each minute of sensing the phone is moved the given
	 * number of times; the long press ends it, the mood is rated and the report waits for the figures expected.
	 */
	private NewMonitorResultReportActivity night(NewMainActivity main, SensorManager sm, Sensor acc, String expected, int... moves) throws Exception {
		shadowOf(app).clearStartedServices();
		main.findViewById(R.id.monitor_main_relative_start).performClick();
		LockActivity_new lock = Robolectric.buildActivity(LockActivity_new.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("cn.com.beltaren.guolongsleep.sensor.MONITOR_SERVICE", start.getAction());
		ServiceController<SensorService> service = Robolectric.buildService(SensorService.class, start).create().startCommand(0, 1);
		for (int m : moves) {
			for (int move = 0; move < m; move++) {
				stillThenMoved(sm, acc, 0);
			}
			tick();
			tick();
		}
		String sleepId = AppPreferences.getSleepId(app);
		MendaleSleepAllIfcImpl sleeps = new MendaleSleepAllIfcImpl(app);
		assertEquals(sleepId, sleeps.findRecordByName(sleepId, member.id).getSleepId());

		// The long press ends the night: the service stops and the wake-up mood is asked.
		View unlock = lock.findViewById(R.id.activity_monitor_lock_unlock_button);
		long t = SystemClock.uptimeMillis();
		unlock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent stopped;
		do {
			stopped = shadowOf(app).getNextStoppedService();
		} while (!"cn.com.beltaren.guolongsleep.sensor.MONITOR_SERVICE".equals(stopped.getAction()));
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
		// Synced, then worked out by the server from the night's details.
		waitFor(() -> expected.equals(shown(report)));
		assertTrue(member.sleeps.containsKey(sleepId));
		return report;
	}

	/** The report's calendar: the given day is picked, and the report turns to the night of that day. */
	private void pick(NewMonitorResultReportActivity report, LocalDate day, String expected) throws Exception {
		report.findViewById(R.id.activity_monitor_result_report_calendar).performClick();
		Intent open = shadowOf(report).getNextStartedActivityForResult().intent;
		MonitorCalendarSelectActivity calendar = Robolectric.buildActivity(MonitorCalendarSelectActivity.class, open).setup().get();
		calendar.onWindowFocusChanged(true);
		// Monday first: after the 7 weekday labels and the blanks before the 1st.
		int cell = 6 + day.withDayOfMonth(1).getDayOfWeek().getValue() + day.getDayOfMonth() - 1;
		// The month shown: nights another test left in the database have pages of their own.
		View month = calendar.fragments.get(MonitorCalendarSelectActivity.currentIndex).getView();
		((GridView) month.findViewById(R.id.fragment_calendar_select_girdview)).performItemClick(null, cell, cell);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(report).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		waitFor(() -> expected.equals(shown(report)));
	}

	@Test
	public void twoNightsOfDifferentMotionGetTheirOwnReports() throws Exception {
		AppPreferences.setAlarmOpen(app, false);
		AppPreferences.setRemark(app, false);
		AppPreferences.setWakeup(app, true);
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyAudioDownService.class),
				Robolectric.buildService(MyAudioDownService.class).create().get().onBind(new Intent()));
		// The family member Login stores for the signed-in member (the only one on this phone).
		FamilyMember family = new FamilyMember();
		family.setMemberId(member.id);
		family.setFamilyId(1);
		family.setAvatar("");
		new FamilyIfcImpl(app).clearFamilies();
		new FamilyIfcImpl(app).addFamily(family);
		// Two nights on two days of one month, one begun at 23:55 and the next at 00:05.
		// After 17:55 UTC yesterday's 23:55 is over 18 hours back, more than a time zone may be: today is taken.
		int first = LocalDate.now(ZoneOffset.UTC).getDayOfMonth() == 1 || System.currentTimeMillis() / 60000 % 1440 > 1075 ? 0 : -1;
		clockAt(first, 23 * 60 + 55);
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();

		// A quiet night, moved once: ten minutes deep, two awake; 10 of 12 minutes asleep, rated good (x0.9): 75.
		LocalDate quietDay = LocalDate.now(TimeZone.getDefault().toZoneId());
		String quiet = "75 良 0.2 0.0 0.0 睡眠不足";
		night(main, sm, acc, quiet, 0, 0, 1, 0, 0, 0);
		// A restless night, moved every minute: all light sleep, no deep sleep (x0.8): 72, and its advice.
		clockAt(first + 1, 5);
		String restless = "72 良 0.0 0.2 0.0 睡眠不足 深睡偏少";
		NewMonitorResultReportActivity report = night(main, sm, acc, restless, 1, 1, 1, 1, 1, 1);

		pick(report, quietDay, quiet);
		pick(report, LocalDate.now(TimeZone.getDefault().toZoneId()), restless);

		// The ring draws its start and end markers again on every redraw.
		int[] lines = new int[1];
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 600, android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
				lines[0]++;
			}
		};
		View ring = report.findViewById(R.id.activity_monitor_result_report_ring);
		ring.draw(canvas);
		ring.draw(canvas);
		assertEquals(4, lines[0]);
	}

	/** A night begun the evening before: at midnight the alarm's day has come, and restless motion in its window rings early. */
	@Test
	public void restlessMotionInTheSmartWakeWindowRingsEarly() throws Exception {
		AppPreferences.setAlarmOpen(app, true);
		AppPreferences.setAlarmClock(app, true);
		AppPreferences.setAlarmScore(app, 30);
		AppPreferences.setHour(app, 0);
		AppPreferences.setMinute(app, 40);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		int evening = System.currentTimeMillis() / 60000 % 1440 < 720 ? -1 : 0;
		clockAt(evening, 23 * 60 + 30);
		Robolectric.buildActivity(LockActivity_new.class).setup();
		ServiceController<SensorService> service = Robolectric.buildService(SensorService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		clockAt(evening + 1, 0);
		tick();
		tick();
		// 00:15, inside the 30 minutes before the alarm at 00:40: the sleeper stirs, less and less.
		clockAt(evening + 1, 15);
		for (int moves : new int[] {0, 4, 3, 3, 2}) {
			for (int move = 0; move < moves; move++) {
				stillThenMoved(sm, acc, 0);
			}
			tick();
			tick();
		}
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertTrue(ring.getBooleanExtra("StartAlarm", false));
		service.destroy();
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
