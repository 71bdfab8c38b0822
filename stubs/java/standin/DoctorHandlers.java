// Server stand-in (the app's SOAP web service): the doctor consultation calls — binding a phone for the service with an
// SMS code (GetSMSVerifyCode, CheckSMSVerifyCode), putting a question with its photos to the doctor
// (SubmitQuestionToDoctor) and listing the member's questions with any answers (GetQuestionsByMemberId).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DoctorHandlers {
	private DoctorHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		// The same six-digit codes as registration: a phone already registered is refused with 25.
		m.put("GetSMSVerifyCode", c -> LoginHandlers.sendCode(c, false));
		m.put("CheckSMSVerifyCode", LoginHandlers::checkCode);
		m.put("SubmitQuestionToDoctor", DoctorHandlers::submit);
		m.put("GetQuestionsByMemberId", DoctorHandlers::questions);
	}

	/** Whether the member has a doctor service (type 1) that has not run out. */
	static boolean serviceActive(Member m) {
		String now = LocalDateTime.now().format(CoreHandlers.DATE_TIME);
		for (JsonObject s : m.services) {
			if (Json.num(s, "type_id", 0) == 1 && Json.str(s, "expiration_date", "").compareTo(now) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * dataJson {member_id, client_key, title, description, gender, birthday, attachments (uploaded photo names, comma
	 * separated)}: keeps the question with its photos. Needs an active service (6) and a description (10008).
	 */
	static JsonObject submit(Call c) throws Fault {
		Member m = c.member();
		JsonObject d = c.data();
		if (!serviceActive(m)) {
			throw new Fault(6, "没有权限");
		}
		String description = Json.str(d, "description", "").trim();
		if (description.isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		JsonArray photos = new JsonArray();
		for (String name : Json.str(d, "attachments", "").split(",")) {
			if (c.store.files.containsKey(name.trim())) {
				photos.add(c.store.fileUrl(name.trim()));
			}
		}
		m.questions.add(Json.obj("id", c.store.nextQuestionId++, "title", Json.str(d, "title", ""), "description", description,
				"gender", Json.num(d, "gender", 0), "birthday", Json.str(d, "birthday", ""),
				"family_id", m.profile == null ? 0 : Json.num(m.profile, "family_id", 0), "created_date", VipHandlers.now(),
				"attachments", photos, "answers", new JsonArray()));
		return Json.obj("msg", "提交成功");
	}

	/** memberId, clientKey, count, page (from 1): the member's questions, newest first, with their answers. */
	static JsonObject questions(Call c) throws Fault {
		Member m = c.member();
		int count = Math.max(1, parse(c.param("count"), 10));
		int page = Math.max(1, parse(c.param("page"), 1));
		List<JsonObject> newest = new ArrayList<>(m.questions);
		java.util.Collections.reverse(newest);
		JsonArray questions = new JsonArray();
		for (int i = (page - 1) * count; i < Math.min(newest.size(), page * count); i++) {
			questions.add(newest.get(i).deepCopy());
		}
		return Json.obj("data", Json.obj("questions", questions));
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}
}
