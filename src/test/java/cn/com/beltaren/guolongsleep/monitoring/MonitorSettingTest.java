/*
 * Drives two screens in turn: tapping the smart alarm row on the monitor settings screen must
 * start SleepModeActivity. That page is built from the intent it was sent. Tapping one of its
 * child rows stores an alarm score in AppPreferences. After the settings screen is paused and
 * resumed, its label must show the matching wake-up text.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The monitor settings: the smart alarm row opens its page, a tapped wake-up window is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class MonitorSettingTest {

	@Test
	public void smartAlarmWindowIsChosenAndShown() {
		ActivityController<MonitorSettingActivity> settings = Robolectric.buildActivity(MonitorSettingActivity.class).setup();
		MonitorSettingActivity s = settings.get();
		s.findViewById(R.id.monitor_setting_smartalarm).performClick();
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(SleepModeActivity.class.getName(), next.getComponent().getClassName());

		SleepModeActivity page = Robolectric.buildActivity(SleepModeActivity.class, next).setup().get();
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.sleep_mode_list);
		// A flat list position also counts group rows, so group 0, child 4 is converted rather
		// than passed as 4.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 4));
		// performItemClick needs a row view, so the adapter builds the one it would show at that
		// position.
		View row = list.getAdapter().getView(flat, null, list);
		list.performItemClick(row, flat, list.getAdapter().getItemId(flat));
		// That row stores an alarm score of 45.
		assertEquals(45, AppPreferences.getAlarmScore(page));
		page.findViewById(R.id.title_ib_left).performClick();

		// Pausing and resuming mimics coming back from the sleep mode page, so the label is
		// refreshed from the stored score.
		settings.pause().resume();
		assertEquals(s.getString(R.string.alarm_wakeup_f),
				((TextView) s.findViewById(R.id.monitor_setting_text_smartalarm)).getText().toString());
	}
}
