package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.Member;
import standin.SoapServer;

/** The server stand-in for the membership tests, and a member signed in as Login leaves one. */
abstract class VipTestBase {
	SoapServer server;
	Member member;
	/**
	 * These are read when the test object is made, before startStandIn changes them, and put back
	 * in stopStandIn.
	 */
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};

	@Before
	public void startStandIn() throws Exception {
		// AppPreferences keeps the preferences of the first Application it saw; each test has a new one.
		java.lang.reflect.Field prefs = AppPreferences.class.getDeclaredField("instance");
		// Once the private singleton is cleared, the next call builds it again with this test's
		// Application.
		prefs.setAccessible(true);
		prefs.set(null, null);
		server = SoapServer.start(0);
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
		member = server.store().addMember();
		member.phone = "13800000002";
		// A new key is made for each test; the id and key are copied into the preferences, as
		// Login leaves them.
		member.clientKey = UUID.randomUUID().toString();
		Context app = RuntimeEnvironment.getApplication();
		AppPreferences.setMemberId(app, member.id);
		AppPreferences.setClientKey(app, member.clientKey);
	}

	@After
	public void stopStandIn() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	/** Lets the main looper run until the condition holds (background tasks post back to it), at most 10 s; delayed posts come due as the looper's clock moves on. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// There are at most 200 rounds, each of 100 ms looper time and a 50 ms real sleep that
		// lets background threads post back.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// A last idle runs anything posted after the final check, so waitFor(() -> true) only
		// drains the looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The texts the list's rows show (its adapter's views, headers and footers included). */
	static List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<>();
		// A list without an adapter gives an empty result.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// getView without a convertView builds a new row, so rows off screen are included too.
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	static void collect(View v, List<String> texts) {
		// Only visible text views count, so hidden labels never match.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
