/*
 * Runs the gold screens against the member from VipTestBase. A recharge card with a wrong pin
 * leaves the balance at 0, and the right pin raises both the local preference and the server
 * member to 300. MyGoldActivity then shows that balance and a record row for the recharge. Its
 * earn-gold link opens MyNewMissionInfoActivity, which is built from the started intent to check
 * its title.
 */
package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Json;

/** My gold (drawer "coins"): recharge by card, then the balance and the record shown, and how to earn gold. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GoldTest extends VipTestBase {

	@Test
	public void rechargeByCardAddsToTheBalanceShown() throws Exception {
		// Card G1001 carries 300 gold under pin 8888; the first attempt uses 1234.
		server.store().cards.put("G1001", Json.obj("pin", "8888", "type", "gold", "gold", 300, "used_by", null));
		GoldRechargeActivity r = Robolectric.buildActivity(GoldRechargeActivity.class, new Intent()).setup().get();
		TextView recharge = (TextView) r.findViewById(R.id.recharge);
		((EditText) r.findViewById(R.id.et_activateid)).setText("G1001");
		((EditText) r.findViewById(R.id.et_password)).setText("1234");
		// With both fields filled, the recharge button is expected to be enabled.
		assertTrue(recharge.isEnabled());
		recharge.performClick();
		waitFor(() -> "验证码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refused card leaves the local balance at 0.
		assertEquals(0, AppPreferences.getGold(r));

		((EditText) r.findViewById(R.id.et_password)).setText("8888");
		recharge.performClick();
		// The local balance and the server member must both reach the card's 300.
		waitFor(() -> AppPreferences.getGold(r) == 300);
		assertEquals(300, member.gold);

		MyGoldActivity g = Robolectric.buildActivity(MyGoldActivity.class, new Intent()).setup().get();
		// The balance is already shown right after setup, before any waitFor.
		assertEquals("300", ((TextView) g.findViewById(R.id.how_much_gold)).getText().toString());
		ListView list = (ListView) g.findViewById(R.id.active_record_list);
		// The record list fills from a background call, so the test waits for a row with the
		// recharge label and then checks the +300 amount.
		waitFor(() -> rowTexts(list).contains("充值卡充值"));
		assertTrue(rowTexts(list).contains("+300"));

		// How to earn gold: the explanation page.
		g.findViewById(R.id.how_make_gold).performClick();
		Intent explain = shadowOf(g).getNextStartedActivity();
		assertEquals(MyNewMissionInfoActivity.class.getName(), explain.getComponent().getClassName());
		// The explanation screen is built from the started intent itself, so the title it shows
		// comes from what MyGoldActivity put in that intent.
		MyNewMissionInfoActivity info = Robolectric.buildActivity(MyNewMissionInfoActivity.class, explain).setup().get();
		assertEquals("如何赚金币", ((TextView) info.findViewById(R.id.title)).getText().toString());
	}
}
