/*
 * Drives ActivationActivity against the SoapServer and signed-in member set up by VipTestBase.
 * Gold activation with a balance of 100 passes through two confirm dialogs, then opens
 * MyTaskActivity and leaves the gold unchanged. Card activation with a wrong pin shows the error
 * toast and leaves the preference unset. With the right pin the preference is set and the server
 * records bone_conduction for the member. waitFor pumps the main looper while the background calls
 * finish.
 */
package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Json;

/** Activation of bone conduction: with gold (too little: the dialog leads to my tasks), then by card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ActivationTest extends VipTestBase {

	@Test
	public void goldIsCheckedAndACardActivates() throws Exception {
		// Card B2001 has pin 4321, type bone_conduction and no user yet, so it can be activated
		// once.
		server.store().cards.put("B2001", Json.obj("pin", "4321", "type", "bone_conduction", "used_by", null));
		member.gold = 100;
		ActivationActivity a = Robolectric.buildActivity(ActivationActivity.class, new Intent()).setup().get();

		a.findViewById(R.id.activation_bygold_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The dialog is kept so the wait below can tell when a different dialog has replaced it.
		Dialog confirm = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
		// line still returns it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(MyTaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The balance is still 100, so the gold path charged nothing.
		assertEquals(100, member.gold);

		a.findViewById(R.id.activation_main_button).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_activateid)).setText("B2001");
		((EditText) d.findViewById(R.id.et_password)).setText("0000");
		d.findViewById(R.id.bt_activate).performClick();
		waitFor(() -> "验证码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppPreferences.isActivateBoneConduction(a));

		// Each click on the main button opens a new dialog, so the second attempt fills d2, not d.
		a.findViewById(R.id.activation_main_button).performClick();
		Dialog d2 = ShadowDialog.getLatestDialog();
		((EditText) d2.findViewById(R.id.et_activateid)).setText("B2001");
		((EditText) d2.findViewById(R.id.et_password)).setText("4321");
		d2.findViewById(R.id.bt_activate).performClick();
		waitFor(() -> AppPreferences.isActivateBoneConduction(a));
		// Activation must be recorded on the server member as well as in the local preference.
		assertTrue(member.activated.contains("bone_conduction"));
	}
}
