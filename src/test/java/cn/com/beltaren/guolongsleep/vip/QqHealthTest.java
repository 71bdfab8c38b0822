/*
 * Starts BindQQHealthActivity with the server member and the local preferences both marking QQ
 * health as bound under the same open id and token. The button must show the cancel label.
 * Clicking it must clear the local flag and the server's is_qq_health_accredit, and switch the
 * button to the bind label.
 */
package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Json;

/** QQ health: a bound account is unbound on the server and in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class QqHealthTest extends VipTestBase {

	@Test
	public void unbindingClearsTheBinding() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The server and the preferences agree on the binding before the activity starts, so it
		// opens in the bound state.
		member.qq = Json.obj("is_qq_health_accredit", true, "open_id", "OPEN1", "access_token", "TOKEN1");
		AppPreferences.setQqHealth(app, true);
		AppPreferences.setQqHealthOpenId(app, "OPEN1");
		AppPreferences.setQqHealthToken(app, "TOKEN1");
		BindQQHealthActivity a = Robolectric.buildActivity(BindQQHealthActivity.class, new Intent()).setup().get();
		Button bind = (Button) a.findViewById(R.id.bindqqhealth_bind);
		// The button's label reflects the binding: the cancel text while bound, the settings text
		// once unbound.
		assertEquals(a.getString(R.string.bindqqhealth_cancel), bind.getText().toString());
		bind.performClick();
		// Unbinding is a background call that posts back to the main looper, so the test waits for
		// the preference to clear.
		waitFor(() -> !AppPreferences.isQqHealth(app));
		assertFalse(Json.bool(member.qq, "is_qq_health_accredit"));
		assertEquals(a.getString(R.string.setting_myqqhealth), bind.getText().toString());
	}
}
