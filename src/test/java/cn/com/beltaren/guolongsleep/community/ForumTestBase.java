package cn.com.beltaren.guolongsleep.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import standin.Member;
import standin.SoapServer;

/** The server stand-in for the forum and message tests, with a member signed in as Login leaves one (preferences and the local family row). */
public abstract class ForumTestBase {
	protected SoapServer server;
	protected Member me;
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};

	@Before
	public void startStandIn() throws Exception {
		server = SoapServer.start(0);
		// Set before any screen is built, since every call the app makes goes to these addresses.
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
		me = member("小眠");
		Context app = RuntimeEnvironment.getApplication();
		AppPreferences.setMemberId(app, me.id);
		AppPreferences.setClientKey(app, me.clientKey);
		cn.com.beltaren.guolongsleep.util.model.FamilyMember family = new cn.com.beltaren.guolongsleep.util.model.FamilyMember();
		family.setMemberId(me.id);
		family.setName("小眠");
		new cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl(app).addFamily(family);
	}

	@After
	public void stopStandIn() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	/** A member of the stand-in with a name and a client key, as after its login. */
	protected Member member(String name) {
		Member m = server.store().addMember();
		// Each member gets a fresh key, and answer sends it with every call.
		m.clientKey = UUID.randomUUID().toString();
		m.profile = Json.obj("name", name, "avatar", "");
		return m;
	}

	/** Calls the stand-in as member m would from its app; answers the data (err_code must be 0). */
	protected JSONObject call(Member m, String method, Object... keysAndValues) throws Exception {
		JSONObject reply = answer(m, method, keysAndValues);
		// The reply itself is the failure message, so a failed call shows its err_code and msg.
		assertEquals(reply.toString(), 0, reply.getInt("err_code"));
		// Null when the answer holds no data object.
		return reply.optJSONObject("data");
	}

	/** The stand-in's whole answer ({err_code, msg, data}) to member m's call. */
	protected JSONObject answer(Member m, String method, Object... keysAndValues) throws Exception {
		// Every call carries app_id, member_id and client_key, as the app's calls do. A later pair
		// with the same key replaces one of them, since put overwrites.
		JSONObject data = new JSONObject().put("app_id", HeadsetState.versionCode).put("member_id", m.id)
				.put("client_key", m.clientKey);
		// Pairs run key then value, and keys must be Strings. An odd count throws on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// The whole request goes as one JSON string in the dataJson parameter.
		params.put("dataJson", data.toString());
		return new JSONObject(WebServiceClient.callWebService(method, params));
	}

	/** Member m posts a thread in the circle; answers its id. */
	protected int post(Member m, int forumId, String title, String content) throws Exception {
		return call(m, "AddThread", "forum_id", forumId, "title", title, "content", content).getInt("id");
	}

	/** Member m uploads a picture as UploadPhoto takes it; answers its name (for "pics"). */
	protected String upload(Member m) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", m.id);
		params.put("clientKey", m.clientKey);
		params.put("photoStream", android.util.Base64.encodeToString(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, 0));
		return new JSONObject(WebServiceClient.callWebService("UploadPhoto", params)).getJSONObject("data").getString("name");
	}

	/** Clicks the list's first row that holds an item of the type whose text shows the text. */
	protected static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows whose item is null are skipped, as are rows not showing the text. Only the
			// first match is clicked.
			if (list.getAdapter().getItem(i) != null && texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				// A fresh view from getView is passed, with position and id both set to i.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The view of that id in the newest window the activity shows over itself (a popup, a dialog). */
	protected static View inPopup(Activity a, int id) {
		List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
				.extract(a.getWindowManager())).getViews();
		// Searched newest window first, so a popup's view wins over one with the same id beneath
		// it.
		for (int i = windows.size() - 1; i >= 0; i--) {
			View v = windows.get(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no window shows that view");
	}

	/** Lets the main looper run (its clock too) until the condition holds (background tasks post back to it), at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round moves the looper clock 50 ms and sleeps 50 ms of real time so background
		// threads can answer. 200 rounds give about 10 s of each.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// Runs whatever was posted as the condition turned true, so follow-up work is done before
		// the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The screen the activity started last, built and set up with the intent it was given. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so a second call gives the start
		// after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts the list's rows show (its adapter's views, headers included). */
	protected static List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<>();
		// A list without an adapter gives no texts rather than failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	/** The first row of the list (headers included) that shows the text. */
	protected static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The visible texts in the view tree. */
	protected static List<String> texts(View v) {
		List<String> texts = new ArrayList<>();
		collect(v, texts);
		return texts;
	}

	static void collect(View v, List<String> texts) {
		// A hidden view hides its whole subtree, whether GONE or INVISIBLE.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			texts.add(((TextView) v).getText().toString());
		} else if (v instanceof ListView) {
			texts.addAll(rowTexts((ListView) v));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
