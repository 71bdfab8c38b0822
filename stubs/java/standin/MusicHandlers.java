// Server stand-in (the app's SOAP web service): the sleep-music calls — the featured catalogue (GetFeaturedClass,
// GetFeaturedClassAudios, GetFeaturedAudioRanking, GetFeaturedWeekly, GetFeaturedMixAudioInfo), buying a featured
// audio with gold (BuyFeaturedAudio), the member's audios (GetMemberAudios, DeleteMemberAudio,
// GetAudiosURLByMixAudioId) and share pages (GetFeaturedAudioForShare, GetMixAudioPreviewForShare).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MusicHandlers {
	/** Featured audios: id, title, author, class id, week id, price in gold (0 = free). */
	static final Object[][] FEATURED = {{1, "雨夜入眠", "自然之声", 1, 2, 0}, {2, "深海呼吸", "自然之声", 1, 2, 50},
			{3, "冥想放松", "催眠师", 2, 2, 30}, {4, "林间晨曦", "自然之声", 1, 1, 0}, {5, "身体扫描", "催眠师", 2, 1, 80},
			{6, "摇篮曲", "音乐人", 3, 1, 20}};
	static final Object[][] CLASSES = {{1, "自然", "Nature"}, {2, "冥想", "Meditation"}, {3, "音乐", "Music"}};
	/** The weekly picks, newest first. */
	static final int[] WEEKS = {2, 1};

	private MusicHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("GetFeaturedClass", MusicHandlers::classes);
		m.put("GetFeaturedClassAudios", MusicHandlers::classAudios);
		m.put("GetFeaturedAudioRanking", MusicHandlers::ranking);
		m.put("GetFeaturedWeekly", MusicHandlers::weekly);
		m.put("GetFeaturedMixAudioInfo", MusicHandlers::mixInfo);
		m.put("BuyFeaturedAudio", MusicHandlers::buy);
		m.put("GetMemberAudios", MusicHandlers::memberAudios);
		m.put("DeleteMemberAudio", MusicHandlers::deleteMemberAudio);
		m.put("GetAudiosURLByMixAudioId", MusicHandlers::mixAudioUrls);
		m.put("GetFeaturedAudioForShare", MusicHandlers::featuredShare);
		m.put("GetMixAudioPreviewForShare", MusicHandlers::mixShare);
	}

	/** The catalogue every server starts with: covers, one short audio file each, the classes. */
	static void addCatalogue(Store s) {
		for (Object[] c : CLASSES) {
			s.files.put("class" + c[0] + ".png", Store.PIXEL_PNG);
			s.featuredClasses.add(Json.obj("id", c[0], "name", c[1], "en_name", c[2], "img", s.fileUrl("class" + c[0] + ".png"),
					"sequence", c[0]));
		}
		for (Object[] f : FEATURED) {
			int id = (Integer) f[0];
			int price = (Integer) f[5];
			s.files.put("featured" + id + ".png", Store.PIXEL_PNG);
			s.files.put("featured" + id + ".wav", Store.silence(1));
			s.featured.put(id, Json.obj("id", id, "sequence", id, "type", 1, "title", f[1], "author", f[2], "thread_id", 900 + id,
					"buy_count", 0, "like_count", 0, "class_id", f[3], "class_name", CLASSES[(Integer) f[3] - 1][1],
					"time_duration", "00:01", "bg_img", s.fileUrl("featured" + id + ".png"),
					"small_map", s.fileUrl("featured" + id + ".png"), "pay_type", price > 0 ? 1 : 0, "price", price,
					"quantity", 0, "week", f[4], "audio_id", 200 + id, "url", s.fileUrl("featured" + id + ".wav"),
					"created_date", "2026-01-01 00:00:00", "updated_date", "2026-01-01 00:00:00"));
		}
	}

	static JsonObject classes(Call c) {
		return Json.obj("data", Json.obj("class_list", Json.arr(c.store.featuredClasses)));
	}

	/** dataJson {class_id}: the class's audios. */
	static JsonObject classAudios(Call c) throws Fault {
		int classId = Json.num(c.data(), "class_id", -1);
		List<JsonObject> audios = new ArrayList<>();
		for (JsonObject f : c.store.featured.values()) {
			if (Json.num(f, "class_id", 0) == classId) {
				audios.add(f);
			}
		}
		if (audios.isEmpty()) {
			throw new Fault(11, "数据不存在");
		}
		return Json.obj("data", Json.obj("audios", Json.arr(audios)));
	}

	/** dataJson {type}: every featured audio, the most bought first. */
	static JsonObject ranking(Call c) {
		List<JsonObject> audios = new ArrayList<>(c.store.featured.values());
		audios.sort(Comparator.comparingInt((JsonObject f) -> -Json.num(f, "buy_count", 0)));
		return Json.obj("data", Json.obj("audios", Json.arr(audios)));
	}

	/** dataJson {weekly_id} (-1 = the newest week): that week's picks and next, the week before it (0 = none). */
	static JsonObject weekly(Call c) throws Fault {
		int wanted = Json.num(c.data(), "weekly_id", -1);
		for (int i = 0; i < WEEKS.length; i++) {
			if (wanted == -1 && i == 0 || WEEKS[i] == wanted) {
				List<JsonObject> audios = new ArrayList<>();
				for (JsonObject f : c.store.featured.values()) {
					if (Json.num(f, "week", 0) == WEEKS[i]) {
						audios.add(f);
					}
				}
				return Json.obj("data", Json.obj("next", i + 1 < WEEKS.length ? WEEKS[i + 1] : 0, "audios", Json.arr(audios)));
			}
		}
		throw new Fault(11, "数据不存在");
	}

	private static JsonObject featured(Call c) throws Fault {
		JsonObject f = c.store.featured.get(Json.num(c.data(), "id", -1));
		if (f == null) {
			throw new Fault(11, "数据不存在");
		}
		return f;
	}

	/** The caller when member_id and client_key are given and valid, else null (the catalogue is open to all). */
	private static Member caller(Call c) {
		try {
			return c.member();
		} catch (Fault e) {
			return null;
		}
	}

	/** dataJson {id, member_id, client_key}: the featured audio with is_buy for the caller and its audio. */
	static JsonObject mixInfo(Call c) throws Fault {
		JsonObject f = featured(c);
		Member m = caller(c);
		JsonObject data = f.deepCopy();
		data.addProperty("is_buy", m != null && m.boughtAudios.contains(Json.num(f, "id", 0)));
		JsonArray audios = new JsonArray();
		audios.add(Json.obj("type", 1, "url", Json.str(f, "url", ""), "volume", 80, "audio_id", Json.num(f, "audio_id", 0)));
		data.add("audios", audios);
		return Json.obj("data", data);
	}

	/**
	 * dataJson {member_id, client_key, id}: takes the price in gold (refused with 180 when the member has less) and
	 * adds the audio to the member's mixes, which Sync then hands to the app. A second purchase costs nothing.
	 */
	static JsonObject buy(Call c) throws Fault {
		Member m = c.member();
		JsonObject f = featured(c);
		int id = Json.num(f, "id", 0);
		if (m.boughtAudios.contains(id)) {
			return Json.obj("msg", "已购买");
		}
		int price = Json.num(f, "price", 0);
		if (m.gold < price) {
			throw new Fault(180, "会员金币数量不足");
		}
		if (price > 0) {
			VipHandlers.addGold(m, "购买音频《" + Json.str(f, "title", "") + "》", -price);
		}
		m.boughtAudios.add(id);
		f.addProperty("buy_count", Json.num(f, "buy_count", 0) + 1);
		JsonArray audios = new JsonArray();
		audios.add(Json.obj("audio_id", String.valueOf(Json.num(f, "audio_id", 0)), "type", 1, "volume", 80));
		String mixId = "featured" + id;
		m.mixes.put(mixId, new Member.Rec(Json.obj("mix_audio_id", mixId, "author", Json.str(f, "author", ""),
				"title", Json.str(f, "title", ""), "icon", "featured" + id + ".png", "type", 2, "record_date", VipHandlers.now(),
				"is_deleted", false, "audios", audios, "icon_url", c.store.fileUrl("featured" + id + ".png")), c.store.stamp()));
		return Json.obj("msg", "购买成功");
	}

	/** The featured audio behind an audio id, or null. */
	private static JsonObject byAudioId(Store s, String audioId) {
		for (JsonObject f : s.featured.values()) {
			if (String.valueOf(Json.num(f, "audio_id", 0)).equals(audioId)) {
				return f;
			}
		}
		return null;
	}

	/** dataJson {member_id, client_key}: the audios the member bought {audio_id, type, name, url}. */
	static JsonObject memberAudios(Call c) throws Fault {
		Member m = c.member();
		JsonArray audios = new JsonArray();
		for (int id : m.boughtAudios) {
			JsonObject f = c.store.featured.get(id);
			audios.add(Json.obj("audio_id", String.valueOf(Json.num(f, "audio_id", 0)), "type", 1, "name", Json.str(f, "title", ""),
					"url", Json.str(f, "url", "")));
		}
		return Json.obj("data", Json.obj("audios", audios));
	}

	/** dataJson {member_id, client_key, audio_id}: drops a bought audio; its mix is marked deleted for Sync. */
	static JsonObject deleteMemberAudio(Call c) throws Fault {
		Member m = c.member();
		JsonObject f = byAudioId(c.store, Json.str(c.data(), "audio_id", ""));
		if (f == null || !m.boughtAudios.remove(Json.num(f, "id", 0))) {
			throw new Fault(11, "数据不存在");
		}
		Member.Rec mix = m.mixes.get("featured" + Json.num(f, "id", 0));
		if (mix != null) {
			mix.json.addProperty("is_deleted", true);
			m.mixes.put("featured" + Json.num(f, "id", 0), new Member.Rec(mix.json, c.store.stamp()));
		}
		return Json.obj("msg", "删除成功");
	}

	/** dataJson {member_id, client_key, mix_audio_id}: each audio of the member's mix with its download URL. */
	static JsonObject mixAudioUrls(Call c) throws Fault {
		Member m = c.member();
		Member.Rec mix = m.mixes.get(Json.str(c.data(), "mix_audio_id", ""));
		if (mix == null) {
			throw new Fault(11, "数据不存在");
		}
		JsonArray audios = new JsonArray();
		for (JsonElement e : Json.arr(mix.json, "audios")) {
			String audioId = Json.str(e.getAsJsonObject(), "audio_id", "");
			JsonObject f = byAudioId(c.store, audioId);
			String url = f != null ? Json.str(f, "url", "") : "";
			for (JsonObject music : c.store.music) {
				for (JsonElement a : Json.arr(music, "audios")) {
					if (Json.str(a.getAsJsonObject(), "id", "").equals(audioId)) {
						url = Json.str(a.getAsJsonObject(), "url", "");
					}
				}
			}
			audios.add(Json.obj("audio_id", audioId, "url", url));
		}
		return Json.obj("data", Json.obj("audios", audios));
	}

	/** A share page for the given title and lines, served at the returned URL. */
	private static String sharePage(Store s, String name, String title, String text) {
		s.files.put(name, ("<html><head><meta charset=\"utf-8\"><title>" + SoapServer.escape(title) + "</title></head><body><h1>"
				+ SoapServer.escape(title) + "</h1><p>" + SoapServer.escape(text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		return s.fileUrl(name);
	}

	/** dataJson {member_id, client_key, id}: the URL of the featured audio's share page. */
	static JsonObject featuredShare(Call c) throws Fault {
		c.member();
		JsonObject f = featured(c);
		String url = sharePage(c.store, "share_featured" + Json.num(f, "id", 0) + ".html", Json.str(f, "title", ""),
				Json.str(f, "author", ""));
		return Json.obj("data", Json.obj("url", url));
	}

	/** memberId, clientKey, dataJson {title, avatar, name, content, mix_audio_id, audios[]}: a share page for the mix. */
	static JsonObject mixShare(Call c) throws Fault {
		Member m = c.member();
		JsonObject d = c.data();
		String url = sharePage(c.store, "share_mix" + m.id + "_" + c.store.stamp() + ".html", Json.str(d, "title", ""),
				"制作人:" + Json.str(d, "name", m.name()) + "，" + Json.arr(d, "audios").size() + "个声音");
		return Json.obj("data", Json.obj("url", url));
	}

	/** The mix island thread a featured audio names (thread_id), added the first time it is asked for. */
	static void featuredThread(Store s, int threadId) {
		for (JsonObject f : s.featured.values()) {
			if (Json.num(f, "thread_id", 0) == threadId && !s.forum.threads.containsKey(threadId)) {
				s.forum.threads.put(threadId, new ForumHandlers.Post(threadId, 1, 0, Json.str(f, "title", ""),
						Json.str(f, "title", ""), false, Json.str(f, "created_date", ""), new JsonArray(), new JsonArray(), new JsonArray()));
			}
		}
	}
}
