package cn.com.beltaren.guolongsleep.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Member;
import standin.SoapServer;

/** What the account screens' tests share: the server stand-in in this JVM, and driving a screen as a user. */
public abstract class AccountScreenTest {
	protected SoapServer server;
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};

	@Before
	public void startStandIn() throws Exception {
		server = SoapServer.start(0);
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
		// AppPreferences keeps its preferences from the first test's application: start each test logged out.
		AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	@After
	public void stopStandIn() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	/** A member registered on the stand-in. */
	protected Member member(String phone, String email, String password) {
		Member m = server.store().addMember();
		m.phone = phone;
		m.email = email;
		m.password = password;
		return m;
	}

	/** Runs the main looper (its clock too) until the condition holds; background tasks post back to it. At most ~10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			// Each round moves the looper clock 100 ms and sleeps 20 ms of real time for
			// background threads, for at most 200 rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static String toast() {
		// Only the latest toast counts, so one shown earlier and then replaced never matches.
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(toast()));
	}

	/** Waits until the screen starts the given one, and returns the intent it used. */
	protected static Intent started(Activity a, Class<?> screen) throws InterruptedException {
		// peek leaves the intent queued, and the get below takes it off.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent.getComponent());
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Also requires the screen to be declared in the manifest, since resolveActivity answers
		// null otherwise.
		assertNotNull("not declared: " + screen.getName(), a.getPackageManager().resolveActivity(intent, 0));
		return intent;
	}
}
