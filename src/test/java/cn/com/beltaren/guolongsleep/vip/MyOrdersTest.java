/*
 * Adds one unpaid order to the server member, checks that MyOrderActivity lists it with its
 * product name and unpaid status, and opens its detail from the list. Cancelling in
 * OrderDetailActivity finishes that screen, sets the server order's status to 5 and leaves the
 * member with 200 gold. The original order list then shows the cancelled status.
 */
package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.vip.mall.OrderDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Json;

/** My orders: the member's order is listed; its detail cancels it, which gives the gold back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MyOrdersTest extends VipTestBase {

	@Test
	public void anUnpaidOrderIsListedAndCancelled() throws Exception {
		JsonArray products = new JsonArray();
		// One product at 299.0 with a 20.0 discount matches the order's price of 279.0; the order
		// also carries 200 gold.
		products.add(Json.obj("order_id", "3", "product_id", "2", "img_url", "", "product_name", "骨传导耳机",
				"product_price", 299.0, "quantity", 1, "discount", 20.0, "remark", ""));
		JsonObject order = Json.obj("id", "3", "status", 0, "price", 279.0, "discount", 20.0, "gold", 200,
				"products", products);
		// The order carries each of these keys as an empty string, alongside the fields set above.
		for (String key : new String[] {"referrer", "created_date", "payment_date", "delivery_date", "completed_date",
				"fullname", "mobile", "phone", "province_id", "city_id", "area_id", "town_id", "street", "postcode",
				"express_code", "express_company"}) {
			order.addProperty(key, "");
		}
		member.orders.add(order);
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		ListView list = (ListView) a.findViewById(R.id.order_list);
		waitFor(() -> rowTexts(list).contains("骨传导耳机"));
		assertTrue(rowTexts(list).contains("待付款"));

		// Position 1 is clicked with a null view, and the started intent must target
		// OrderDetailActivity.
		list.performItemClick(null, 1, 0);
		Intent toDetail = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
		detail.findViewById(R.id.order_detail_cancel).performClick();
		// The detail screen finishes once the cancel call has returned, so its finishing state
		// marks the end of the server round trip.
		waitFor(detail::isFinishing);
		// The server's order object itself changes to status 5; -1 is only the default if the
		// field is missing.
		assertEquals(5, Json.num(order, "status", -1));
		assertEquals(200, member.gold);
		// The list still belongs to the first activity, which must refresh it to show the
		// cancelled status.
		waitFor(() -> rowTexts(list).contains("已取消"));
	}
}
