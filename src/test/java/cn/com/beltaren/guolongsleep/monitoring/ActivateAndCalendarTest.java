/*
 * Checks two monitoring flows against a local server with a signed-in member: a pillow card typed
 * with its pin activates the pillow both in the app's preferences and on the server and opens the
 * pillow test, and the report calendar returns a picked day or clamps a page index kept from an
 * earlier visit. A last test plugs a headset-socket device into the main screen and confirms that
 * starting a night on an unactivated mattress opens the mattress test. Unlike the music tests,
 * this class sets up the server and sign-in itself.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.GridView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.MusicTestBase;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.monitoring.fragment.CalendarSelectFragment;
import cn.com.beltaren.guolongsleep.monitoring.mattesstest.MattessTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Member;
import standin.SoapServer;

/** Activating the pillow with its card, and picking a night on the report calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ActivateAndCalendarTest {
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
		// The member's key on the server and the one stored in the app's preferences below are the
		// same string.
		member.clientKey = "card-key";
		AppPreferences.setMemberId(app, member.id);
		AppPreferences.setClientKey(app, "card-key");
	}

	@After
	public void stop() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	@Test
	public void pillowCardActivatesThePillowAndOpensItsTest() throws Exception {
		// An unclaimed pillow card whose number and pin match what is typed into the screen below.
		JsonObject card = new JsonObject();
		card.addProperty("pin", "8642");
		card.addProperty("type", "pillow");
		card.add("used_by", JsonNull.INSTANCE);
		server.store().cards.put("P-0001", card);
		MonitorActivatePillow a = Robolectric.buildActivity(MonitorActivatePillow.class,
				new Intent().putExtra("type", 0)).setup().get();
		((EditText) a.findViewById(R.id.monitor_activate_pillow_edittext_card)).setText("P-0001");
		((EditText) a.findViewById(R.id.monitor_activate_pillow_edittext_psw)).setText("8642");
		a.findViewById(R.id.monitor_activate_pillow_button).performClick();
		// peek leaves the started activity queued, so the get below can still read it.
		SleepNightTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(PillowTestStepOneActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Activation must show on both sides: the local flag and the member record on the server.
		assertTrue(AppPreferences.isActivatePillow(app));
		assertTrue(member.activated.contains("pillow"));
	}

	/** The member's one night on the phone, begun on 2024-03-12. */
	private void saveNightOfMarch12() {
		// The night starts on the 12th and ends on the 13th, so it crosses midnight.
		SleepRecord night = new SleepRecord();
		night.setMemberId(member.id);
		night.setSleepId("night-0312");
		night.setStartDate("2024-03-12 23:10:00");
		night.setEndDate("2024-03-13 06:40:00");
		night.setRemark("无");
		new MendaleSleepAllIfcImpl(app).saveRecord(night);
	}

	@Test
	public void aNightPickedOnTheCalendarIsReturnedToTheReport() {
		saveNightOfMarch12();
		// The fragment reads this static date, so it must be set before the activity is built.
		CalendarSelectFragment.currentDate = "2024-03-12";
		Activity calendar = Robolectric.buildActivity(MonitorCalendarSelectActivity.class,
				new Intent().putExtra("month", "2024-03")).setup().get();
		// The window-focus callback is driven directly before the grid is read.
		calendar.onWindowFocusChanged(true);
		GridView days = (GridView) calendar.findViewById(R.id.fragment_calendar_select_girdview);
		// March 2024 starts on a Friday: after the 7 weekday labels and 4 blanks, the 12th is cell 22.
		days.performItemClick(null, 22, 22);
		// Drains the main looper so any work posted by the click, including finishing, runs before
		// the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(calendar.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		// The picked day comes back as yyyy-MM-dd under the key CalendarResult.
		assertEquals("2024-03-12", shadowOf(calendar).getResultIntent().getStringExtra("CalendarResult"));
	}

	/** Reopened with fewer months of nights than on the last visit, the calendar shows its last month instead of crashing. */
	@Test
	public void theCalendarReopenedWithFewerMonthsShowsItsLastMonth() {
		saveNightOfMarch12();
		// A later month's page was shown on an earlier visit; the report now asks for a month without nights.
		MonitorCalendarSelectActivity.currentIndex = 50;
		MonitorCalendarSelectActivity calendar = Robolectric.buildActivity(MonitorCalendarSelectActivity.class,
				new Intent().putExtra("month", "2024-05")).setup().get();
		calendar.onWindowFocusChanged(true);
		// The kept index ends up on the last page, fragments.size() minus 1.
		assertEquals(calendar.fragments.size() - 1, MonitorCalendarSelectActivity.currentIndex);
	}

	/** Starting a night on an unactivated mattress and agreeing to activate it opens the mattress's own test. */
	@Test
	public void anUnactivatedMattressAtTheStartOpensTheMattressTest() throws Exception {
		AppPreferences.setSleepMonitorType(app, 4);
		// The family member Login stores for the signed-in member.
		FamilyMember family = new FamilyMember();
		family.setMemberId(member.id);
		family.setFamilyId(1);
		new FamilyIfcImpl(app).addFamily(family);
		// This class does not extend the music base, so it grants the manifest permissions and
		// registers the download binder itself.
		MusicTestBase.hostMainScreen(app);
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// The mattress's plug, with its microphone line, goes into the headset socket.
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
		// The plug broadcast carries state 1 and microphone 1, with the wired headset already
		// reported on, and the idle below delivers it to the screen's receivers.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.monitor_main_relative_start).performClick();
		// Agreeing in the dialog is what leads to the mattress test.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(MattessTestStepOneActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Unplugs again and drains the looper so the screen's receivers see the device removed
		// before the test ends.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
