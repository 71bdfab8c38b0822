/*
 * Registers new members from the login screen's register link; the locale chooses the form. Under
 * zh-CN a phone number gets an SMS code, which is checked, and the number and code go on to the
 * password step. Under en-US an email address leads straight to the password step. Each test
 * replays every started intent into the next screen and checks the server's members through
 * findByLogin.
 */
package cn.com.beltaren.guolongsleep.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.com.beltaren.guolongsleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Member;

/** Registration, from the login screen's register link: by phone in China, by email elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AccountScreenTest {

	@Test
	@Config(qualifiers = "zh-rCN")
	public void phoneRegistrationChecksTheSmsCodeThenSetsThePassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		click(login, R.id.login_register);
		// Replays the register link's intent; started() also checks that the activity is declared.
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class, started(login, RegistActivity.class)).setup().get();

		type(a, R.id.findpsw_phone, "13900000002");
		click(a, R.id.findpsw_get_indentify);
		waitForToast(a.getString(R.string.findpsw_sending_identify));
		String code = server.store().smsCodes.get("13900000002");
		click(a, R.id.choose_iv); // 同意服务协议
		// Types a code sure to differ from the real one: 654321 if the real code is 123456, and
		// 123456 otherwise.
		type(a, R.id.findpsw_identify, code.equals("123456") ? "654321" : "123456");
		click(a, R.id.title_btn_right2);
		// The wrong code is rejected with a toast after a round trip, so this waits for it.
		waitForToast("短信验证码错误");

		type(a, R.id.findpsw_identify, code);
		click(a, R.id.title_btn_right2);
		Intent step2 = started(a, SetPSWActivity.class);
		assertEquals("13900000002", step2.getStringExtra("PhoneNumber"));
		// The code travels as an int extra, which is why it is compared after parseInt.
		assertEquals(Integer.parseInt(code), step2.getIntExtra("VerifyCode", 0));

		SetPSWActivity s = Robolectric.buildActivity(SetPSWActivity.class, step2).setup().get();
		type(s, R.id.setpsw_psw, "secret2");
		type(s, R.id.setpsw_insure, "secret");
		// Here a mismatched confirmation disables the button instead of showing a toast.
		assertFalse(s.findViewById(R.id.title_btn_right2).isEnabled());
		type(s, R.id.setpsw_insure, "secret2");
		click(s, R.id.title_btn_right2);
		started(s, LoginActivity.class);
		// The member is created with the chosen password and can be found by phone.
		assertEquals("secret2", server.store().findByLogin("13900000002").password);
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void emailRegistrationRefusesAMismatchedConfirmation() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		click(login, R.id.login_register);
		EnRegistActivity a = Robolectric.buildActivity(EnRegistActivity.class, started(login, EnRegistActivity.class)).setup().get();
		type(a, R.id.user_region_clear_cet, "sleeper@example.com");
		click(a, R.id.login_button);
		// No code step for email: the address leads straight to the password screen.
		Intent step2 = started(a, SetPassWordActivity.class);

		SetPassWordActivity s = Robolectric.buildActivity(SetPassWordActivity.class, step2).setup().get();
		type(s, R.id.setpsw_psw, "secret4");
		type(s, R.id.setpsw_insure, "secret5");
		click(s, R.id.title_btn_right2);
		assertEquals(s.getString(R.string.user_password_tip3), toast());
		// A mismatch creates no member on the server.
		assertNull(server.store().findByLogin("sleeper@example.com"));

		type(s, R.id.setpsw_insure, "secret4");
		click(s, R.id.title_btn_right2);
		// Creation is asynchronous, so this waits until the address is found.
		waitFor(() -> server.store().findByLogin("sleeper@example.com") != null);
		Member m = server.store().findByLogin("sleeper@example.com");
		assertEquals("secret4", m.password);
	}
}
