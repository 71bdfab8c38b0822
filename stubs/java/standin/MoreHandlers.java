// Server stand-in (the app's SOAP web service): the share calls — share pages for a mix (GetMixAudioPreviewForShare,
// from the share sheets util/omeview/SharePopup and main/view/SharePopupWindow) and for a synced sleep report
// (GetSleepReportForShare), and the share task's reward (TaskForShareMixAudio).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class MoreHandlers {
	/** The share task of VipHandlers.TASKS. */
	static final int SHARE_TASK = 2;

	private MoreHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("GetMixAudioPreviewForShare", MoreHandlers::mixPreview);
		m.put("GetSleepReportForShare", MoreHandlers::sleepReport);
		m.put("TaskForShareMixAudio", MoreHandlers::shareTask);
	}

	/**
	 * memberId, clientKey, dataJson {title, avatar, name, content, audios [{id, volume, type}], mix_audio_id?}: a
	 * preview page of the mix (its title, maker and sounds, each sound of the catalogue playable) served under
	 * files/; answers data {url}.
	 */
	static JsonObject mixPreview(Call c) throws Fault {
		c.member();
		JsonObject d = c.data();
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h1>")
				.append(SoapServer.escape(Json.str(d, "title", ""))).append("</h1><p>")
				.append(SoapServer.escape(Json.str(d, "name", ""))).append("</p><ul>");
		for (JsonElement e : Json.arr(d, "audios")) {
			JsonObject a = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
			String id = Json.str(a, "id", "");
			page.append("<li>").append(SoapServer.escape(id)).append(" (").append(Json.num(a, "volume", 0)).append("%)");
			String url = catalogueUrl(c.store, id);
			if (url != null) {
				page.append(" <audio src=\"").append(SoapServer.escape(url)).append("\" controls></audio>");
			}
			page.append("</li>");
		}
		page.append("</ul></body></html>");
		return Json.obj("data", Json.obj("url", publish(c.store, "share_mix", page.toString())));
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

	/** The URL of a catalogue sound (GetAD's music) by its audio id, or null. */
	private static String catalogueUrl(Store s, String audioId) {
		for (JsonObject music : s.music) {
			for (JsonElement e : Json.arr(music, "audios")) {
				if (audioId.equals(Json.str(e.getAsJsonObject(), "id", null))) {
					return Json.str(e.getAsJsonObject(), "url", null);
				}
			}
		}
		return null;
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
