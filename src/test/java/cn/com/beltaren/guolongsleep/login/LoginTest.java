/*
 * Signs in on LoginActivity in the zh-CN configuration, against the server that AccountScreenTest
 * starts for each test. One test signs in by phone and password. The QQ test hands the SDK's JSON
 * answer straight to the activity. The WeChat test posts the success message to the activity's
 * handler. After each sign-in the tests check the member id stored in AppPreferences and what the
 * server recorded.
 */
package cn.com.beltaren.guolongsleep.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.WXLoginUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Member;

/** Signing in, on the login screen that the drawer and every login check open (China region: phone). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LoginTest extends AccountScreenTest {

	@Test
	public void phoneLoginRefusesEmptyAndWrongPasswordThenOpensTheProfileForm() throws Exception {
		// The member exists only on the server; AccountScreenTest clears preferences first, so the
		// screen starts logged out.
		Member m = member("13800000001", null, "secret1");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// With both fields empty the login button starts disabled.
		assertFalse(a.findViewById(R.id.login_button).isEnabled());

		type(a, R.id.login_username, "13800000001");
		click(a, R.id.login_button);
		// The toast is read right after the click with no waiting, so the empty-password check
		// must show it synchronously.
		assertEquals(a.getString(R.string.login_error_empty_psw), toast());

		type(a, R.id.login_psw, "wrong-one");
		assertTrue(a.findViewById(R.id.login_button).isEnabled());
		click(a, R.id.login_button);
		// The wrong password comes back as the server's error text, and the stored member id stays
		// -1, meaning no one is logged in.
		waitForToast("用户名或密码错误");
		assertEquals(-1, AppPreferences.getMemberId(a));

		// The right password logs in; the server holds no profile for this member yet, so the
		// profile form is started.
		type(a, R.id.login_psw, "secret1");
		click(a, R.id.login_button);
		// No profile on the server yet (info {}): the app asks for one.
		started(a, UserEditActivity.class);
		assertEquals(m.id, AppPreferences.getMemberId(a));
	}

	@Test
	public void qqSignInLogsInThroughTheOpenPlatform() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// The QQ SDK's answer to a completed sign-in, as QqLoginListener hands it on.
		a.handleQqLoginResult(new JSONObject().put("ret", 0).put("openid", "QQ-OPEN-1")
				.put("expires_in", "7776000").put("access_token", "QQ-TOKEN-1"));
		// Sign-in runs in the background and finishes the screen when it is done.
		waitFor(a::isFinishing);
		// Reads the member id that the server filed under this openid's key; if the key is absent,
		// unboxing to int throws, which fails the test.
		int id = server.store().openIds.get("1:QQ-OPEN-1");
		assertEquals(id, AppPreferences.getMemberId(a));
		assertTrue(AppPreferences.isQqLogin(a));
		// The QQ access token was passed on to the server and kept with the member.
		assertEquals("QQ-TOKEN-1", server.store().members.get(id).qq.get("access_token").getAsString());
		// A first sign-in gets a profile, kept as the local family that keeps the member logged in.
		int familyId = standin.Json.num(server.store().members.get(id).profile, "family_id", 0);
		// The family id comes from the server's new profile, and the same family must exist in the
		// local family table.
		assertEquals("QQ用户", new FamilyIfcImpl(a).getFamily(familyId).getName());
	}

	@Test
	public void weChatSignInSaysNotInstalledThenLogsInWithTheAnsweredOpenId() throws Exception {
		Member m = member("13800000003", null, "secret3");
		// A full profile with family_id 7 and name "小明" is stored on the server before sign-in, so
		// login can finish without asking for one.
		m.profile = com.google.gson.JsonParser.parseString("{\"family_id\":7,\"avatar\":\"\",\"name\":\"小明\",\"real_name\":\"\","
				+ "\"gender\":1,\"birthday\":\"1990-1-1\",\"weight\":60,\"height\":170,\"waistline\":-1,\"hipline\":-1,"
				+ "\"phone\":\"13800000003\"}").getAsJsonObject();
		// Links the WeChat openid to this member on the server beforehand, so the sign-in resolves
		// to m.
		server.store().openIds.put("2:WX-OPEN-1", m.id);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();

		click(a, R.id.login_wxlogin);
		// WeChat is not installed under Robolectric, so the button only toasts.
		waitForToast(a.getString(R.string.toast_login_wx_unexist));

		// What WeixinAuthListener sends once WeChat has authorised the app.
		WXLoginUser user = new WXLoginUser();
		user.setOpenId("WX-OPEN-1");
		user.setAccessToken("WX-TOKEN-1");
		user.setExpiresIn("7200");
		// Posts the success message with the user as its obj, directly to the activity's handler.
		a.messageHandler.sendMessage(Message.obtain(a.messageHandler, LoginActivity.MSG_WX_LOGIN_SUCCESS, user));
		waitFor(a::isFinishing);
		assertEquals(m.id, AppPreferences.getMemberId(a));
		// The stored nickname comes from the profile's name.
		assertEquals("小明", AppPreferences.getNickName(a));
	}
}
