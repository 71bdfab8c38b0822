package cn.com.beltaren.guolongsleep.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import standin.Member;
import standin.SoapServer;

/** The server stand-in for the music and doctor tests, with a member signed in as Login leaves one. */
public abstract class MusicTestBase {
	protected SoapServer server;
	protected Member me;
	protected Context app;
	/**
	 * Read when the test object is built, before startStandIn changes the URLs, and put back in
	 * stopStandIn so later tests see the originals.
	 */
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};

	@Before
	public void startStandIn() throws Exception {
		server = SoapServer.start(0);
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
		me = server.store().addMember();
		// A new random client key for each test, so a key left from an earlier test never matches.
		me.clientKey = UUID.randomUUID().toString();
		me.phone = "13800000001";
		me.profile = Json.obj("family_id", 1, "name", "小眠", "avatar", "");
		app = RuntimeEnvironment.getApplication();
		// The host's part of the main screen's bindService: the download service's binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, MyAudioDownService.class),
				Robolectric.buildService(MyAudioDownService.class).create().get().onBind(new Intent()));
		// The app keeps its settings, player state and share popup in statics that outlive one test's application.
		java.lang.reflect.Field popup = cn.com.beltaren.guolongsleep.main.view.SharePopupWindow.class.getDeclaredField("instance");
		// The static instance is cleared so the share popup is built again for this test's
		// application.
		popup.setAccessible(true);
		popup.set(null, null);
		AppPreferences.resetAllSettings(app);
		AppPreferences.setAutoDown(app, false);
		// The lists are emptied and no bound download service is carried over from an earlier
		// test.
		cn.com.beltaren.guolongsleep.main.common.AudioState.audioList = new ArrayList<>();
		cn.com.beltaren.guolongsleep.main.common.AudioState.availableAudio = new ArrayList<>();
		cn.com.beltaren.guolongsleep.main.common.AudioState.downService = null;
		// Stored after resetAllSettings, which would otherwise wipe them.
		AppPreferences.setMemberId(app, me.id);
		AppPreferences.setClientKey(app, me.clientKey);
		// The family member Login stores for the signed-in member.
		cn.com.beltaren.guolongsleep.util.model.FamilyMember family = new cn.com.beltaren.guolongsleep.util.model.FamilyMember();
		family.setMemberId(me.id);
		family.setFamilyId(1);
		family.setName("小眠");
		family.setAvatar("");
		family.setPhone(me.phone);
		new cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl(app).addFamily(family);
	}

	@After
	public void stopStandIn() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	/** Calls the stand-in as the signed-in member's app would (dataJson with member_id and client_key); answers the reply. */
	protected org.json.JSONObject call(String method, Object... keysAndValues) throws Exception {
		// JSONObject.put replaces, so a pair in keysAndValues with the same key overrides these.
		// Pairs must come as String key then value; an odd count throws.
		org.json.JSONObject data = new org.json.JSONObject().put("app_id", HeadsetState.versionCode).put("member_id", me.id)
				.put("client_key", me.clientKey);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
		params.put("dataJson", data.toString());
		// The whole object is sent as one dataJson parameter. A reply that is not a JSON object
		// throws here.
		return new org.json.JSONObject(cn.com.beltaren.guolongsleep.util.net.WebServiceClient.callWebService(method, params));
	}

	/**
	 * Like waitFor, but without moving the clock: for screens with running animations and players, whose frames would
	 * otherwise all be played out. The host's frames come without moving it either: a turning cover would move it a frame at a time.
	 */
	protected static void settle(BooleanSupplier condition) throws InterruptedException {
		// The frame delay is saved and restored in finally, so later tests get it back even when
		// the condition throws.
		java.time.Duration frameDelay = org.robolectric.shadows.ShadowChoreographer.getFrameDelay();
		org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ZERO);
		try {
			// At most 200 rounds of 50 ms, about 10 s of real time, each running only the work
			// already due.
			for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			// One last idle, so work posted during the final round also runs before the assertion.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			org.robolectric.shadows.ShadowChoreographer.setFrameDelay(frameDelay);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The host's part of opening the main screen for the other areas' tests: the user's "allow" and the download service's binder. */
	public static void hostMainScreen(android.app.Application app) throws Exception {
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyAudioDownService.class),
				Robolectric.buildService(MyAudioDownService.class).create().get().onBind(new Intent()));
	}

	/** The user's "allow" for every permission the manifest asks for. */
	protected void grantManifestPermissions() throws Exception {
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf((android.app.Application) app).grantPermissions(asked);
	}

	/** Lets the main looper run until the condition holds (background tasks post back to it), at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds; each moves the clock 100 ms (20 s in all) and sleeps 50 ms (10 s)
		// for background threads.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			// Advances the clock too, so postDelayed work (loads run 1 s after a pull) comes due.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// Runs whatever the last round posted, so a condition that just became true is seen in its
		// final state.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The visible texts in the view tree. */
	protected static List<String> texts(View v) {
		List<String> texts = new ArrayList<>();
		collect(v, texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		// An invisible or gone view is skipped with its whole subtree; empty texts are left out.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
