// Server stand-in (the app's SOAP web service): the membership calls — gold (GetGoldDetail, RechargeableGoldWithCard,
// GoldActivateForBoneConduction), tasks (GetTasksAndProgress, TaskForSignIn), the mall's orders (SubmitSaleOrder,
// GetSaleOrdersByMemberId, CancelOrder, GetProductByPayInfo, GetWXPayInfo), QQ health binding
// (BindingOrCancelQQHealth) and the member's mixes (GetMyBuyMixAudios). SetFamily is LoginHandlers'.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class VipHandlers {
	/** Gold that activating bone conduction costs. */
	static final int BONE_CONDUCTION_GOLD = 500;
	/** The daily tasks: id, name, exp per time, times exp is given, gold per time, times gold is given. */
	static final Object[][] TASKS = {{1, "每日签到", 5, 1, 10, 1}, {2, "分享混音", 5, 3, 5, 3},
			{3, "点赞帖子", 1, 10, 1, 5}, {4, "评论帖子", 2, 10, 2, 5}};
	/** The order keys GetSaleOrdersByMemberId answers, with the value a missing one gets. */
	static final String[] ORDER_KEYS = {"referrer", "created_date", "payment_date", "delivery_date", "completed_date",
			"fullname", "mobile", "phone", "province_id", "city_id", "area_id", "town_id", "street", "postcode",
			"express_code", "express_company"};

	private VipHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("GetGoldDetail", VipHandlers::goldDetail);
		m.put("RechargeableGoldWithCard", VipHandlers::recharge);
		m.put("GoldActivateForBoneConduction", VipHandlers::goldActivate);
		m.put("GetTasksAndProgress", VipHandlers::tasks);
		m.put("TaskForSignIn", VipHandlers::signIn);
		m.put("SubmitSaleOrder", VipHandlers::submitOrder);
		m.put("GetSaleOrdersByMemberId", VipHandlers::orders);
		m.put("CancelOrder", VipHandlers::cancelOrder);
		m.put("GetProductByPayInfo", VipHandlers::payInfo);
		m.put("GetWXPayInfo", VipHandlers::wxPayInfo);
		m.put("BindingOrCancelQQHealth", VipHandlers::bindQq);
		m.put("GetMyBuyMixAudios", VipHandlers::myMixes);
	}

	/** The mall's catalogue, as the web shop lists it. */
	static void addProducts(Store s) {
		s.files.put("product1.png", Store.PIXEL_PNG);
		s.files.put("product2.png", Store.PIXEL_PNG);
		s.products.put("1", Json.obj("product_name", "助眠枕", "product_price", 199.0, "gold", 100, "discount", 10.0,
				"img_url", s.fileUrl("product1.png"), "remark", "记忆棉护颈枕"));
		s.products.put("2", Json.obj("product_name", "骨传导耳机", "product_price", 299.0, "gold", 200, "discount", 20.0,
				"img_url", s.fileUrl("product2.png"), "remark", "睡眠专用"));
	}

	static String now() {
		return LocalDateTime.now().format(CoreHandlers.DATE_TIME);
	}

	/** Adds (or with a negative amount takes) gold and keeps the record GetGoldDetail lists. */
	static void addGold(Member m, String name, int gold) {
		m.gold += gold;
		m.goldRecords.add(Json.obj("name", name, "created_date", now(), "gold", gold));
	}

	/**
	 * Counts one completion of a task today and gives its exp and gold while the day's times are not used up;
	 * answers {exp, gold} given. Other areas' task calls (share, like, review) can count theirs here too.
	 */
	static JsonObject complete(Member m, int taskId) throws Fault {
		for (Object[] t : TASKS) {
			if ((Integer) t[0] == taskId) {
				String key = LocalDate.now() + "/" + taskId;
				int done = m.taskCounts.getOrDefault(key, 0);
				if (done >= Math.max((Integer) t[3], (Integer) t[5])) {
					throw new Fault(111, "任务已完成");
				}
				m.taskCounts.put(key, done + 1);
				int exp = done < (Integer) t[3] ? (Integer) t[2] : 0;
				int gold = done < (Integer) t[5] ? (Integer) t[4] : 0;
				m.exp += exp;
				if (gold != 0) {
					addGold(m, (String) t[1], gold);
				}
				return Json.obj("exp", exp, "gold", gold);
			}
		}
		throw new Fault(178, "任务ID错误");
	}

	/** The items of one page (page_index from 1) of a list. */
	static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
		int from = Math.max(0, (pageIndex - 1) * pageSize);
		return from >= all.size() || pageSize <= 0 ? Collections.<T>emptyList()
				: all.subList(from, Math.min(all.size(), from + pageSize));
	}

	/** dataJson {page_index, page_size}: the member's gold records, newest first, and their number. */
	static JsonObject goldDetail(Call c) throws Fault {
		Member m = c.member();
		List<JsonObject> records = new ArrayList<>(m.goldRecords);
		Collections.reverse(records);
		List<JsonObject> page = page(records, Json.num(c.data(), "page_index", 1), Json.num(c.data(), "page_size", 20));
		return Json.obj("data", Json.obj("total_number", records.size(), "gold_detail", Json.arr(page)));
	}

	/** A card of the given type by its number and PIN: unknown number 10053, wrong PIN 239, used 10015. */
	static JsonObject card(Call c, String number, String pin, String type) throws Fault {
		JsonObject card = c.store.cards.get(number == null ? "" : number);
		if (card == null || !Json.str(card, "type", "").equals(type)) {
			throw new Fault(10053, "卡号输入有误");
		}
		if (!Json.str(card, "pin", "").equals(pin)) {
			throw new Fault(239, "验证码或密码错误");
		}
		if (card.get("used_by") != null && !card.get("used_by").isJsonNull()) {
			throw new Fault(10015, "激活卡被使用的次数已经达到上限");
		}
		return card;
	}

	/** memberId, clientKey, cardNumber, pinNumber: uses up a gold card (cards type "gold", {pin, gold}) for its gold. */
	static JsonObject recharge(Call c) throws Fault {
		Member m = c.member();
		JsonObject card = card(c, c.param("cardNumber"), c.param("pinNumber"), "gold");
		int gold = Json.num(card, "gold", 0);
		card.addProperty("used_by", m.id);
		addGold(m, "充值卡充值", gold);
		return Json.obj("msg", "充值成功", "data", Json.obj("gold", gold));
	}

	/** memberId, clientKey: activates bone conduction for BONE_CONDUCTION_GOLD gold, if the member has that much. */
	static JsonObject goldActivate(Call c) throws Fault {
		Member m = c.member();
		if (m.activated.contains("bone_conduction")) {
			throw new Fault(10037, "骨传导已激活");
		}
		if (m.gold < BONE_CONDUCTION_GOLD) {
			throw new Fault(180, "金币不足");
		}
		addGold(m, "金币激活骨传导", -BONE_CONDUCTION_GOLD);
		m.activated.add("bone_conduction");
		return Json.obj("msg", "激活成功");
	}

	/** dataJson {}: the daily tasks with how often the member did each today. */
	static JsonObject tasks(Call c) throws Fault {
		Member m = c.member();
		JsonArray tasks = new JsonArray();
		for (Object[] t : TASKS) {
			tasks.add(Json.obj("id", t[0], "name", t[1], "finished_times",
					m.taskCounts.getOrDefault(LocalDate.now() + "/" + t[0], 0), "exp", t[2], "exp_times", t[3],
					"gold", t[4], "gold_times", t[5]));
		}
		return Json.obj("data", Json.obj("tasks", tasks));
	}

	/** dataJson {}: today's sign-in; the second one of a day is refused with 111. */
	static JsonObject signIn(Call c) throws Fault {
		return Json.obj("msg", "签到成功", "data", complete(c.member(), 1));
	}

	/** The member's order of that id, or 10010 (not this member's order). */
	static JsonObject order(Member m, String id) throws Fault {
		for (JsonObject o : m.orders) {
			if (Json.str(o, "id", "").equals(id == null ? "" : id.trim())) {
				return o;
			}
		}
		throw new Fault(10010, "不是该会员的订单");
	}

	/**
	 * memberId, clientKey, orderJson {fullname, mobile, phone, province_id, city_id, area_id, street, postcode,
	 * products [{product_id, quantity, promotion_type, remark}]}: a new unpaid order priced from the catalogue.
	 * Promotion type 1 pays part of the price with the product's gold (taken now, given back on cancel).
	 */
	static JsonObject submitOrder(Call c) throws Fault {
		Member m = c.member();
		JsonObject o = Json.parse(c.param("orderJson"));
		if (Json.str(o, "fullname", "").isEmpty() || Json.str(o, "street", "").isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		if (Json.str(o, "mobile", "").isEmpty() && Json.str(o, "phone", "").isEmpty()) {
			throw new Fault(10032, "提交销售订单时，收货地址中电话号码、手机号码必须填一项");
		}
		JsonArray products = new JsonArray();
		double price = 0;
		double discount = 0;
		int gold = 0;
		int id = c.store.nextOrderId;
		for (JsonElement e : Json.arr(o, "products")) {
			JsonObject p = e.getAsJsonObject();
			JsonObject product = c.store.products.get(Json.str(p, "product_id", ""));
			int quantity = Json.num(p, "quantity", 0);
			if (product == null || quantity <= 0) {
				throw new Fault(11, "商品不存在");
			}
			boolean useGold = Json.num(p, "promotion_type", 0) == 1;
			price += quantity * Json.dbl(product, "product_price", 0);
			discount += useGold ? quantity * Json.dbl(product, "discount", 0) : 0;
			gold += useGold ? quantity * Json.num(product, "gold", 0) : 0;
			products.add(Json.obj("order_id", String.valueOf(id), "product_id", Json.str(p, "product_id", ""),
					"img_url", Json.str(product, "img_url", ""), "product_name", Json.str(product, "product_name", ""),
					"product_price", Json.dbl(product, "product_price", 0), "quantity", quantity,
					"discount", useGold ? Json.dbl(product, "discount", 0) : 0.0, "remark", Json.str(p, "remark", "")));
		}
		if (products.size() == 0) {
			throw new Fault(10008, "参数不能为空");
		}
		if (gold > m.gold) {
			throw new Fault(180, "金币不足");
		}
		c.store.nextOrderId++;
		if (gold > 0) {
			addGold(m, "订单" + id + "金币抵用", -gold);
		}
		JsonObject order = Json.obj("id", String.valueOf(id), "status", 0, "price", price - discount,
				"discount", discount, "gold", gold, "created_date", now(), "products", products);
		for (String key : ORDER_KEYS) {
			Json.fill(order, key, Json.str(o, key, ""));
		}
		m.orders.add(order);
		return Json.obj("msg", "提交成功", "data", Json.obj("order_id", id, "price", price - discount, "status", 0));
	}

	/** memberId, clientKey, count, page (from 1): the member's orders, newest first, and their number. */
	static JsonObject orders(Call c) throws Fault {
		Member m = c.member();
		List<JsonObject> all = new ArrayList<>(m.orders);
		Collections.reverse(all);
		int count;
		int page;
		try {
			count = Integer.parseInt(String.valueOf(c.param("count")).trim());
			page = Integer.parseInt(String.valueOf(c.param("page")).trim());
		} catch (NumberFormatException e) {
			throw new Fault(10008, "参数不能为空");
		}
		JsonArray orders = new JsonArray();
		for (JsonObject o : page(all, page, count)) {
			JsonObject copy = o.deepCopy();
			copy.remove("gold");
			orders.add(copy);
		}
		return Json.obj("data", Json.obj("total_number", all.size(), "orders", orders));
	}

	/** dataJson {order_id}: cancels an unpaid order and gives back the gold it used. */
	static JsonObject cancelOrder(Call c) throws Fault {
		Member m = c.member();
		JsonObject o = order(m, Json.str(c.data(), "order_id", ""));
		if (Json.num(o, "status", 0) != 0) {
			throw new Fault(1, "订单不是待付款状态，不能取消");
		}
		o.addProperty("status", 5);
		int gold = Json.num(o, "gold", 0);
		if (gold > 0) {
			addGold(m, "取消订单" + Json.str(o, "id", "") + "退还金币", gold);
		}
		return Json.obj("msg", "订单已取消");
	}

	/**
	 * memberId, clientKey, payJson {order_id, payment_gateway_id, mm_pay_code, ...}: marks an unpaid order paid when
	 * that gateway confirmed a payment of it to the service (Store.payments) — for Alipay with the same result text
	 * the app reports. Anything else leaves the order unpaid.
	 */
	static JsonObject payInfo(Call c) throws Fault {
		Member m = c.member();
		JsonObject pay = Json.parse(c.param("payJson"));
		JsonObject o = order(m, Json.str(pay, "order_id", ""));
		if (Json.num(o, "status", 0) != 0) {
			throw new Fault(1, "订单不是待付款状态");
		}
		JsonObject confirmed = c.store.payments.get(Json.str(o, "id", ""));
		int gateway = Json.num(pay, "payment_gateway_id", 0);
		if (confirmed == null || Json.num(confirmed, "gateway", 0) != gateway
				|| (gateway == 2 && !Json.str(confirmed, "result", "").equals(Json.str(pay, "mm_pay_code", "")))) {
			throw new Fault(1, "未收到支付平台的付款确认");
		}
		o.addProperty("status", 2);
		o.addProperty("payment_date", now());
		return Json.obj("msg", "支付成功");
	}

	/** dataJson {order_id}: WeChat pay needs the service's merchant account, which the stand-in has not: refused. */
	static JsonObject wxPayInfo(Call c) throws Fault {
		JsonObject o = order(c.member(), Json.str(c.data(), "order_id", ""));
		if (Json.num(o, "status", 0) != 0) {
			throw new Fault(1, "订单不是待付款状态");
		}
		throw new Fault(10045, "接口已关闭");
	}

	/** dataJson {is_qq_health_accredit, open_id, access_token}: binds QQ health with the token, or unbinds it. */
	static JsonObject bindQq(Call c) throws Fault {
		Member m = c.member();
		boolean bind = Json.bool(c.data(), "is_qq_health_accredit");
		String openId = Json.str(c.data(), "open_id", "");
		String token = Json.str(c.data(), "access_token", "");
		if (bind && (openId.isEmpty() || token.isEmpty())) {
			throw new Fault(10008, "参数不能为空");
		}
		m.qq = Json.obj("is_qq_health_accredit", bind, "open_id", bind ? openId : "", "access_token", bind ? token : "");
		return Json.obj("msg", bind ? "绑定成功" : "解除绑定成功");
	}

	/**
	 * dataJson {page_index, page_size}: the member's mixes as the service keeps them (from Sync), with is_delete,
	 * the icon's URL when it was uploaded, and each audio's URL from the catalogue.
	 */
	static JsonObject myMixes(Call c) throws Fault {
		Member m = c.member();
		List<JsonObject> all = new ArrayList<>();
		for (Member.Rec rec : m.mixes.values()) {
			JsonObject mix = rec.json;
			JsonArray audios = new JsonArray();
			for (JsonElement e : Json.arr(mix, "audios")) {
				JsonObject a = e.getAsJsonObject();
				String audioId = Json.str(a, "audio_id", "");
				audios.add(Json.obj("audio_id", audioId, "type", Json.num(a, "type", 1), "volume", Json.num(a, "volume", 0),
						"url", audioUrl(c.store, audioId)));
			}
			String icon = Json.str(mix, "icon", "");
			all.add(Json.obj("mix_audio_id", Json.str(mix, "mix_audio_id", ""), "title", Json.str(mix, "title", ""),
					"is_delete", Json.bool(mix, "is_deleted"),
					"icon", c.store.files.containsKey(icon) ? c.store.fileUrl(icon) : icon, "audios", audios));
		}
		List<JsonObject> page = page(all, Json.num(c.data(), "page_index", 1), Json.num(c.data(), "page_size", 10));
		return Json.obj("data", Json.obj("total_number", all.size(), "mix_audios", Json.arr(page)));
	}

	private static String audioUrl(Store s, String audioId) {
		for (JsonObject music : s.music) {
			for (JsonElement e : Json.arr(music, "audios")) {
				if (Json.str(e.getAsJsonObject(), "id", "").equals(audioId)) {
					return Json.str(e.getAsJsonObject(), "url", "");
				}
			}
		}
		return "";
	}
}
