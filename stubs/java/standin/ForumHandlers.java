// Server stand-in (the app's SOAP web service): the forum's calls — circles (GetBBSForums, GetBBSForumInfoById,
// AddMyForum, DeleteMyForum), the home page (GetBBSHomeNavigationBar, GetBBSHomeInfo), threads (GetBBSThreadBy*,
// GetThreadInfoById, AddThread, DeleteThread), comments and replies, likes, reports, admin actions, sharing, the
// thread tasks and BuyMixAudio. Likes and comments leave messages for the authors (see MessageHandlers).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class ForumHandlers {
	private ForumHandlers() {
	}

	/** The forum's data of one server (Store.forum). */
	public static final class Data {
		/** Circles {id, title, subtitle, img, head_bg, default_anonymity, is_recommend}; img and head_bg are file names. */
		public final Map<Integer, JsonObject> forums = new LinkedHashMap<>();
		/** Members who joined each circle, its admins and its blacklist, by circle id. */
		public final Map<Integer, Set<Integer>> joined = new HashMap<>();
		public final Map<Integer, Set<Integer>> admins = new HashMap<>();
		public final Map<Integer, Set<Integer>> blacklist = new HashMap<>();
		/** The home page's navigation bars {id, title} and banners {id, title, url, img_url}. */
		public final List<JsonObject> bars = new ArrayList<>();
		public final List<JsonObject> ads = new ArrayList<>();
		public final Map<Integer, Post> threads = new LinkedHashMap<>();
		public final Map<Integer, Reply> reviews = new LinkedHashMap<>();
		/** Reports {member_id, thread_id, review_id, created_date}. */
		public final List<JsonObject> reports = new ArrayList<>();
		/** Mixes got or bought, as member id + ":" + thread id; thread tasks done, as member:task:thread. */
		public final Set<String> bought = new HashSet<>();
		public final Set<String> tasks = new HashSet<>();
		/** Private letters {member_id (sender), target_member_id, content, created_date, is_read}, oldest first. */
		public final List<JsonObject> letters = new ArrayList<>();
		/** For each member, the members whose letters it refuses (ShieldingPrivateLetter). */
		public final Map<Integer, Set<Integer>> shielded = new HashMap<>();
		int nextId = 1;
		private LocalDateTime last = LocalDateTime.MIN;

		Data(Map<String, byte[]> files) {
			String[][] rows = {{"1", "混音岛", "分享你的助眠混音", "false"}, {"2", "华山论眠", "晒晒你的睡眠报告", "false"},
					{"3", "失眠互助", "说出你的失眠故事", "true"}, {"4", "睡眠小知识", "好睡眠从了解开始", "true"}};
			for (String[] r : rows) {
				int id = Integer.parseInt(r[0]);
				files.put("forum" + id + ".png", Store.PIXEL_PNG);
				forums.put(id, Json.obj("id", id, "title", r[1], "subtitle", r[2], "img", "forum" + id + ".png",
						"head_bg", "forum" + id + ".png", "default_anonymity", false, "is_recommend", Boolean.valueOf(r[3])));
			}
			bars.add(Json.obj("id", 1, "title", "最新"));
			bars.add(Json.obj("id", 2, "title", "精华"));
			bars.add(Json.obj("id", 3, "title", "推荐"));
			ads.add(Json.obj("id", 1, "title", "好睡眠社区", "img", "ad1.png", "page", "ad1.html"));
		}

		/** Now as "yyyy-MM-dd HH:mm:ss", each call later than the one before (so cursors by time never tie). */
		String now() {
			LocalDateTime t = LocalDateTime.now().withNano(0);
			last = t.isAfter(last) ? t : last.plusSeconds(1);
			return last.format(CoreHandlers.DATE_TIME);
		}

		Set<Integer> set(Map<Integer, Set<Integer>> map, int key) {
			return map.computeIfAbsent(key, k -> new HashSet<>());
		}
	}

	/** A thread. */
	public static final class Post {
		public final int id, forumId, memberId;
		public final String title, content, created;
		public final boolean anonymity;
		public boolean extractive, top, deleted;
		public int recommendType, views, shares;
		public final JsonArray pics, mixAudios, sleeps;
		public final List<Integer> likers = new ArrayList<>();

		Post(int id, int forumId, int memberId, String title, String content, boolean anonymity, String created,
				JsonArray pics, JsonArray mixAudios, JsonArray sleeps) {
			this.id = id;
			this.forumId = forumId;
			this.memberId = memberId;
			this.title = title;
			this.content = content;
			this.anonymity = anonymity;
			this.created = created;
			this.pics = pics;
			this.mixAudios = mixAudios;
			this.sleeps = sleeps;
		}
	}

	/** A comment on a thread, with its replies {id, member_id, target_member_id, content, date}. */
	public static final class Reply {
		public final int id, threadId, memberId, floor;
		public final String content, created;
		public final JsonArray pics;
		public boolean deleted;
		public final List<Integer> likers = new ArrayList<>();
		public final List<JsonObject> subs = new ArrayList<>();

		Reply(int id, int threadId, int memberId, int floor, String content, String created, JsonArray pics) {
			this.id = id;
			this.threadId = threadId;
			this.memberId = memberId;
			this.floor = floor;
			this.content = content;
			this.created = created;
			this.pics = pics;
		}
	}

	static void register(Map<String, SoapServer.Handler> m) {
		m.put("GetBBSHomeNavigationBar", c -> Json.obj("data", Json.obj("navigation_bar", Json.arr(c.store.forum.bars))));
		m.put("GetBBSHomeInfo", ForumHandlers::homeInfo);
		m.put("GetBBSThreadByNavigationBarId", ForumHandlers::threadsByBar);
		m.put("GetBBSForums", ForumHandlers::forums);
		m.put("GetBBSForumInfoById", c -> Json.obj("data", forum(c, forum(c.store.forum, Json.num(c.data(), "forum_id", 0)), viewer(c))));
		m.put("AddMyForum", c -> joinForum(c, true));
		m.put("DeleteMyForum", c -> joinForum(c, false));
		m.put("GetBBSThreadsByForumId", ForumHandlers::threadsByForum);
		m.put("GetBBSThreadsByMemberID", ForumHandlers::threadsByMember);
		m.put("GetThreadInfoById", ForumHandlers::threadInfo);
		m.put("AddThread", ForumHandlers::addThread);
		m.put("DeleteThread", ForumHandlers::deleteThread);
		m.put("GetBBSReviewsByThreadId", ForumHandlers::reviews);
		m.put("GetThreadReviewInfoById", c -> Json.obj("data", review(c.store, review(c), viewer(c))));
		m.put("GetBBSSubReviewsByReviewId", ForumHandlers::subReviews);
		m.put("AddReview", ForumHandlers::addReview);
		m.put("AddSubReview", ForumHandlers::addSubReview);
		m.put("DeleteThreadReview", ForumHandlers::deleteReview);
		m.put("AddLikeThread", c -> likeThread(c, true));
		m.put("DeleteLikeThread", c -> likeThread(c, false));
		m.put("AddLikeThreadReview", c -> likeReview(c, true));
		m.put("DeleteLikeThreadReview", c -> likeReview(c, false));
		m.put("BBSReport", ForumHandlers::report);
		m.put("BBSAdminManageForThread", ForumHandlers::manage);
		m.put("SetBBSForumBlackName", ForumHandlers::blacklist);
		m.put("GetBBSThreadForShare", ForumHandlers::share);
		m.put("TaskLikeThread", ForumHandlers::task);
		m.put("TaskReviewThread", ForumHandlers::task);
		m.put("BuyMixAudio", ForumHandlers::buyMix);
	}

	// ---- who is asking

	/** The calling member, or null when the call carries no member id (not logged in). */
	static Member viewer(Call c) throws Fault {
		int id = Json.num(c.data(), "member_id", 0);
		return id > 0 ? c.member() : null;
	}

	static String role(Data d, int forumId, Member viewer) {
		return viewer != null && d.set(d.admins, forumId).contains(viewer.id) ? "admin" : "average_user";
	}

	static void checkAdmin(Data d, int forumId, Member m) throws Fault {
		if (!d.set(d.admins, forumId).contains(m.id)) {
			throw new Fault(226, "没有管理员权限");
		}
	}

	static String name(Store s, int memberId) {
		Member m = s.members.get(memberId);
		return m == null ? "" : m.name();
	}

	static String avatar(Store s, int memberId) {
		Member m = s.members.get(memberId);
		return m == null || m.profile == null ? "" : Json.str(m.profile, "avatar", "");
	}

	static int level(Store s, int memberId) {
		Member m = s.members.get(memberId);
		return m == null ? 1 : m.level();
	}

	// ---- lookups

	static JsonObject forum(Data d, int id) throws Fault {
		JsonObject f = d.forums.get(id);
		if (f == null) {
			throw new Fault(185, "错误的论坛版块ID");
		}
		return f;
	}

	static Post post(Call c) throws Fault {
		MusicHandlers.featuredThread(c.store, Json.num(c.data(), "thread_id", 0));
		Post p = c.store.forum.threads.get(Json.num(c.data(), "thread_id", 0));
		if (p == null) {
			throw new Fault(189, "错误的论坛帖子ID");
		}
		if (p.deleted) {
			throw new Fault(243, "话题已被删除");
		}
		return p;
	}

	static Reply review(Call c) throws Fault {
		Reply r = c.store.forum.reviews.get(Json.num(c.data(), "review_id", 0));
		if (r == null || r.deleted || r.threadId != post(c).id) {
			throw new Fault(190, "错误的话题回复ID或该回复已被删除");
		}
		return r;
	}

	// ---- JSON the app reads

	static JsonObject forum(Call c, JsonObject f, Member viewer) {
		Data d = c.store.forum;
		int id = Json.num(f, "id", 0);
		return Json.obj("id", id, "title", Json.str(f, "title", ""), "subtitle", Json.str(f, "subtitle", ""),
				"is_join", viewer != null && d.set(d.joined, id).contains(viewer.id), "is_recommend", Json.bool(f, "is_recommend"),
				"img_url", c.store.fileUrl(Json.str(f, "img", "")), "head_bg_url", c.store.fileUrl(Json.str(f, "head_bg", "")),
				"default_anonymity", Json.bool(f, "default_anonymity"));
	}

	static JsonObject thread(Store s, Post p, Member viewer) {
		Data d = s.forum;
		boolean hidden = p.anonymity;
		int reviews = 0;
		for (Reply r : d.reviews.values()) {
			reviews += r.threadId == p.id && !r.deleted ? 1 : 0;
		}
		JsonArray likes = new JsonArray();
		for (int liker : p.likers) {
			likes.add(Json.obj("member_id", liker, "user_name", name(s, liker), "user_avatar", avatar(s, liker)));
		}
		JsonArray mixes = new JsonArray();
		for (JsonElement e : p.mixAudios) {
			JsonObject mix = e.getAsJsonObject().deepCopy();
			mix.addProperty("is_buy", viewer != null && (viewer.id == p.memberId || d.bought.contains(viewer.id + ":" + p.id)));
			mixes.add(mix);
		}
		return Json.obj("id", p.id, "forum_id", p.forumId, "forum_name", Json.str(d.forums.get(p.forumId), "title", ""),
				"recommend_type", p.recommendType, "is_extractive", p.extractive, "member_id", p.memberId,
				"user_name", hidden ? "匿名" : name(s, p.memberId), "user_avatar", hidden ? "" : avatar(s, p.memberId),
				"user_level", level(s, p.memberId), "is_official", false, "title", p.title, "content", p.content,
				"is_like", viewer != null && p.likers.contains(viewer.id), "like_count", p.likers.size(),
				"share_count", p.shares, "view_count", p.views, "review_count", reviews, "created_date", p.created,
				"is_great_master", false, "role", role(d, p.forumId, viewer), "is_anonymity", p.anonymity,
				"pics", p.pics.deepCopy(), "audios", new JsonArray(), "mixAudios", mixes, "sleeps", p.sleeps.deepCopy(),
				"likes", likes);
	}

	static JsonObject review(Store s, Reply r, Member viewer) {
		Data d = s.forum;
		Post p = d.threads.get(r.threadId);
		boolean byAuthor = r.memberId == p.memberId;
		JsonArray subs = new JsonArray();
		for (JsonObject sub : r.subs) {
			int from = Json.num(sub, "member_id", 0), to = Json.num(sub, "target_member_id", 0);
			subs.add(Json.obj("id", Json.num(sub, "id", 0), "member_id", from,
					"name", from == p.memberId && p.anonymity ? "匿名" : name(s, from), "target_member_id", to,
					"target_name", to == p.memberId && p.anonymity ? "匿名" : name(s, to), "content", Json.str(sub, "content", ""),
					"date", Json.str(sub, "date", ""), "is_anonymity", from == p.memberId && p.anonymity,
					"is_original_poster", from == p.memberId, "target_is_anonymity", to == p.memberId && p.anonymity));
		}
		JsonArray likes = new JsonArray();
		for (int liker : r.likers) {
			likes.add(Json.obj("id", liker, "name", name(s, liker), "avatar", avatar(s, liker)));
		}
		boolean hidden = byAuthor && p.anonymity;
		return Json.obj("id", r.id, "thread_id", r.threadId, "member_id", r.memberId,
				"user_name", hidden ? "匿名" : name(s, r.memberId), "user_avatar", hidden ? "" : avatar(s, r.memberId),
				"content", r.content, "is_like", viewer != null && r.likers.contains(viewer.id), "like_count", r.likers.size(),
				"review_count", r.subs.size(), "created_date", r.created, "role", role(d, p.forumId, viewer),
				"is_anonymity", hidden, "floor", r.floor, "user_level", level(s, r.memberId), "is_official", false,
				"is_original_poster", byAuthor, "subreviews", subs, "pics", r.pics.deepCopy(), "likes", likes);
	}

	/** The page of the list asked for by page_index (from 1; absent = 1) and page_size. */
	static <T> List<T> page(Call c, List<T> all) throws Fault {
		int size = Math.max(1, Json.num(c.data(), "page_size", 15));
		int index = Math.max(1, Json.num(c.data(), "page_index", 1));
		int from = Math.min(all.size(), (index - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/** data {total_number, threads} of the visible threads that pass the filter, newest first (or as sorted). */
	static JsonObject threadPage(Call c, Predicate<Post> filter, Comparator<Post> order, Member viewer) throws Fault {
		List<Post> all = new ArrayList<>();
		for (Post p : c.store.forum.threads.values()) {
			if (!p.deleted && filter.test(p)) {
				all.add(0, p);
			}
		}
		if (order != null) {
			all.sort(order);
		}
		JsonArray threads = new JsonArray();
		for (Post p : page(c, all)) {
			threads.add(thread(c.store, p, viewer));
		}
		return Json.obj("total_number", all.size(), "threads", threads);
	}

	static final Comparator<Post> HOT = Comparator.comparingInt((Post p) -> -p.likers.size() - p.views);

	// ---- circles and the home page

	/** data {ad, recommend_forums (the recommended circles), my_forums (the caller's circles; none when logged out)}. */
	static JsonObject homeInfo(Call c) throws Fault {
		Member viewer = viewer(c);
		Data d = c.store.forum;
		JsonArray ads = new JsonArray(), recommended = new JsonArray(), mine = new JsonArray();
		for (JsonObject ad : d.ads) {
			JsonObject url = Json.obj("url", c.store.fileUrl(Json.str(ad, "page", "")), "open_mode", 1);
			ads.add(Json.obj("id", Json.num(ad, "id", 0), "title", Json.str(ad, "title", ""), "url", url.toString(),
					"img_url", c.store.fileUrl(Json.str(ad, "img", ""))));
		}
		for (JsonObject f : d.forums.values()) {
			JsonObject out = forum(c, f, viewer);
			if (Json.bool(f, "is_recommend")) {
				recommended.add(out);
			}
			if (Json.bool(out, "is_join")) {
				mine.add(out);
			}
		}
		return Json.obj("data", Json.obj("ad", ads, "recommend_forums", recommended, "my_forums", mine));
	}

	/** page_index, navigation_bar_id: 1 the newest threads of all circles, 2 the essence ones, 3 the recommended ones. */
	static JsonObject threadsByBar(Call c) throws Fault {
		int bar = Json.num(c.data(), "navigation_bar_id", 1);
		Predicate<Post> filter = bar == 2 ? p -> p.extractive : bar == 3 ? p -> p.recommendType >= 2 : p -> true;
		return Json.obj("data", threadPage(c, filter, null, viewer(c)));
	}

	/** page_index, type: every circle, with whether the caller joined it. */
	static JsonObject forums(Call c) throws Fault {
		Member viewer = viewer(c);
		List<JsonObject> all = new ArrayList<>(c.store.forum.forums.values());
		JsonArray forums = new JsonArray();
		for (JsonObject f : page(c, all)) {
			forums.add(forum(c, f, viewer));
		}
		return Json.obj("data", Json.obj("total_number", all.size(), "forums", forums));
	}

	/** forum_id: joins (186 if already in) or leaves (187 if not in) the circle. */
	static JsonObject joinForum(Call c, boolean join) throws Fault {
		Member m = c.member();
		int id = Json.num(forum(c.store.forum, Json.num(c.data(), "forum_id", 0)), "id", 0);
		Set<Integer> members = c.store.forum.set(c.store.forum.joined, id);
		if (join && !members.add(m.id)) {
			throw new Fault(186, "会员已经关注此版块");
		}
		if (!join && !members.remove(m.id)) {
			throw new Fault(187, "会员未关注此版块");
		}
		return Json.obj("msg", join ? "加入成功" : "退出成功");
	}

	// ---- threads

	/**
	 * page_index, search_type (0 all, 2 essence, 3 hot), forum_id: data {total_number, role (the caller's), stick (the
	 * pinned threads), threads (the others)}.
	 */
	static JsonObject threadsByForum(Call c) throws Fault {
		Member viewer = viewer(c);
		int forumId = Json.num(forum(c.store.forum, Json.num(c.data(), "forum_id", 0)), "id", 0);
		int type = Json.num(c.data(), "search_type", 0);
		JsonObject data = threadPage(c, p -> p.forumId == forumId && !p.top && (type != 2 || p.extractive),
				type == 3 ? HOT : null, viewer);
		JsonArray stick = new JsonArray();
		for (Post p : c.store.forum.threads.values()) {
			if (p.forumId == forumId && p.top && !p.deleted) {
				stick.add(thread(c.store, p, viewer));
			}
		}
		data.addProperty("role", role(c.store.forum, forumId, viewer));
		data.add("stick", stick);
		return Json.obj("data", data);
	}

	/** page_index, target_member_id: the member's threads (anonymous ones only to the member itself). */
	static JsonObject threadsByMember(Call c) throws Fault {
		Member viewer = viewer(c);
		int target = Json.num(c.data(), "target_member_id", 0);
		return Json.obj("data", threadPage(c, p -> p.memberId == target && (!p.anonymity || viewer != null && viewer.id == target),
				null, viewer));
	}

	/** thread_id: the thread (243 once deleted), counted as one more view. */
	static JsonObject threadInfo(Call c) throws Fault {
		Post p = post(c);
		p.views++;
		return Json.obj("data", thread(c.store, p, viewer(c)));
	}

	/**
	 * {forum_id, title, content, is_anonymity, pics [{name}] (uploaded by UploadPhoto), mix_audios [{id, pay_type,
	 * price}] (the member's synced mixes), sleeps [{id}] (its synced sleep records)}: a new thread; data.id.
	 */
	static JsonObject addThread(Call c) throws Fault {
		Member m = c.member();
		Data d = c.store.forum;
		JsonObject in = c.data();
		int forumId = Json.num(forum(d, Json.num(in, "forum_id", 0)), "id", 0);
		if (d.set(d.blacklist, forumId).contains(m.id)) {
			throw new Fault(227, "被拉进黑名单");
		}
		String title = Json.str(in, "title", "").trim(), content = Json.str(in, "content", "");
		if (title.isEmpty() || content.trim().isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		JsonArray mixes = new JsonArray();
		for (JsonElement e : Json.arr(in, "mix_audios")) {
			JsonObject mix = e.getAsJsonObject();
			String id = Json.str(mix, "id", "");
			Member.Rec rec = m.mixes.get(id);
			JsonObject row = rec == null ? new JsonObject() : rec.json;
			mixes.add(Json.obj("id", Json.num(mix, "id", 0), "pay_type", Json.num(mix, "pay_type", 1),
					"price", Json.num(mix, "price", 0), "bbt_name", Json.str(row, "author", ""),
					"title", Json.str(row, "title", ""), "icon", Json.str(row, "icon", ""), "icon_preview", Json.str(row, "icon", ""),
					"config", row.has("audios") ? row.get("audios").toString() : "", "preview_audio", ""));
		}
		JsonArray sleeps = new JsonArray();
		for (JsonElement e : Json.arr(in, "sleeps")) {
			String id = Json.str(e.getAsJsonObject(), "id", "");
			Member.Rec rec = m.sleeps.get(id);
			JsonObject row = rec == null ? new JsonObject() : rec.json;
			String page = "sleep_" + m.id + "_" + id + ".html";
			c.store.files.put(page, ("<html><body>" + SoapServer.escape(Json.str(row, "start_date", "")) + " "
					+ Json.num(row, "sleep_score", 0) + "</body></html>").getBytes(StandardCharsets.UTF_8));
			sleeps.add(Json.obj("title", Json.str(row, "start_date", ""), "content", Json.str(row, "remark", ""),
					"score", Json.num(row, "sleep_score", 0), "url", c.store.fileUrl(page)));
		}
		Post p = new Post(d.nextId++, forumId, m.id, title, content, Json.bool(in, "is_anonymity"), d.now(),
				pics(c, Json.arr(in, "pics")), mixes, sleeps);
		d.threads.put(p.id, p);
		return Json.obj("msg", "发帖成功", "data", Json.obj("id", p.id));
	}

	/** The pictures [{name}] as the app shows them: {url, icon_preview, name, width, height}; 192 for a name not uploaded. */
	static JsonArray pics(Call c, JsonArray names) throws Fault {
		JsonArray pics = new JsonArray();
		for (JsonElement e : names) {
			String name = Json.str(e.getAsJsonObject(), "name", "");
			if (!c.store.files.containsKey(name)) {
				throw new Fault(192, "论坛插入贴子的图片失败");
			}
			pics.add(Json.obj("url", c.store.fileUrl(name), "icon_preview", c.store.fileUrl(name), "name", name,
					"width", 0, "height", 0));
		}
		return pics;
	}

	/** thread_id: the author (or a circle admin) deletes the thread; others get 195. */
	static JsonObject deleteThread(Call c) throws Fault {
		Member m = c.member();
		Post p = post(c);
		if (p.memberId != m.id && !c.store.forum.set(c.store.forum.admins, p.forumId).contains(m.id)) {
			throw new Fault(195, "不是该会员的贴子");
		}
		p.deleted = true;
		return Json.obj("msg", "删除话题成功");
	}

	// ---- comments and replies

	/**
	 * thread_id, page_index, reviews_id (the last comment shown; later ones follow it), is_desc (newest first),
	 * is_view_owner (only the author's): data {total_number, reviews}.
	 */
	static JsonObject reviews(Call c) throws Fault {
		Post p = post(c);
		Member viewer = viewer(c);
		JsonObject in = c.data();
		boolean owner = Json.bool(in, "is_view_owner"), desc = Json.bool(in, "is_desc");
		List<Reply> all = new ArrayList<>();
		for (Reply r : c.store.forum.reviews.values()) {
			if (r.threadId == p.id && !r.deleted && (!owner || r.memberId == p.memberId)) {
				all.add(desc ? 0 : all.size(), r);
			}
		}
		int after = Json.num(in, "reviews_id", 0);
		int from = 0;
		for (int i = 0; after > 0 && i < all.size(); i++) {
			from = all.get(i).id == after ? i + 1 : from;
		}
		int size = Math.max(1, Json.num(in, "page_size", 15));
		JsonArray reviews = new JsonArray();
		for (Reply r : all.subList(from, Math.min(all.size(), from + size))) {
			reviews.add(review(c.store, r, viewer));
		}
		return Json.obj("data", Json.obj("total_number", all.size(), "reviews", reviews));
	}

	/** thread_id, review_id, subreview_id (the last reply shown, 0 first): data {total_number, subreviews}. */
	static JsonObject subReviews(Call c) throws Fault {
		Reply r = review(c);
		JsonArray all = review(c.store, r, viewer(c)).getAsJsonArray("subreviews");
		int after = Json.num(c.data(), "subreview_id", 0);
		JsonArray subs = new JsonArray();
		boolean past = after <= 0;
		for (JsonElement e : all) {
			if (past) {
				subs.add(e);
			}
			past |= Json.num(e.getAsJsonObject(), "id", 0) == after;
		}
		return Json.obj("data", Json.obj("total_number", all.size(), "subreviews", subs));
	}

	/** {thread_id, content, pics [{name}]}: a comment on the thread (data.id); its author gets a message. */
	static JsonObject addReview(Call c) throws Fault {
		Member m = c.member();
		Post p = post(c);
		Data d = c.store.forum;
		if (d.set(d.blacklist, p.forumId).contains(m.id)) {
			throw new Fault(227, "被拉进黑名单");
		}
		String content = Json.str(c.data(), "content", "");
		if (content.trim().isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		int floor = 1;
		for (Reply r : d.reviews.values()) {
			floor += r.threadId == p.id ? 1 : 0;
		}
		Reply r = new Reply(d.nextId++, p.id, m.id, floor, content, d.now(), pics(c, Json.arr(c.data(), "pics")));
		d.reviews.put(r.id, r);
		MessageHandlers.tell(c.store, p.memberId, m.id, "review", p, r.id, true, content, r.pics.size() > 0);
		return Json.obj("data", Json.obj("id", r.id));
	}

	/** thread_id, review_id, target_member_id (0 = the comment's author), content: a reply (data.id); the target gets a message. */
	static JsonObject addSubReview(Call c) throws Fault {
		Member m = c.member();
		Reply r = review(c);
		Post p = post(c);
		Data d = c.store.forum;
		if (d.set(d.blacklist, p.forumId).contains(m.id)) {
			throw new Fault(227, "被拉进黑名单");
		}
		String content = Json.str(c.data(), "content", "");
		if (content.trim().isEmpty()) {
			throw new Fault(10008, "参数不能为空");
		}
		int target = Json.num(c.data(), "target_member_id", 0);
		target = target > 0 ? target : r.memberId;
		int id = d.nextId++;
		r.subs.add(Json.obj("id", id, "member_id", m.id, "target_member_id", target, "content", content, "date", d.now()));
		MessageHandlers.tell(c.store, target, m.id, "review", p, r.id, false, content, false);
		return Json.obj("data", Json.obj("id", id));
	}

	/** thread_id, review_id: the comment's author, the thread's author or an admin deletes it (232 for others). */
	static JsonObject deleteReview(Call c) throws Fault {
		Member m = c.member();
		Reply r = review(c);
		Post p = post(c);
		if (r.memberId != m.id && p.memberId != m.id && !c.store.forum.set(c.store.forum.admins, p.forumId).contains(m.id)) {
			throw new Fault(232, "不是该会员的评论");
		}
		r.deleted = true;
		return Json.obj("msg", "删除评论成功");
	}

	// ---- likes, reports, admin

	/** thread_id: like (196 if already) or unlike (201 if not liked); a like tells the author. */
	static JsonObject likeThread(Call c, boolean like) throws Fault {
		Member m = c.member();
		Post p = post(c);
		if (like == p.likers.contains(m.id)) {
			throw like ? new Fault(196, "已赞过此贴") : new Fault(201, "没赞过此贴");
		}
		if (like) {
			p.likers.add(0, m.id);
			MessageHandlers.tell(c.store, p.memberId, m.id, "like", p, 0, true, "", p.pics.size() > 0);
		} else {
			p.likers.remove(Integer.valueOf(m.id));
		}
		return new JsonObject();
	}

	/** thread_id, review_id: like (228 if already) or unlike (229) a comment; a like tells its author. */
	static JsonObject likeReview(Call c, boolean like) throws Fault {
		Member m = c.member();
		Reply r = review(c);
		if (like == r.likers.contains(m.id)) {
			throw like ? new Fault(228, "已赞过此评论") : new Fault(229, "没赞过此评论");
		}
		if (like) {
			r.likers.add(0, m.id);
			MessageHandlers.tell(c.store, r.memberId, m.id, "like", post(c), r.id, false, r.content, r.pics.size() > 0);
		} else {
			r.likers.remove(Integer.valueOf(m.id));
		}
		return new JsonObject();
	}

	/** thread_id, review_id (0 for the thread): kept for the admins; 230 when the member reported it already. */
	static JsonObject report(Call c) throws Fault {
		Member m = c.member();
		Post p = post(c);
		int review = Json.num(c.data(), "review_id", 0);
		for (JsonObject r : c.store.forum.reports) {
			if (Json.num(r, "member_id", 0) == m.id && Json.num(r, "thread_id", 0) == p.id && Json.num(r, "review_id", 0) == review) {
				throw new Fault(230, "已经举报过了");
			}
		}
		c.store.forum.reports.add(Json.obj("member_id", m.id, "thread_id", p.id, "review_id", review, "created_date", c.store.forum.now()));
		return Json.obj("msg", "举报成功");
	}

	/**
	 * thread_id, review_id, manage: a circle admin's D (delete the thread, or the comment review_id), DeleteReview,
	 * J (essence on/off), Z (pinned on/off), T (recommended), M (not recommended). The author is notified of J, Z and T.
	 */
	static JsonObject manage(Call c) throws Fault {
		Member m = c.member();
		Post p = post(c);
		checkAdmin(c.store.forum, p.forumId, m);
		String manage = Json.str(c.data(), "manage", "");
		int review = Json.num(c.data(), "review_id", 0);
		switch (manage) {
		case "D":
		case "DeleteReview":
			if (review > 0) {
				review(c).deleted = true;
			} else {
				p.deleted = true;
			}
			break;
		case "J":
			p.extractive = !p.extractive;
			if (p.extractive) {
				MessageHandlers.notice(c.store, p, 1, "你的话题“" + p.title + "”被设为精华");
			}
			break;
		case "Z":
			p.top = !p.top;
			if (p.top) {
				MessageHandlers.notice(c.store, p, 2, "你的话题“" + p.title + "”被置顶");
			}
			break;
		case "T":
			p.recommendType = 2;
			MessageHandlers.notice(c.store, p, 3, "你的话题“" + p.title + "”被推荐");
			break;
		case "M":
			p.recommendType = 0;
			break;
		default:
			throw new Fault(10008, "参数不能为空");
		}
		return Json.obj("msg", "删除、置顶、推荐、精华、默认成功");
	}

	/** forum_id, to_member_id: an admin bars the member from posting and commenting in the circle. */
	static JsonObject blacklist(Call c) throws Fault {
		Member m = c.member();
		int forumId = Json.num(forum(c.store.forum, Json.num(c.data(), "forum_id", 0)), "id", 0);
		checkAdmin(c.store.forum, forumId, m);
		c.store.forum.set(c.store.forum.blacklist, forumId).add(Json.num(c.data(), "to_member_id", 0));
		return new JsonObject();
	}

	/** thread_id: a page showing the thread to share (data.url), counted as one more share. */
	static JsonObject share(Call c) throws Fault {
		Post p = post(c);
		p.shares++;
		String page = "thread" + p.id + ".html";
		c.store.files.put(page, ("<html><body><h1>" + SoapServer.escape(p.title) + "</h1><p>" + SoapServer.escape(p.content)
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		return Json.obj("data", Json.obj("url", c.store.fileUrl(page)));
	}

	/** thread_id: the daily task of liking or commenting a thread, worth 5 experience once per thread (111 after). */
	static JsonObject task(Call c) throws Fault {
		Member m = c.member();
		Post p = post(c);
		if (!c.store.forum.tasks.add(m.id + ":" + c.method + ":" + p.id)) {
			throw new Fault(111, "该任务已经完成");
		}
		m.exp += 5;
		return new JsonObject();
	}

	/** thread_id: gets the thread's mix, paying its price in gold (180 when short, 206 when had already). */
	static JsonObject buyMix(Call c) throws Fault {
		Member m = c.member();
		Post p = post(c);
		if (p.mixAudios.size() == 0) {
			throw new Fault(202, "错误的贴子混音资源ID");
		}
		if (p.memberId == m.id || !c.store.forum.bought.add(m.id + ":" + p.id)) {
			throw new Fault(206, "已经购买过此混音");
		}
		int price = Json.num(p.mixAudios.get(0).getAsJsonObject(), "price", 0);
		if (m.gold < price) {
			c.store.forum.bought.remove(m.id + ":" + p.id);
			throw new Fault(180, "会员金币数量不足");
		}
		m.gold -= price;
		return new JsonObject();
	}
}
