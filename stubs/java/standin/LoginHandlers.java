// Server stand-in (the app's SOAP web service): the calls of the account screens (login/, util/thirdpartylogin/) —
// SMS codes for registration and forgotten passwords, password change and reset, QQ/WeChat sign-in, AddFamily and
// SetFamily. No SMS or mail leaves the stand-in: codes and mails are kept in the Store and logged.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class LoginHandlers {
	private static final Random RANDOM = new Random();
	/** The profile fields SetFamily may change, as the app sends them in infoJson. */
	private static final String[] PROFILE_FIELDS = {"name", "avatar", "height", "gender", "birthday", "weight", "waistline", "hipline", "phone"};

	private LoginHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("GetSMSVerifyCodeForRegister", c -> sendCode(c, false));
		m.put("CheckSMSVerifyCodeForRegister", LoginHandlers::checkCode);
		m.put("GetSMSVerifyCodeForForgotPWD", c -> sendCode(c, true));
		m.put("CheckSMSVerifyCodeForForgotPWD", LoginHandlers::checkCode);
		m.put("ChangePasswordForForgotPWD", LoginHandlers::changePasswordForForgot);
		m.put("ResetPasswordByEmail", LoginHandlers::resetPasswordByEmail);
		m.put("ChangePassword", LoginHandlers::changePassword);
		m.put("LoginForOpenPlatform", LoginHandlers::loginForOpenPlatform);
		m.put("AddFamily", LoginHandlers::addFamily);
		m.put("SetFamily", LoginHandlers::setFamily);
	}

	/**
	 * phoneNumber, ip, appId: issues a six-digit code for the phone (kept in store.smsCodes and logged). For
	 * registration the phone must be new (25), for a forgotten password it must be registered (31).
	 */
	static JsonObject sendCode(Call c, boolean forgot) throws Fault {
		String phone = c.param("phoneNumber") == null ? "" : c.param("phoneNumber").trim();
		if (!phone.matches("1\\d{10}")) {
			throw new Fault(10017, "手机号码格式不正确");
		}
		Member m = c.store.findByLogin(phone);
		if (!forgot && m != null) {
			throw new Fault(25, "此手机号已注册，请直接登录");
		}
		if (forgot && m == null) {
			throw new Fault(31, "手机号未注册");
		}
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		c.store.smsCodes.put(phone, code);
		System.out.println("standin: SMS code for " + phone + ": " + code);
		return Json.obj("msg", "验证码已发送");
	}

	/** phoneNumber, verifyCode: whether it is the code last sent to that phone (10020 if not). */
	static JsonObject checkCode(Call c) throws Fault {
		checkSent(c);
		return Json.obj("msg", "验证码正确");
	}

	private static void checkSent(Call c) throws Fault {
		String sent = c.store.smsCodes.get(c.param("phoneNumber") == null ? "" : c.param("phoneNumber").trim());
		if (sent == null || !sent.equals(c.param("verifyCode") == null ? "" : c.param("verifyCode").trim())) {
			throw new Fault(10020, "短信验证码错误");
		}
	}

	/** phoneNumber, newPassword, verifyCode, appId: a new password for the phone's member; a wrong code is 6. */
	static JsonObject changePasswordForForgot(Call c) throws Fault {
		Member m = c.store.findByLogin(c.param("phoneNumber"));
		if (m == null || m.phone == null) {
			throw new Fault(31, "手机号未注册");
		}
		try {
			checkSent(c);
		} catch (Fault f) {
			throw new Fault(6, "没有权限");
		}
		m.password = checkedPassword(c.param("newPassword"));
		c.store.smsCodes.remove(m.phone);
		return Json.obj("msg", "密码已重置");
	}

	/** email, appId, language: gives the email's member a new password and "mails" it (store.mails, logged). */
	static JsonObject resetPasswordByEmail(Call c) throws Fault {
		String email = c.param("email") == null ? "" : c.param("email").trim();
		Member m = c.store.findByLogin(email);
		if (m == null || m.email == null) {
			throw new Fault(10, "Email不对或不存在");
		}
		m.password = Integer.toString(10000000 + RANDOM.nextInt(90000000), 36);
		String mail = "Your new password: " + m.password;
		c.store.mails.put(m.email, mail);
		System.out.println("standin: mail to " + m.email + ": " + mail);
		return Json.obj("msg", "重置密码邮件已发送");
	}

	/** memberId, clientKey, oldPassword, newPassword: 22 when the old one is wrong, 23 when both are the same. */
	static JsonObject changePassword(Call c) throws Fault {
		Member m = c.member();
		if (m.password == null || !m.password.equals(c.param("oldPassword"))) {
			throw new Fault(22, "修改密码失败，旧密码不正确");
		}
		if (m.password.equals(c.param("newPassword"))) {
			throw new Fault(23, "修改密码失败，旧密码不能和新密码相同");
		}
		m.password = checkedPassword(c.param("newPassword"));
		return Json.obj("msg", "密码修改成功");
	}

	private static String checkedPassword(String password) throws Fault {
		if (password == null || password.length() < 6 || password.length() > 30) {
			throw new Fault(10022, "密码格式不正确");
		}
		return password;
	}

	/**
	 * appId, platformId (1 QQ, 2 WeChat), openId, accessToken, expiryDate, infoJson, loginIP: signs in the member
	 * bound to that open id, creating one with a profile on its first sign-in, and answers as Login. A QQ infoJson with
	 * is_qq_health_accredit true binds the member's QQ health data to this open id and token.
	 */
	static JsonObject loginForOpenPlatform(Call c) throws Fault {
		String platform = c.param("platformId") == null ? "" : c.param("platformId").trim();
		String openId = c.param("openId");
		if (!platform.equals("1") && !platform.equals("2")) {
			throw new Fault(10008, "平台参数错误");
		}
		if (openId == null || openId.isEmpty() || c.param("accessToken") == null || c.param("accessToken").isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		Integer id = c.store.openIds.get(platform + ":" + openId);
		Member m = id == null ? null : c.store.members.get(id);
		if (m == null) {
			m = c.store.addMember();
			c.store.openIds.put(platform + ":" + openId, m.id);
			// The platform's nickname can't be asked for here: a plain name for the platform.
			m.profile = profile(c, platform.equals("1") ? "QQ用户" : "微信用户", "", 0, "", "");
		}
		if (platform.equals("1") && Json.bool(Json.parse(c.param("infoJson")), "is_qq_health_accredit")) {
			m.qq = Json.obj("is_qq_health_accredit", true, "open_id", openId, "access_token", c.param("accessToken"));
		}
		m.clientKey = UUID.randomUUID().toString().replace("-", "");
		return Json.obj("msg", "登录成功", "data", CoreHandlers.loginData(m));
	}

	/**
	 * memberId, clientKey, infoJson {name, avatar, gender, birthday, phone}: the member's own profile (what Login
	 * answers as info), with a new family_id; the fields not given are unset (-1 or ""). 2 when one exists.
	 */
	static JsonObject addFamily(Call c) throws Fault {
		Member m = c.member();
		JsonObject info = Json.parse(c.param("infoJson"));
		if (Json.str(info, "name", "").isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		if (m.profile != null) {
			throw new Fault(2, "家庭成员已存在");
		}
		m.profile = profile(c, Json.str(info, "name", ""), Json.str(info, "avatar", ""), Json.num(info, "gender", 0),
				Json.str(info, "birthday", ""), Json.str(info, "phone", m.phone == null ? "" : m.phone));
		return Json.obj("msg", "添加成功", "data", Json.obj("family_id", Json.num(m.profile, "family_id", 0)));
	}

	/** A new profile (what Login answers as info) with a new family_id; height, weight, waistline and hipline unset (-1). */
	private static JsonObject profile(Call c, String name, String avatar, int gender, String birthday, String phone) {
		return Json.obj("family_id", c.store.nextFamilyId++, "name", name, "avatar", avatar, "real_name", "",
				"gender", gender, "birthday", birthday, "weight", -1, "height", -1, "waistline", -1, "hipline", -1, "phone", phone);
	}

	/** memberId, clientKey, familyId, infoJson: changes the given fields of the member's profile (28 if not its own). */
	static JsonObject setFamily(Call c) throws Fault {
		Member m = c.member();
		String familyId = c.param("familyId") == null ? "" : c.param("familyId").trim();
		if (m.profile == null || !familyId.equals(Json.str(m.profile, "family_id", ""))) {
			throw new Fault(28, "所请求的家庭成员不属于此会员");
		}
		JsonObject info = Json.parse(c.param("infoJson"));
		if (info.has("name") && Json.str(info, "name", "").isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		for (String field : PROFILE_FIELDS) {
			if (info.has(field) && !info.get(field).isJsonNull()) {
				m.profile.add(field, info.get(field).deepCopy());
			}
		}
		return Json.obj("msg", "保存成功");
	}
}
