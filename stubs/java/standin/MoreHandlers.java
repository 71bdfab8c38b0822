// Server stand-in (the app's SOAP web service): the share calls of the share sheet util/omeview/SharePopup — a share
// page for a synced sleep report (GetSleepReportForShare) and the share task's reward (TaskForShareMixAudio). The mix
// share page (GetMixAudioPreviewForShare) is MusicHandlers'.
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class MoreHandlers {
	/** The share task of VipHandlers.TASKS. */
	static final int SHARE_TASK = 2;

	private MoreHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("GetSleepReportForShare", MoreHandlers::sleepReport);
		m.put("TaskForShareMixAudio", MoreHandlers::shareTask);
	}

	/** dataJson {member_id, client_key, sleep_id}: a page of that synced sleep's figures; answers data {url}. */
	static JsonObject sleepReport(Call c) throws Fault {
		Member m = c.member();
		Member.Rec rec = m.sleeps.get(Json.str(c.data(), "sleep_id", ""));
		if (rec == null || Json.bool(rec.json, "is_deleted")) {
			throw new Fault(11, "数据不存在");
		}
		JsonObject s = rec.json;
		String page = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + SoapServer.escape(m.name())
				+ " 的睡眠报告</h1><p>" + SoapServer.escape(Json.str(s, "start_date", "")) + " - "
				+ SoapServer.escape(Json.str(s, "end_date", "")) + "</p><p>睡眠评分 " + Json.num(s, "sleep_score", 0)
				+ "</p><p>睡眠时长 " + Json.num(s, "sleep_time", 0) + " 分钟，深睡 " + Json.num(s, "deep_sleep_time", 0)
				+ " 分钟</p></body></html>";
		return Json.obj("data", Json.obj("url", publish(c.store, "share_sleep", page)));
	}

	/** dataJson {member_id, client_key}: counts one share for today's share task; answers data {exp, gold} given. */
	static JsonObject shareTask(Call c) throws Fault {
		return Json.obj("data", VipHandlers.complete(c.member(), SHARE_TASK));
	}

	/** Serves the page under the next free name prefix + n + ".html" and answers its URL. */
	private static String publish(Store s, String prefix, String html) {
		int n = 1;
		while (s.files.containsKey(prefix + n + ".html")) {
			n++;
		}
		s.files.put(prefix + n + ".html", html.getBytes(StandardCharsets.UTF_8));
		return s.fileUrl(prefix + n + ".html");
	}
}
