// Server stand-in (the app's SOAP web service): one registered member and everything the service keeps for it.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Member {
	public final int id;
	public String phone;
	public String email;
	public String password;
	/** Issued by Login, checked on every call that sends member id and client key; null until the first login. */
	public String clientKey;
	/** The family member's profile (family_id, name, avatar, real_name, gender, birthday, weight, height, ...); null until one is set. */
	public JsonObject profile;
	public int exp;
	public int gold;
	/** Activated products, by the flag names of GetMyActivate without "is_activate_": upload_audio, bone_conduction, pillow, ... */
	public final Set<String> activated = new TreeSet<>();
	/** Service periods {type_id, phone, effective_date, expiration_date, is_expiration}. */
	public final List<JsonObject> services = new ArrayList<>();
	/** Messages for this member; one with is_read false makes IsNewMessage answer true. */
	public final List<JsonObject> messages = new ArrayList<>();
	/** QQ health binding {is_qq_health_accredit, open_id, access_token}, or null when never bound. */
	public JsonObject qq;

	/** Synced records by their ids: sleep_id, sleep_detail_id, snore_id, mix_audio_id. */
	public final Map<String, Rec> sleeps = new LinkedHashMap<>();
	public final Map<String, Rec> details = new LinkedHashMap<>();
	public final Map<String, Rec> snores = new LinkedHashMap<>();
	public final Map<String, Rec> mixes = new LinkedHashMap<>();
	/** Gold changes {name, created_date, gold}, oldest first (VipHandlers). */
	public final List<JsonObject> goldRecords = new ArrayList<>();
	/** Mall orders {id, status, price, discount, gold, fullname, mobile, ..., products[]}, oldest first (VipHandlers). */
	public final List<JsonObject> orders = new ArrayList<>();
	/** How often each task was done, by day and task id: "2026-01-31/1" (VipHandlers). */
	public final Map<String, Integer> taskCounts = new LinkedHashMap<>();
	/** Featured audios bought with gold, by id (MusicHandlers). */
	public final Set<Integer> boughtAudios = new TreeSet<>();
	/** Questions put to the doctor {id, title, description, gender, birthday, family_id, created_date, attachments[], answers[]} (DoctorHandlers). */
	public final List<JsonObject> questions = new ArrayList<>();

	Member(int id) {
		this.id = id;
	}

	/** The shown name: the profile name, else the phone or email it registered with. */
	public String name() {
		String name = profile == null ? "" : Json.str(profile, "name", "");
		return !name.isEmpty() ? name : phone != null ? phone : email != null ? email : "";
	}

	/** Level from experience: every 100 points is one level. */
	public int level() {
		return exp / 100 + 1;
	}

	/** A synced record and the server stamp of its last change. */
	public static final class Rec {
		public final JsonObject json;
		public final long stamp;

		Rec(JsonObject json, long stamp) {
			this.json = json;
			this.stamp = stamp;
		}
	}
}
