/*
 * Drives the launcher screen, NewLoadingADActivity, under Robolectric and checks that it always
 * moves on to NewMainActivity: after a normal start, after a skip tap, and after a failed load.
 * Before each test a fresh SoapServer is started and HeadsetState's two static URLs are pointed at
 * it; the @After stops it. Because the screen moves on from timers and background answers, the
 * tests let the main looper's clock run in steps and poll the application's started activities.
 */
package cn.com.beltaren.guolongsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;
import standin.SoapServer;

@RunWith(RobolectricTestRunner.class)
public class NewLoadingADActivityTest {
	private SoapServer server;
	private Application app;

	@Before
	public void startServer() throws Exception {
		// The URLs are read back from the server once it has started, so the app's static fields
		// reach this test's instance.
		server = SoapServer.start(0);
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
		app = RuntimeEnvironment.getApplication();
		// Grants every permission the manifest requests, so the screen runs as if the user had
		// accepted them all.
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls at most 20 times. Each round advances the main looper 250 ms and sleeps 50 ms of real
	 * time so background threads can post back. That gives up to 5 s of looper time; the result is
	 * null if nothing started.
	 */
	private Intent waitForNextScreen() throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 20 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(50);
			next = shadowOf(app).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void theLauncherLoadsTheAdAndGoesOnToTheMainScreen() throws Exception {
		// The manifest's launch intent must name this screen, so the test starts where the app
		// starts.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(NewLoadingADActivity.class.getName(), launch.getComponent().getClassName());
		NewLoadingADActivity splash = Robolectric.buildActivity(NewLoadingADActivity.class, launch).setup().get();
		// Audio loads on another thread, so the test waits up to 100 × 50 ms = 5 s of real time
		// for App.audioLoaded.
		for (int i = 0; i < 100 && !App.audioLoaded; i++) {
			Thread.sleep(50);
		}
		assertTrue(App.audioLoaded);

		assertEquals(NewMainActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The ad answer from the server is expected to leave the horizontal open type stored as 1.
		assertEquals(1, AppPreferences.getAdHoriOpenType(app));
	}

	@Test
	public void skipGoesOnAtOnceAndOpensTheAdOnlyForOpenType1() {
		// With the server stopped the ad cannot load, so the open type set just below decides what
		// a skip starts.
		server.stop();
		AppPreferences.setAdOpenType(app, 1, 0);
		NewLoadingADActivity splash = Robolectric.buildActivity(NewLoadingADActivity.class).setup().get();
		splash.findViewById(R.id.loading_skip).performClick();
		assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A second null read proves the skip started nothing but the main screen.
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		AppPreferences.setAdOpenType(app, 1, 1);
		splash = Robolectric.buildActivity(NewLoadingADActivity.class).setup().get();
		splash.findViewById(R.id.loading_skip).performClick();
		// The order of the two starts is not fixed by the test, so they are compared as a set.
		Set<String> started = new HashSet<>();
		started.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		started.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(new HashSet<>(Arrays.asList(NewMainActivity.class.getName(), ComWebActivity.class.getName())), started);
	}

	@Test
	public void aFailedAdLoadStillReachesTheMainScreen() throws Exception {
		server.stop();
		AppPreferences.setAdOpenType(app, 1, 0);
		NewLoadingADActivity splash = Robolectric.buildActivity(NewLoadingADActivity.class).setup().get();
		// Message 996 goes straight to the screen's handler; idle() runs it, and the error view
		// must then be visible.
		splash.handler.sendEmptyMessage(996);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_error).getVisibility());

		// Even after the error the screen still reaches the main screen by itself.
		assertEquals(NewMainActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
	}
}
