/*
 * Robolectric tests drive the gold mall's order flow against the member object inherited from the
 * base class, whose gold and orders the assertions read after each step. The first test follows
 * one order end to end. A buy link is caught by the shop page's web client and starts the
 * confirmation screen, which asks for an address before paying. The order is then submitted with
 * the gold offset, and the detail screen shows two payment answers that leave it unpaid. The
 * second test submits a refused order without gold and checks that the gold offset survives for
 * the next try.
 */
package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.vip.mall.AddAddressActivity;
import cn.com.beltaren.guolongsleep.vip.mall.OrderDetailActivity;
import cn.com.beltaren.guolongsleep.vip.mall.SureOrderActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Json;

/**
 * Gold mall: a buy link of the shop page opens the order confirmation; paying asks for the address first (with
 * the city picker), then submits the order with the gold offset; neither Alipay's unpaid answer nor a paid one
 * the service never confirmed makes it paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MallOrderTest extends VipTestBase {

	@After
	public void unpaidAgain() {
		// This clears the answer set in the first test so it cannot leak into a later test.
		PayTask.setAnswerForTest(null);
	}

	@Test
	public void anOrderWithAddressAndGoldStaysUnpaidUntilThePaymentIsConfirmed() throws Exception {
		// Gold is seeded both on the service's member and in local preferences, so the service's
		// balance and the screen's balance both start at 100.
		member.gold = 100;
		AppPreferences.setGold(RuntimeEnvironment.getApplication(), 100);
		// The order travels as URL-encoded JSON in the link's query. The later asserted price of
		// 189 matches 199 less the discount of 10, and the gold of 100 is what the member's
		// balance drops by.
		String link = "http://mall.example/Shop/item.htm?" + URLEncoder.encode("{\"buy\":{\"products\":[{\"product_id\":\"1\","
				+ "\"img_url\":\"\",\"product_name\":\"助眠枕\",\"product_price\":199,\"quantity\":1,\"discount\":10,"
				+ "\"gold\":100,\"remark\":\"记忆棉\"}]}}", "UTF-8");
		ComWebActivity web = Robolectric.buildActivity(ComWebActivity.class,
				new Intent().putExtra("URL", "http://mall.example/Shop/index.htm")).setup().get();
		// Calling the client's shouldOverrideUrlLoading directly stands for the page navigating to
		// the buy link, and no page is loaded.
		shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link);
		// getNextStartedActivity consumes the intent, so it is read only once here.
		Intent toOrder = shadowOf(web).getNextStartedActivity();
		assertEquals(SureOrderActivity.class.getName(), toOrder.getComponent().getClassName());

		// No address yet: paying asks for one first.
		ActivityController<SureOrderActivity> c = Robolectric.buildActivity(SureOrderActivity.class, toOrder).setup();
		SureOrderActivity sure = c.get();
		assertEquals("助眠枕", ((TextView) sure.findViewById(R.id.goods_title)).getText().toString());
		// With no address saved, this first pay click opens a dialog instead of submitting, and
		// its positive button leads to the address screen.
		sure.findViewById(R.id.order_alipay_title_view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		AddAddressActivity address = Robolectric.buildActivity(AddAddressActivity.class,
				shadowOf(sure).getNextStartedActivity()).setup().get();
		((EditText) address.findViewById(R.id.fullname)).setText("张三");
		((EditText) address.findViewById(R.id.phone)).setText("13800000009");
		((EditText) address.findViewById(R.id.postcode)).setText("510000");
		((EditText) address.findViewById(R.id.address)).setText("幸福路1号");
		// The picker's first entries, saved without turning the wheels.
		address.findViewById(R.id.tv_address_province_city_district).performClick();
		// A finishing address screen shows that the save was accepted.
		address.findViewById(R.id.title_btn_right2).performClick();
		assertTrue(address.isFinishing());

		// Pausing and resuming runs the confirmation screen's resume path again, as when it is
		// shown after the address screen closes.
		c.pause().resume();
		((ToggleButton) sure.findViewById(R.id.sure_order_toggle)).setChecked(true);
		sure.findViewById(R.id.order_alipay_title_view).performClick();
		// Submission answers later than the click, so the test polls. It uses peek so the intent
		// is still there for the next line to take.
		waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null);
		Intent toDetail = shadowOf(sure).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		JsonObject order = member.orders.get(0);
		assertEquals("13800000009", Json.str(order, "mobile", ""));
		assertEquals("北京北京西城区幸福路1号", ((TextView) sure.findViewById(R.id.address_text_view)).getText().toString());
		// The ids 1/1/1 are the picker's first entries, which were saved without moving the
		// wheels.
		assertEquals("1/1/1", Json.str(order, "province_id", "") + "/" + Json.str(order, "city_id", "") + "/"
				+ Json.str(order, "area_id", ""));
		assertEquals(189.0, Json.dbl(order, "price", 0), 0.001);
		// The 100 gold offset is spent in full, so the balance drops from 100 to 0.
		assertEquals(0, member.gold);

		// Alipay answers "cancelled" (no Alipay app): no server call, the order stays unpaid.
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
		TextView status = (TextView) detail.findViewById(R.id.order_detail_status);
		// Sleeping and then a waitFor that is met at once let the payment attempt made on opening
		// finish. Otherwise the unpaid status could be read before that attempt answers.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals("待付款", status.getText().toString());
		assertEquals(0, Json.num(order, "status", -1));

		// A "paid" answer the service has no confirmation of is refused: still unpaid.
		PayTask.setAnswerForTest("resultStatus={9000};memo={};result={out_trade_no=\"1\"}");
		detail.findViewById(R.id.order_detail_pay).performClick();
		// The toast with the verify-failed text is the sign that the service refused the
		// unconfirmed payment.
		waitFor(() -> detail.getString(R.string.vip_nounce_verify_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("待付款", status.getText().toString());
		assertEquals(0, Json.num(order, "status", -1));
	}

	/** An order the service refuses, tried without gold, leaves the gold offset for the next try with gold. */
	@Test
	public void aRefusedOrderWithoutGoldKeepsTheGoldOffset() throws Exception {
		// The saved name, phone and address let the pay click submit at once, without the address
		// dialog.
		AppPreferences.setGold(RuntimeEnvironment.getApplication(), 100);
		AppPreferences.setFullName(RuntimeEnvironment.getApplication(), "张三");
		AppPreferences.setAddressPhone(RuntimeEnvironment.getApplication(), "13800000009");
		AppPreferences.setAddress(RuntimeEnvironment.getApplication(), "幸福路1号");
		cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct product = new cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct();
		// An id the shop lacks makes the service refuse the order.
		product.setProductId("99"); // not in the shop
		product.setProductName("旧枕头");
		product.setProductPrice(199);
		product.setQuantity(1);
		product.setDiscount(10);
		product.setGold(100);
		SureOrderActivity sure = Robolectric.buildActivity(SureOrderActivity.class, new Intent().putExtra("dto", product)).setup().get();
		ToggleButton gold = (ToggleButton) sure.findViewById(R.id.sure_order_toggle);
		gold.setChecked(false);
		sure.findViewById(R.id.order_alipay_title_view).performClick();
		java.util.List<String> refusal = new java.util.ArrayList<>();
		// Every poll gathers the texts in the latest dialog's view tree until the refusal message
		// appears.
		waitFor(() -> {
			if (ShadowDialog.getLatestDialog() != null) {
				collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refusal);
			}
			return refusal.contains("商品不存在");
		});
		gold.setChecked(true);
		String sum = ((TextView) sure.findViewById(R.id.price_sum_text)).getText().toString();
		// The sum still shows 189.00 after gold is switched back on, so the refused attempt did
		// not use up the offset.
		assertTrue(sum, sum.contains("189.00"));
	}
}
