// Server stand-in (the app's SOAP web service): the calls of the app's core and start — members (Register, Login,
// GetMemberInfo, IsNewMessage), activation (GetMyActivate, Activate), GetAD and UploadPhoto.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

final class CoreHandlers {
	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The activation flags that Login and GetMyActivate send, as "is_activate_" + name. */
	static final String[] FLAGS = {"upload_audio", "bone_conduction", "pillow", "headrest", "snoring", "mattress", "headband"};

	private CoreHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("Register", CoreHandlers::register);
		m.put("Login", CoreHandlers::login);
		m.put("GetMemberInfo", CoreHandlers::memberInfo);
		m.put("IsNewMessage", CoreHandlers::isNewMessage);
		m.put("GetMyActivate", CoreHandlers::myActivate);
		m.put("Activate", CoreHandlers::activate);
		m.put("GetAD", CoreHandlers::ad);
		m.put("UploadPhoto", CoreHandlers::uploadPhoto);
	}

	/** dataJson {type 2, phone, verify_code, password} or {type 3, email, password}: a new member. */
	static JsonObject register(Call c) throws Fault {
		JsonObject d = c.data();
		int type = Json.num(d, "type", 0);
		String password = Json.str(d, "password", "");
		String account = Json.str(d, type == 2 ? "phone" : "email", "");
		if (type != 2 && type != 3) {
			throw new Fault(146, "注册类型错误");
		}
		if (account.isEmpty() || password.isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		if (c.store.findByLogin(account) != null) {
			throw type == 2 ? new Fault(25, "手机号已注册") : new Fault(2, "账户已经被注册");
		}
		String sent = type == 2 ? c.store.smsCodes.get(account) : null;
		if (sent != null && !sent.equals(Json.str(d, "verify_code", ""))) {
			throw new Fault(10020, "验证码错误");
		}
		c.store.smsCodes.remove(account);
		Member m = c.store.addMember();
		m.password = password;
		if (type == 2) {
			m.phone = account;
		} else {
			m.email = account;
		}
		return Json.obj("msg", "注册成功", "data", Json.obj("id", m.id, type == 2 ? "phone" : "email", account));
	}

	/** username (phone or email), password: issues a new client key and answers the member's data. */
	static JsonObject login(Call c) throws Fault {
		Member m = c.store.findByLogin(c.param("username"));
		if (m == null) {
			throw new Fault(4, "账户不存在");
		}
		if (m.password == null || !m.password.equals(c.param("password"))) {
			throw new Fault(5, "用户名或密码错误");
		}
		m.clientKey = UUID.randomUUID().toString().replace("-", "");
		return Json.obj("msg", "登录成功", "data", loginData(m));
	}

	/** The data of a login answer: clientKey, id, the activation flags, qq, services and info (the profile; {} before one is set). */
	static JsonObject loginData(Member m) {
		JsonObject data = Json.obj("clientKey", m.clientKey, "id", m.id);
		putFlags(data, m);
		if (m.qq != null) {
			data.add("qq", m.qq.deepCopy());
		}
		data.add("services", services(m));
		data.add("info", m.profile == null ? new JsonObject() : m.profile.deepCopy());
		return data;
	}

	static void putFlags(JsonObject o, Member m) {
		for (String flag : FLAGS) {
			o.addProperty("is_activate_" + flag, m.activated.contains(flag));
		}
	}

	static JsonArray services(Member m) {
		JsonArray a = new JsonArray();
		String now = LocalDateTime.now().format(DATE_TIME);
		for (JsonObject s : m.services) {
			JsonObject copy = s.deepCopy();
			// The app reads is_expiration true as a service in force until its expiration_date.
			copy.addProperty("is_expiration", Json.str(s, "expiration_date", "").compareTo(now) >= 0);
			a.add(copy);
		}
		return a;
	}

	/** dataJson {member_id, client_key}: info {exp, up_exp, next_exp, level, gold, name, avatar, phone}, qq, services. */
	static JsonObject memberInfo(Call c) throws Fault {
		Member m = c.member();
		int level = m.level();
		JsonObject info = Json.obj("exp", m.exp, "up_exp", (level - 1) * 100, "next_exp", level * 100, "level", level,
				"gold", m.gold, "name", m.name(), "avatar", m.profile == null ? "" : Json.str(m.profile, "avatar", ""),
				"phone", m.phone == null ? "" : m.phone);
		JsonObject reply = Json.obj("info", info, "services", services(m));
		if (m.qq != null) {
			reply.add("qq", m.qq.deepCopy());
		}
		return reply;
	}

	/** dataJson {member_id, client_key}: data {"is_news": whether an unread message waits} (the util task reads it through getString, the forum one as an object). */
	static JsonObject isNewMessage(Call c) throws Fault {
		boolean news = false;
		for (JsonObject msg : c.member().messages) {
			news |= !Json.bool(msg, "is_read");
		}
		return Json.obj("data", Json.obj("is_news", news));
	}

	static JsonObject myActivate(Call c) throws Fault {
		JsonObject data = new JsonObject();
		putFlags(data, c.member());
		return Json.obj("data", data);
	}

	/** dataJson {card_number, pin_number, type}: uses up an activation card of that type for the member. */
	static JsonObject activate(Call c) throws Fault {
		Member m = c.member();
		JsonObject card = c.store.cards.get(Json.str(c.data(), "card_number", ""));
		String type = Json.str(c.data(), "type", "");
		if (card == null) {
			throw new Fault(10053, "卡号错误");
		}
		if (!Json.str(card, "pin", "").equals(Json.str(c.data(), "pin_number", ""))) {
			throw new Fault(239, "验证码或密码错误");
		}
		if (!Json.str(card, "type", "").equals(type)) {
			throw new Fault(10038, "设备类型无效");
		}
		if (!card.get("used_by").isJsonNull()) {
			throw new Fault(10015, "激活卡使用次数已达上限");
		}
		// The VIP card opens audio upload and snore monitoring for a year; the others open their device.
		String[] flags = type.equals("haoshuimian_vip") ? new String[] {"upload_audio", "snoring"}
				: new String[] {type.equals("head_band") ? "headband" : type};
		if (m.activated.containsAll(java.util.Arrays.asList(flags))) {
			throw new Fault(10041, "账户已激活");
		}
		java.util.Collections.addAll(m.activated, flags);
		card.addProperty("used_by", m.id);
		if (type.equals("haoshuimian_vip")) {
			LocalDateTime now = LocalDateTime.now();
			m.services.add(Json.obj("type_id", 1, "phone", m.phone == null ? "" : m.phone,
					"effective_date", now.format(DATE_TIME), "expiration_date", now.plusYears(1).format(DATE_TIME)));
		}
		return Json.obj("msg", "激活成功");
	}

	/** dataJson {ad_id (one or more, comma separated), device...}: the music catalogue and the ads asked for. */
	static JsonObject ad(Call c) throws Fault {
		JsonArray ads = new JsonArray();
		for (String id : Json.str(c.data(), "ad_id", "").split(",")) {
			if (c.store.ads.containsKey(id.trim())) {
				ads.add(c.store.ads.get(id.trim()).deepCopy());
			}
		}
		if (ads.size() == 0) {
			throw new Fault(10042, "广告ID参数错误");
		}
		return Json.obj("data", Json.obj("music", Json.arr(c.store.music), "ad", ads));
	}

	/** memberId, clientKey, photoStream (Base64, line breaks allowed): keeps the picture and answers its name and URL. */
	static JsonObject uploadPhoto(Call c) throws Fault {
		Member m = c.member();
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(c.param("photoStream") == null ? "" : c.param("photoStream"));
		} catch (IllegalArgumentException e) {
			throw new Fault(198, "上传文件失败");
		}
		if (bytes.length == 0) {
			throw new Fault(10008, "参数不能为空");
		}
		boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
		String name = m.id + "_" + c.store.stamp() + (png ? ".png" : ".jpg");
		c.store.files.put(name, bytes);
		return Json.obj("data", Json.obj("url", c.store.fileUrl(name), "name", name));
	}
}
