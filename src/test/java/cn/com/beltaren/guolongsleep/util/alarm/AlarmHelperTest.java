/*
 * Checks AlarmHelper against Robolectric's alarm manager. Setting id 7 twice leaves one alarm, at
 * the later time, whose pending intent carries the receiver action. Cancelling id 8 leaves that
 * alarm in place, and cancelling id 7 removes it.
 */
package cn.com.beltaren.guolongsleep.util.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {

	@Test
	public void setReplacesTheSameIdAndCancelRemovesIt() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		AlarmHelper helper = new AlarmHelper(context);

		helper.setAlarm(7, "", "", 1000L);
		helper.setAlarm(7, "", "", 2000L);
		// The second call replaces the first because both use id 7 and the same two strings.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(2000L, alarm.triggerAtTime);
		assertEquals("cn.com.beltaren.guolongsleep.callAlarmReceiver",
				shadowOf(alarm.operation).getSavedIntent().getAction());

		helper.cancelAlarm(8, "", "");
		assertEquals(1, alarms.getScheduledAlarms().size());
		helper.cancelAlarm(7, "", "");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
