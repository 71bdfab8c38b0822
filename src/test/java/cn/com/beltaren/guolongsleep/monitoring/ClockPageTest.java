package cn.com.beltaren.guolongsleep.monitoring;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.MusicTestBase;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The monitoring pane's clock page: the hour and minute wheels stand side by side and each one turns the alarm time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ClockPageTest extends MusicTestBase {

	@Test
	public void bothWheelsOfTheClockTurn() throws Exception {
		grantManifestPermissions();
		// Other tests' family rows (one with no avatar) stay in the shared database; the main screen reads the first.
		new FamilyIfcImpl(app).clearFamilies();
		AppPreferences.setHour(app, 7);
		AppPreferences.setMinute(app, 30);
		NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().visible().get();
		a.findViewById(R.id.ll_monitor).performClick();
		waitFor(() -> a.findViewById(R.id.monitor_main_image_clock_open).isShown());
		a.findViewById(R.id.monitor_main_image_clock_open).performClick();
		View hour = a.findViewById(R.id.monitor_main_hour);
		View minute = a.findViewById(R.id.monitor_main_minute);
		waitFor(() -> hour.isShown() && hour.getWidth() > 0 && minute.getWidth() > 0);
		assertTrue(hour.getRight() <= minute.getLeft());

		drag(minute);
		waitFor(() -> AppPreferences.getMinute(app) != 30);
		drag(hour);
		waitFor(() -> AppPreferences.getHour(app) != 7);
		assertNotEquals(30, AppPreferences.getMinute(app));
	}

	/** A finger pulls the wheel up by about one row. */
	private static void drag(View wheel) {
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, to = y - wheel.getHeight() / 3f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
	}
}
