// Server stand-in (the app's SOAP web service): the in-memory data of one running server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
	/** A one-pixel PNG, the picture behind the catalogue's covers and ad images. */
	static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	public final Map<Integer, Member> members = new LinkedHashMap<>();
	/** Files served over HTTP GET at baseUrl + "files/" + name: uploaded photos and the catalogue's media. */
	public final Map<String, byte[]> files = new HashMap<>();
	/** Verification codes sent by SMS, by phone number (filled by the SMS handlers; Register checks one when present). */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Members signed in through QQ (platform 1) or WeChat (2), by platformId + ":" + openId. */
	public final Map<String, Integer> openIds = new HashMap<>();
	/** The last mail sent to each address (ResetPasswordByEmail; no mail leaves the stand-in). */
	public final Map<String, String> mails = new HashMap<>();
	int nextFamilyId = 20001;
	/** Activation cards by card number: {pin, type, used_by}. None are issued here: only a test's own call adds one. */
	public final Map<String, JsonObject> cards = new LinkedHashMap<>();
	/** The music that GetAD hands out, and its ads by ad id. */
	public final List<JsonObject> music = new ArrayList<>();
	public final Map<String, JsonObject> ads = new LinkedHashMap<>();
	/** The forum and the message centre (ForumHandlers, MessageHandlers). */
	public final ForumHandlers.Data forum = new ForumHandlers.Data(files);
	/** The mall's products by product id {product_name, product_price, gold, discount, img_url, remark} (VipHandlers). */
	public final Map<String, JsonObject> products = new LinkedHashMap<>();
	/**
	 * Payments a pay gateway has confirmed to the service, by order id: {gateway (2 Alipay, 3 WeChat), result (the
	 * gateway's signed result text)}. None are made here: only a test's own call adds one.
	 */
	public final Map<String, JsonObject> payments = new LinkedHashMap<>();
	int nextOrderId = 1;
	/** The sleep-music catalogue (MusicHandlers): featured audios by id and their classes. */
	public final Map<Integer, JsonObject> featured = new LinkedHashMap<>();
	public final List<JsonObject> featuredClasses = new ArrayList<>();
	/** Ids of the questions put to the doctor (DoctorHandlers). */
	int nextQuestionId = 1;

	final String baseUrl;
	private int nextMemberId = 10001;
	private long lastStamp;

	Store(String baseUrl) {
		this.baseUrl = baseUrl;
		String[][] musicRows = {{"1", "雨声", "自然之声"}, {"2", "海浪", "自然之声"}, {"3", "冥想引导", "催眠师"}};
		for (String[] row : musicRows) {
			int id = Integer.parseInt(row[0]);
			files.put("cover" + id + ".png", PIXEL_PNG);
			files.put("audio" + id + ".wav", silence(1));
			JsonArray audios = new JsonArray();
			audios.add(Json.obj("id", 100 + id, "type", 1, "volume", 80, "url", fileUrl("audio" + id + ".wav")));
			music.add(Json.obj("id", id, "type", id == 3 ? 2 : 1, "title", row[1], "author", row[2],
					"cover_small", fileUrl("cover" + id + ".png"), "cover_large", fileUrl("cover" + id + ".png"),
					"audios", audios));
		}
		files.put("ad1.png", PIXEL_PNG);
		files.put("ad1.html", "<html><body>好睡眠</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		ads.put("1", Json.obj("open_mode", 1, "img_url", fileUrl("ad1.png"), "ad_url", fileUrl("ad1.html")));
		VipHandlers.addProducts(this);
		MusicHandlers.addCatalogue(this);
	}

	public String fileUrl(String name) {
		return baseUrl + "files/" + name;
	}

	public Member addMember() {
		Member m = new Member(nextMemberId++);
		members.put(m.id, m);
		return m;
	}

	/** The member whose phone or email is the given user name, or null. */
	public Member findByLogin(String username) {
		for (Member m : members.values()) {
			if (username != null && (username.equals(m.phone) || username.equalsIgnoreCase(String.valueOf(m.email)))) {
				return m;
			}
		}
		return null;
	}

	/** A strictly increasing server time in milliseconds, the timestamp Sync hands out. */
	public long stamp() {
		lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
		return lastStamp;
	}

	/** A mono 8 kHz 8-bit WAV of the given seconds of silence. */
	static byte[] silence(int seconds) {
		int n = 8000 * seconds;
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(n);
		while (b.hasRemaining()) {
			b.put((byte) 0x80);
		}
		return b.array();
	}
}
