// Server stand-in (the app's SOAP web service): the message centre's calls — GetMessageCenterInfo, MessageIgnoreAll,
// GetBBSNotification, GetMessageForReview, GetMessageForLike, the private letters (GetPrivateLetter, AddPrivateLetter,
// ShieldingPrivateLetter) and a member's homepage header (GetMemberInfoByMemberId). The messages are kept in
// Member.messages as {kind ("notice", "review", "like" or "letter"), is_read, ...} (IsNewMessage reads them).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageHandlers {
	private MessageHandlers() {
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("GetMessageCenterInfo", MessageHandlers::centre);
		m.put("MessageIgnoreAll", MessageHandlers::ignoreAll);
		m.put("GetBBSNotification", c -> list(c, "notice"));
		m.put("GetMessageForReview", c -> list(c, "review"));
		m.put("GetMessageForLike", c -> list(c, "like"));
		m.put("GetPrivateLetter", MessageHandlers::letters);
		m.put("AddPrivateLetter", MessageHandlers::addLetter);
		m.put("ShieldingPrivateLetter", MessageHandlers::shield);
		m.put("GetMemberInfoByMemberId", MessageHandlers::memberInfo);
	}

	/**
	 * A comment, reply or like by member `from` for member `to` (none for one's own): {kind, forum_id, forum_name,
	 * thread_id, review_id, title (the thread's title, or the comment's text when not on the thread), is_thread,
	 * member_id, user_name, user_avatar, is_read, is_pic, created_date, content}.
	 */
	static void tell(Store s, int to, int from, String kind, ForumHandlers.Post p, int reviewId, boolean onThread,
			String content, boolean pic) {
		Member target = s.members.get(to);
		if (target == null || to == from) {
			return;
		}
		ForumHandlers.Reply r = s.forum.reviews.get(reviewId);
		String title = onThread || r == null ? p.title : r.content;
		target.messages.add(Json.obj("kind", kind, "forum_id", p.forumId,
				"forum_name", Json.str(s.forum.forums.get(p.forumId), "title", ""), "thread_id", p.id, "review_id", reviewId,
				"title", title, "is_thread", onThread, "member_id", from, "user_name", ForumHandlers.name(s, from),
				"user_avatar", ForumHandlers.avatar(s, from), "is_read", false, "is_pic", pic, "created_date", s.forum.now(),
				"content", content));
	}

	/** A notice to the thread's author: type 1 essence, 2 pinned, 3 recommended. */
	static void notice(Store s, ForumHandlers.Post p, int type, String content) {
		Member target = s.members.get(p.memberId);
		if (target != null) {
			target.messages.add(Json.obj("kind", "notice", "id", s.forum.nextId++, "thread_id", p.id, "type", type,
					"content", content, "is_read", false, "created_date", s.forum.now()));
		}
	}

	static int unread(Member m, String kind) {
		int n = 0;
		for (JsonObject msg : m.messages) {
			n += kind.equals(Json.str(msg, "kind", "")) && !Json.bool(msg, "is_read") ? 1 : 0;
		}
		return n;
	}

	/**
	 * time (a cursor: "" first), is_history (true: only the chats last active before time): data {notification_count,
	 * review_count, like_count (unread), list} — one entry per chat, newest first: {member_id (the other member),
	 * target_member_id (the caller), target_name, target_avatar (the other member's), number (unread letters), content,
	 * created_date (of the last letter)}.
	 */
	static JsonObject centre(Call c) throws Fault {
		Member m = c.member();
		Store s = c.store;
		Map<Integer, JsonObject> chats = new LinkedHashMap<>();
		List<JsonObject> letters = s.forum.letters;
		for (int i = letters.size() - 1; i >= 0; i--) {
			JsonObject l = letters.get(i);
			int from = Json.num(l, "member_id", 0), to = Json.num(l, "target_member_id", 0);
			int other = from == m.id ? to : to == m.id ? from : 0;
			if (other == 0) {
				continue;
			}
			JsonObject chat = chats.get(other);
			if (chat == null) {
				chat = Json.obj("member_id", other, "target_member_id", m.id, "target_name", ForumHandlers.name(s, other),
						"target_avatar", ForumHandlers.avatar(s, other), "number", 0, "content", Json.str(l, "content", ""),
						"created_date", Json.str(l, "created_date", ""));
				chats.put(other, chat);
			}
			if (to == m.id && !Json.bool(l, "is_read")) {
				chat.addProperty("number", Json.num(chat, "number", 0) + 1);
			}
		}
		String time = Json.str(c.data(), "time", "");
		boolean history = Json.bool(c.data(), "is_history");
		int size = Math.max(1, Json.num(c.data(), "page_size", 15));
		JsonArray list = new JsonArray();
		for (JsonObject chat : chats.values()) {
			if ((!history || Json.str(chat, "created_date", "").compareTo(time) < 0) && list.size() < size) {
				list.add(chat);
			}
		}
		return Json.obj("data", Json.obj("notification_count", unread(m, "notice"), "review_count", unread(m, "review"),
				"like_count", unread(m, "like"), "list", list));
	}

	/** type: 0 everything (letters too), 1 notices, 2 comments, 3 likes — marked read. */
	static JsonObject ignoreAll(Call c) throws Fault {
		Member m = c.member();
		int type = Json.num(c.data(), "type", 0);
		String kind = type == 1 ? "notice" : type == 2 ? "review" : type == 3 ? "like" : null;
		for (JsonObject msg : m.messages) {
			if (kind == null || kind.equals(Json.str(msg, "kind", ""))) {
				msg.addProperty("is_read", true);
			}
		}
		if (kind == null) {
			for (JsonObject l : c.store.forum.letters) {
				if (Json.num(l, "target_member_id", 0) == m.id) {
					l.addProperty("is_read", true);
				}
			}
		}
		return new JsonObject();
	}

	/** data.list: the caller's messages of that kind, newest first, as they stood before this call marked them read. */
	static JsonObject list(Call c, String kind) throws Fault {
		Member m = c.member();
		JsonArray list = new JsonArray();
		for (int i = m.messages.size() - 1; i >= 0; i--) {
			JsonObject msg = m.messages.get(i);
			if (kind.equals(Json.str(msg, "kind", ""))) {
				JsonObject out = msg.deepCopy();
				out.remove("kind");
				list.add(out);
				msg.addProperty("is_read", true);
			}
		}
		return Json.obj("data", Json.obj("list", list));
	}

	/**
	 * target_member_id, time, is_history: the letters between the caller and that member, oldest first (with is_history,
	 * only those after time, the newest the app holds); the ones to the caller are then read.
	 */
	static JsonObject letters(Call c) throws Fault {
		Member m = c.member();
		int other = Json.num(c.data(), "target_member_id", 0);
		String time = Json.str(c.data(), "time", "");
		boolean history = Json.bool(c.data(), "is_history");
		JsonArray list = new JsonArray();
		for (JsonObject l : c.store.forum.letters) {
			int from = Json.num(l, "member_id", 0), to = Json.num(l, "target_member_id", 0);
			if ((from == m.id && to == other || from == other && to == m.id)
					&& (!history || Json.str(l, "created_date", "").compareTo(time) > 0)) {
				JsonObject out = Json.obj("member_id", from, "target_member_id", to, "content", Json.str(l, "content", ""),
						"created_date", Json.str(l, "created_date", ""));
				list.add(out);
				if (to == m.id) {
					l.addProperty("is_read", true);
				}
			}
		}
		for (JsonObject msg : m.messages) {
			if ("letter".equals(Json.str(msg, "kind", "")) && Json.num(msg, "member_id", 0) == other) {
				msg.addProperty("is_read", true);
			}
		}
		return Json.obj("data", Json.obj("list", list));
	}

	/** content, target_member_id: a letter (235 to oneself, 237 when the other member shielded the caller). */
	static JsonObject addLetter(Call c) throws Fault {
		Member m = c.member();
		int to = Json.num(c.data(), "target_member_id", 0);
		String content = Json.str(c.data(), "content", "");
		Member target = c.store.members.get(to);
		if (to == m.id) {
			throw new Fault(235, "不能私信自已");
		}
		if (target == null) {
			throw new Fault(4, "账户不存在");
		}
		if (content.trim().isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		if (c.store.forum.set(c.store.forum.shielded, to).contains(m.id)) {
			throw new Fault(237, "已被屏蔽私信");
		}
		String now = c.store.forum.now();
		c.store.forum.letters.add(Json.obj("member_id", m.id, "target_member_id", to, "content", content,
				"created_date", now, "is_read", false));
		target.messages.add(Json.obj("kind", "letter", "member_id", m.id, "is_read", false, "created_date", now));
		return new JsonObject();
	}

	/** target_member_id: the caller refuses that member's letters from now on (234 for oneself). */
	static JsonObject shield(Call c) throws Fault {
		Member m = c.member();
		int other = Json.num(c.data(), "target_member_id", 0);
		if (other == m.id) {
			throw new Fault(234, "不能屏蔽自已私信");
		}
		c.store.forum.set(c.store.forum.shielded, m.id).add(other);
		return new JsonObject();
	}

	/** memberId (no dataJson): the member's homepage header {id, name, avatar, avatar_bg, authentications [{name}]}. */
	static JsonObject memberInfo(Call c) throws Fault {
		int id;
		try {
			id = Integer.parseInt(String.valueOf(c.param("memberId")).trim());
		} catch (NumberFormatException e) {
			id = 0;
		}
		Member m = c.store.members.get(id);
		if (m == null) {
			throw new Fault(4, "账户不存在");
		}
		JsonArray auths = new JsonArray();
		for (Map.Entry<Integer, java.util.Set<Integer>> e : c.store.forum.admins.entrySet()) {
			if (e.getValue().contains(id) && c.store.forum.forums.containsKey(e.getKey())) {
				auths.add(Json.obj("name", Json.str(c.store.forum.forums.get(e.getKey()), "title", "") + "版主"));
			}
		}
		return Json.obj("data", Json.obj("id", id, "name", m.name(), "avatar", ForumHandlers.avatar(c.store, id),
				"avatar_bg", "", "authentications", auths));
	}
}
