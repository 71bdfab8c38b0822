// Server stand-in (the app's SOAP web service): the sleep calls — Sync (sleep records, details, snores and mixes,
// with a timestamp), GetSleepDetailBySleepId and GetHypnotistSleepResult (a report computed from the synced record
// and its details).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SleepHandlers {
	/** The keys the app reads from each synced row, with the value a missing or null one gets. */
	static final Object[] SLEEP = {"in_bed_time", 0, "sleep_time", 0, "deep_sleep_time", 0, "turn_count", 0,
			"sleep_score", 0, "remark", "", "wakeup_state", 0, "start_date", "", "end_date", "", "is_deleted", false,
			"qq_health", false, "device_name", "", "source_type", 1, "snroe_duration", 0, "snore_count", 0, "breath_rate", 0};
	static final Object[] DETAIL = {"sleep_id", "", "sample_count", 0, "act_count", 0, "turn_count", 0,
			"sleep_quality", 0, "record_date", "", "is_deleted", false};
	static final Object[] SNORE = {"sleep_id", "", "decibels", "", "sample_count", 0, "snore_count", 0,
			"record_date", "", "is_deleted", false};
	static final Object[] MIX = {"author", "", "title", "", "icon", "", "type", 1, "record_date", "", "is_deleted", false,
			"audios", new JsonArray()};
	static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

	private SleepHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("Sync", SleepHandlers::sync);
		m.put("GetSleepDetailBySleepId", SleepHandlers::sleepDetail);
		m.put("GetHypnotistSleepResult", SleepHandlers::hypnotistResult);
	}

	/**
	 * memberId, clientKey, data {timestamp, sleep[], sleep_detail[], sleep_snore[], mix_audio[]}: stores the rows sent
	 * and answers the member's sleep records and mixes changed after the given timestamp, with the new timestamp.
	 */
	static JsonObject sync(Call c) throws Fault {
		Member m = c.member();
		JsonObject sent = Json.parse(c.param("data"));
		long since;
		try {
			since = Long.parseLong(Json.str(sent, "timestamp", "0").trim());
		} catch (NumberFormatException e) {
			since = 0;
		}
		long now = c.store.stamp();
		Map<String, Integer> seen = new HashMap<>();
		for (JsonElement e : Json.arr(sent, "sleep_detail")) {
			// The app sends each detail without an id of its own ("null"), and again until its next full sync: each is
			// kept as its own row of its sleep, named by its sleep, its time and its place among the details of that time.
			JsonObject d = e.isJsonObject() ? e.getAsJsonObject() : null;
			if (d != null && Json.str(d, "sleep_detail_id", "null").matches("|null")) {
				String key = Json.str(d, "sleep_id", "") + "@" + Json.str(d, "record_date", "");
				d.addProperty("sleep_detail_id", key + "#" + seen.merge(key, 1, Integer::sum));
			}
		}
		keep(m.sleeps, Json.arr(sent, "sleep"), "sleep_id", SLEEP, now);
		keep(m.details, Json.arr(sent, "sleep_detail"), "sleep_detail_id", DETAIL, now);
		keep(m.snores, Json.arr(sent, "sleep_snore"), "snore_id", SNORE, now);
		keep(m.mixes, Json.arr(sent, "mix_audio"), "mix_audio_id", MIX, now);
		for (Member.Rec mix : m.mixes.values()) {
			// A mix icon that was uploaded with UploadPhoto is answered with its URL.
			String icon = Json.str(mix.json, "icon", "");
			mix.json.addProperty("icon_url", c.store.files.containsKey(icon) ? c.store.fileUrl(icon) : "");
		}
		return Json.obj("data", Json.obj("sleep", changedAfter(m.sleeps, since), "mix_audio", changedAfter(m.mixes, since),
				"timestamp", String.valueOf(now)));
	}

	private static void keep(Map<String, Member.Rec> into, JsonArray rows, String idKey, Object[] defaults, long stamp) {
		for (JsonElement e : rows) {
			JsonObject row = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : null;
			String id = row == null ? "" : Json.str(row, idKey, "");
			if (!id.isEmpty()) {
				for (int i = 0; i < defaults.length; i += 2) {
					Json.fill(row, (String) defaults[i], defaults[i + 1] instanceof JsonElement
							? ((JsonElement) defaults[i + 1]).deepCopy() : defaults[i + 1]);
				}
				into.put(id, new Member.Rec(row, stamp));
			}
		}
	}

	private static JsonArray changedAfter(Map<String, Member.Rec> recs, long since) {
		JsonArray a = new JsonArray();
		for (Member.Rec r : recs.values()) {
			if (r.stamp > since) {
				a.add(r.json.deepCopy());
			}
		}
		return a;
	}

	/** The rows of one sleep that are not deleted, in record_date order. */
	private static List<JsonObject> rowsOf(Map<String, Member.Rec> recs, String sleepId) {
		List<JsonObject> rows = new ArrayList<>();
		for (Member.Rec r : recs.values()) {
			if (sleepId.equals(Json.str(r.json, "sleep_id", "")) && !Json.bool(r.json, "is_deleted")) {
				rows.add(r.json.deepCopy());
			}
		}
		rows.sort((a, b) -> Json.str(a, "record_date", "").compareTo(Json.str(b, "record_date", "")));
		return rows;
	}

	/** dataJson {member_id, client_key, sleep_id}: the synced details and snores of that sleep. */
	static JsonObject sleepDetail(Call c) throws Fault {
		Member m = c.member();
		String sleepId = Json.str(c.data(), "sleep_id", "");
		List<JsonObject> details = rowsOf(m.details, sleepId);
		List<JsonObject> snores = rowsOf(m.snores, sleepId);
		if (!m.sleeps.containsKey(sleepId) && details.isEmpty() && snores.isEmpty()) {
			throw new Fault(11, "数据不存在");
		}
		return Json.obj("data", Json.obj("sleep_detail", Json.arr(details), "sleep_snore", Json.arr(snores)));
	}

	/**
	 * dataJson {member_id, client_key, sleep_id, language "cn"|"en"}: the hypnotist's report of one synced sleep —
	 * its figures (worked out from its details where the record has none, see figures), code 0 (a report found), a
	 * grade from the score (score_evaluate), the ranking among all synced sleeps, the phases found in its details
	 * (sleep_report: state 3 deep, 2 light, 1 awake) and an assessment (assess_result) drawn from the figures.
	 */
	static JsonObject hypnotistResult(Call c) throws Fault {
		Member m = c.member();
		String sleepId = Json.str(c.data(), "sleep_id", "");
		boolean en = "en".equals(Json.str(c.data(), "language", "cn"));
		Member.Rec rec = m.sleeps.get(sleepId);
		if (rec == null || Json.bool(rec.json, "is_deleted")) {
			throw new Fault(11, "数据不存在");
		}
		List<JsonObject> details = rowsOf(m.details, sleepId);
		JsonObject r = figures(rec.json, details);
		int score = Json.num(r, "sleep_score", 0);
		int grade = score >= 85 ? 1 : score >= 70 ? 2 : score >= 60 ? 3 : 4;
		int lower = 0;
		int all = 0;
		for (Member other : c.store.members.values()) {
			for (Member.Rec s : other.sleeps.values()) {
				if (!Json.bool(s.json, "is_deleted")) {
					all++;
					lower += Json.num(figures(s.json, rowsOf(other.details, Json.str(s.json, "sleep_id", ""))), "sleep_score", 0) < score ? 1 : 0;
				}
			}
		}
		LocalDateTime start = time(Json.str(r, "start_date", ""));
		LocalDateTime end = time(Json.str(r, "end_date", ""));
		JsonObject data = Json.obj("user_name", m.name(), "user_level", m.level(),
				"user_avatar", m.profile == null ? "" : Json.str(m.profile, "avatar", ""), "is_official", false,
				"inbed_time", Json.num(r, "in_bed_time", 0), "sleep_time", Json.num(r, "sleep_time", 0),
				"deep_sleeptime", Json.num(r, "deep_sleep_time", 0), "sleep_score", score,
				"remark", Json.str(r, "remark", ""), "wakeup_state", Json.num(r, "wakeup_state", 0),
				"stime", start == null ? "" : start.format(HH_MM), "etime", end == null ? "" : end.format(HH_MM),
				"date", start == null ? "" : start.toLocalDate().toString(),
				"day_of_week", start == null ? "" : start.getDayOfWeek().getDisplayName(TextStyle.FULL, en ? Locale.ENGLISH : Locale.CHINESE),
				"source_type", Json.num(r, "source_type", 1), "turn_count", Json.num(r, "turn_count", 0),
				"snroe_duration", Json.num(r, "snroe_duration", 0), "snore_count", Json.num(r, "snore_count", 0),
				"breath_rate", Json.num(r, "breath_rate", 0), "code", 0,
				"score_evaluate", (en ? new String[] {"Excellent", "Good", "Fair", "Poor"} : new String[] {"优", "良", "中", "差"})[grade - 1],
				"ranking", all == 0 ? 0 : Math.round(100f * lower / all),
				"sleep_report", phases(details, end));
		return Json.obj("data", data, "assess_result", assess(r, en));
	}

	/**
	 * A phone night's record carries no figures (score -1, no in-bed, asleep or deep time): they are worked out from
	 * its details as the app's old report screen did. Each detail is two minutes of its phase (the app senses one
	 * minute and pauses the next); in bed from start to end (at least the minutes the details cover), asleep is deep
	 * plus light, and the score is the efficiency (asleep over in bed) scaled by the deep share (under 25% x0.8, under
	 * 30% x0.9) and by the wake-up mood (0 x1.0 down to 4 x0.6).
	 */
	static JsonObject figures(JsonObject rec, List<JsonObject> details) {
		JsonObject r = rec.deepCopy();
		if (Json.num(r, "in_bed_time", 0) > 0 || details.isEmpty()) {
			return r;
		}
		int[] minutes = new int[4];
		for (JsonObject d : details) {
			minutes[state(d, details)] += 2;
		}
		LocalDateTime start = time(Json.str(r, "start_date", ""));
		LocalDateTime end = time(Json.str(r, "end_date", ""));
		int inBed = Math.max(start == null || end == null ? 0 : (int) Duration.between(start, end).toMinutes(),
				minutes[1] + minutes[2] + minutes[3]);
		int asleep = minutes[2] + minutes[3];
		float deepShare = asleep > 0 ? (float) minutes[3] / asleep : 0;
		int mood = Json.num(r, "wakeup_state", 0);
		float score = (deepShare < 0.25f ? 0.8f : deepShare < 0.3f ? 0.9f : 1f) * 100f * asleep / inBed
				* (mood >= 0 && mood <= 4 ? 1f - mood / 10f : 0.9f);
		r.addProperty("in_bed_time", inBed);
		r.addProperty("sleep_time", asleep);
		r.addProperty("deep_sleep_time", minutes[3]);
		r.addProperty("sleep_score", Math.round(score));
		return r;
	}

	/** A detail's phase: quiet against the sleep's mean movement is deep (3), restless is awake (1), else light (2). */
	private static int state(JsonObject d, List<JsonObject> details) {
		double mean = 0;
		for (JsonObject o : details) {
			mean += Math.abs(Json.dbl(o, "sleep_quality", 0)) / details.size();
		}
		double q = Math.abs(Json.dbl(d, "sleep_quality", 0));
		return q <= 0.6 * mean ? 3 : q >= 1.4 * mean ? 1 : 2;
	}

	/** Runs of details in one state (see state), each detail two minutes of its run. */
	private static JsonArray phases(List<JsonObject> details, LocalDateTime end) {
		List<LocalDateTime> times = new ArrayList<>();
		List<Integer> states = new ArrayList<>();
		for (JsonObject d : details) {
			LocalDateTime t = time(Json.str(d, "record_date", ""));
			if (t != null) {
				times.add(t);
				states.add(state(d, details));
			}
		}
		JsonArray report = new JsonArray();
		for (int i = 0; i < times.size(); ) {
			int j = i;
			while (j < times.size() && states.get(j).equals(states.get(i))) {
				j++;
			}
			LocalDateTime from = times.get(i);
			LocalDateTime to = j < times.size() ? times.get(j) : end != null && end.isAfter(times.get(j - 1)) ? end : times.get(j - 1);
			report.add(Json.obj("state", states.get(i), "str", from.format(HH_MM) + "-" + to.format(HH_MM),
					"value", 2 * (j - i),
					"start_time", from.format(CoreHandlers.DATE_TIME), "end_time", to.format(CoreHandlers.DATE_TIME)));
			i = j;
		}
		return report;
	}

	/** reason (the figures in words), program (advice), types (what the figures show) and more (further reading, none here). */
	private static JsonObject assess(JsonObject r, boolean en) {
		int inBed = Json.num(r, "in_bed_time", 0);
		int asleep = Json.num(r, "sleep_time", 0);
		int deep = Json.num(r, "deep_sleep_time", 0);
		int turns = Json.num(r, "turn_count", 0);
		int snores = Json.num(r, "snore_count", 0);
		int deepShare = asleep > 0 ? deep * 100 / asleep : 0;
		JsonArray types = new JsonArray();
		StringBuilder program = new StringBuilder();
		String[][] findings = {
				{asleep < 360 ? "1" : "", "睡眠不足", "Not enough sleep", "保证每晚7小时左右的睡眠。", "Aim for about seven hours a night. "},
				{asleep > 0 && deepShare < 20 ? "1" : "", "深睡偏少", "Little deep sleep", "睡前避免咖啡和剧烈运动。", "Avoid coffee and hard exercise before bed. "},
				{inBed - asleep > 30 ? "1" : "", "入睡困难", "Slow to fall asleep", "睡前听一段助眠音乐放松。", "Relax with sleep music before bed. "},
				{turns > 30 ? "1" : "", "睡眠不安", "Restless sleep", "保持卧室安静、温度适宜。", "Keep the bedroom quiet and cool. "},
				{snores > 0 ? "1" : "", "打鼾", "Snoring", "尝试侧卧入睡。", "Try sleeping on your side. "}};
		for (String[] f : findings) {
			if (!f[0].isEmpty()) {
				types.add(Json.obj("type_name", en ? f[2] : f[1]));
				program.append(en ? f[4] : f[3]);
			}
		}
		if (types.size() == 0) {
			types.add(Json.obj("type_name", en ? "Good sleep" : "睡眠良好"));
			program.append(en ? "Keep your present habits." : "保持现在的作息习惯。");
		}
		String reason = en
				? String.format("In bed %d h %d min, asleep %d h %d min, deep sleep %d%%, %d turns, %d snores.",
						inBed / 60, inBed % 60, asleep / 60, asleep % 60, deepShare, turns, snores)
				: String.format("在床%d小时%d分钟，睡着%d小时%d分钟，深睡占%d%%，翻身%d次，打鼾%d次。",
						inBed / 60, inBed % 60, asleep / 60, asleep % 60, deepShare, turns, snores);
		return Json.obj("reason", reason, "program", program.toString().trim(), "types", types, "more", new JsonArray());
	}

	/** A date from a synced row: "yyyy-MM-dd HH:mm:ss" (optionally with fractions or a T), or epoch seconds or milliseconds. */
	static LocalDateTime time(String s) {
		try {
			if (s.matches("\\d{10}|\\d{13}")) {
				long ms = s.length() == 10 ? Long.parseLong(s) * 1000 : Long.parseLong(s);
				return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
			}
			String t = s.replace('T', ' ').replace('/', '-');
			return LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t.length() == 16 ? t + ":00" : t,
					CoreHandlers.DATE_TIME);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
