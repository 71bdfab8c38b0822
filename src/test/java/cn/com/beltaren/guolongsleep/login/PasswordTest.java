/*
 * Covers resetting a forgotten password and changing a known one, each test starting from a real
 * screen's link and replaying the started intent into the next activity. The locale picks the
 * flow: under zh-CN the forget link opens the phone reset with an SMS code, and under en-US it
 * opens the email form. Because the tests hold the server's own Member records, a password change
 * is checked by reading m.password directly. The change test logs in by writing the member id and
 * client key into AppPreferences.
 */
package cn.com.beltaren.guolongsleep.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.vip.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Member;

/** A forgotten password (login screen's link) by phone or email, and changing it while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountScreenTest {

	@Test
	@Config(qualifiers = "zh-rCN")
	public void forgottenPasswordByPhoneIsResetWithTheSmsCode() throws Exception {
		// The old password is "old-secret"; the flow must replace it without knowing it.
		Member m = member("13700000005", null, "old-secret");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		click(login, R.id.login_forget);
		FindPSWActivity a = Robolectric.buildActivity(FindPSWActivity.class, started(login, FindPSWActivity.class)).setup().get();

		type(a, R.id.findpsw_phone, "13700000005");
		click(a, R.id.findpsw_get_indentify);
		waitForToast(a.getString(R.string.findpsw_sending_identify));
		// The code the server generated for this phone is read from its smsCodes map, as a user
		// would read it from the SMS.
		type(a, R.id.findpsw_identify, server.store().smsCodes.get("13700000005"));
		click(a, R.id.title_btn_right2);
		Intent step2 = started(a, NewPSWActivity.class);

		NewPSWActivity n = Robolectric.buildActivity(NewPSWActivity.class, step2).setup().get();
		type(n, R.id.newpsw_psw, "newSecret1");
		type(n, R.id.newpsw_insure, "newSecret");
		click(n, R.id.title_btn_right2);
		// The mismatched confirmation ("newSecret" against "newSecret1") is refused with a toast
		// before any request.
		assertEquals(n.getString(R.string.newpsw_error_not_same_psw), toast());
		type(n, R.id.newpsw_insure, "newSecret1");
		click(n, R.id.title_btn_right2);
		// A successful reset returns to the login screen, and the server record now holds the new
		// password.
		started(n, LoginActivity.class);
		assertEquals("newSecret1", m.password);
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void forgottenPasswordByEmailMailsANewOne() throws Exception {
		Member m = member(null, "sleeper@example.com", "old-secret");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		click(login, R.id.login_forget);
		EnRegistActivity a = Robolectric.buildActivity(EnRegistActivity.class, started(login, EnRegistActivity.class)).setup().get();
		// An address with no member is refused with a toast that mentions "Email".
		type(a, R.id.user_region_clear_cet, "nobody@example.com");
		click(a, R.id.login_button);
		waitFor(() -> toast() != null && toast().contains("Email"));

		type(a, R.id.user_region_clear_cet, "sleeper@example.com");
		click(a, R.id.login_button);
		waitFor(a::isFinishing);
		// For a known address the server sets a new password on m and mails it, so the mail body
		// is built from m.password.
		assertEquals("Your new password: " + m.password, server.store().mails.get("sleeper@example.com"));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void changePasswordChecksTheOldOneAndTheConfirmation() throws Exception {
		Member m = member("13600000006", null, "old-secret");
		// The client key is set both here and in preferences, so the server accepts requests from
		// this session.
		m.clientKey = "KEY-6";
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		AppPreferences.setMemberId(app, m.id);
		AppPreferences.setClientKey(app, "KEY-6");
		// Opened from "修改密码" on the profile screen.
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
		click(info, R.id.myinfo_ll_changePSW);
		AlterPSWActivity a = Robolectric.buildActivity(AlterPSWActivity.class, started(info, AlterPSWActivity.class)).setup().get();

		type(a, R.id.alterpsw_old, "old-secret");
		type(a, R.id.alterpsw_new, "newSecret1");
		type(a, R.id.alterpsw_sure, "newSecret");
		click(a, R.id.title_btn_right2);
		// The mismatched new password is refused locally with the same tip text that registration
		// uses.
		assertEquals(a.getString(R.string.user_password_tip3), toast());

		type(a, R.id.alterpsw_old, "not-the-old");
		type(a, R.id.alterpsw_sure, "newSecret1");
		click(a, R.id.title_btn_right2);
		// The wrong old password is refused by the server, and the stored password stays
		// "old-secret".
		waitFor(() -> toast() != null && toast().contains("\u65e7\u5bc6\u7801"));
		assertEquals("old-secret", m.password);

		// The confirmation already matches from the previous attempt, so only the old password
		// needs retyping.
		type(a, R.id.alterpsw_old, "old-secret");
		click(a, R.id.title_btn_right2);
		waitFor(a::isFinishing);
		assertTrue(m.password.equals("newSecret1"));
	}
}
