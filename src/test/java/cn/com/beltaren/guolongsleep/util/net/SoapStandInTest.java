/*
 * Calls the app's two SOAP clients, WebServiceClient and ServiceRequest, against a SoapServer
 * started in this JVM. Before each test the static HeadsetState endpoints are pointed at that
 * server, and after it they are restored from values captured when the instance was built.
 * registerAndLogin gives each test a fresh member id and client key. The sync test feeds these
 * into two Sync calls, and the key test sends a wrong key through both clients.
 */
package cn.com.beltaren.guolongsleep.util.net;

import static org.junit.Assert.assertEquals;

import cn.com.beltaren.guolongsleep.util.HeadsetState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SoapServer;

/** The app's two SOAP clients against the server stand-in, run in this JVM on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SoapStandInTest {
	private SoapServer server;
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};

	@Before
	public void pointTheAppAtTheStandIn() throws Exception {
		// Port 0 lets the OS choose a free port; both URLs are then read back from the running
		// server.
		server = SoapServer.start(0);
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
	}

	@After
	public void stop() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	/** Registers and logs in as the app's tasks do; returns the login's data (id, clientKey). */
	private static JSONObject registerAndLogin() throws Exception {
		Map<String, Object> register = new HashMap<String, Object>();
		register.put("dataJson", new JSONObject().put("type", 3).put("email", "sleeper@example.com")
				.put("password", "secret").toString());
		// Registration must answer err_code 0 here, so that a failed register shows up at this
		// line and not later as a missing data object in the login reply.
		assertEquals(0, new JSONObject(WebServiceClient.callWebService("Register", register)).getInt("err_code"));
		Map<String, Object> login = new HashMap<String, Object>();
		login.put("username", "sleeper@example.com");
		login.put("password", "secret");
		// The login's data object supplies the id and clientKey that the tests pass on to later
		// calls.
		login.put("appId", HeadsetState.versionCode);
		return new JSONObject(WebServiceClient.callWebService("Login", login)).getJSONObject("data");
	}

	@Test
	public void syncStoresTheSleepAndHandsItBackOnce() throws Exception {
		JSONObject member = registerAndLogin();
		Map<String, Object> sync = new HashMap<String, Object>();
		sync.put("memberId", member.getInt("id"));
		sync.put("clientKey", member.getString("clientKey"));
		JSONObject sleep = new JSONObject().put("sleep_id", "s-1").put("sleep_score", 81).put("in_bed_time", 480)
				.put("start_date", "2024-05-01 23:00:00");
		// Timestamp "0" is the starting point of the first sync. Its reply returns the sleep just
		// sent together with a new timestamp, which the second call passes back.
		sync.put("data", new JSONObject().put("timestamp", "0").put("sleep", new JSONArray().put(sleep))
				.put("sleep_detail", new JSONArray()).put("mix_audio", new JSONArray())
				.put("sleep_snore", new JSONArray()).toString());

		JSONObject first = new JSONObject(WebServiceClient.callWebService("Sync", sync)).getJSONObject("data");
		assertEquals("s-1", first.getJSONArray("sleep").getJSONObject(0).getString("sleep_id"));
		assertEquals(81, first.getJSONArray("sleep").getJSONObject(0).getInt("sleep_score"));

		// Syncing again from the timestamp handed out brings nothing new.
		sync.put("data", new JSONObject().put("timestamp", first.getString("timestamp")).toString());
		// The second payload holds only the timestamp, so the empty sleep array shows that the
		// server filters by it rather than replaying the earlier upload.
		JSONObject second = new JSONObject(WebServiceClient.callWebService("Sync", sync)).getJSONObject("data");
		assertEquals(0, second.getJSONArray("sleep").length());
	}

	@Test
	public void aWrongClientKeyIsRefusedOnBothClients() throws Exception {
		JSONObject member = registerAndLogin();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dataJson", new JSONObject().put("app_id", HeadsetState.versionCode)
				.put("member_id", member.getInt("id")).put("client_key", "not-the-key").toString());

		// The same dataJson goes through both clients, and each must report err_code 174 for a
		// client_key that differs from the one the login returned.
		assertEquals(174, new JSONObject(WebServiceClient.callWebService("GetMyActivate", params)).getInt("err_code"));
		assertEquals(174, new JSONObject(ServiceRequest.callSoap("GetMyActivate", params)).getInt("err_code"));
	}
}
