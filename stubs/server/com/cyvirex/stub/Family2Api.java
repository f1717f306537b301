package com.cyvirex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * The second family's API (notes §3.2): JSON POSTs under /2.0/&lt;path&gt; (paths as in the app's
 * webservices.common.ServiceUrls; a trailing number is an API version and is ignored). The answer
 * is the response's fields at the top level plus code (0 = ok) and msg. Headers: did (device),
 * sid (session; a sign-in answers with a new one in the "sid" header), mid. Data in memory; seed in
 * seed2.txt. Images are stored through StubServer's file store and served under /files/.
 */
public class Family2Api {

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Function<byte[], String> fileStore;

	private final Map<Integer, JsonObject> members = new LinkedHashMap<>();
	private final Map<String, Integer> sessions = new LinkedHashMap<>();
	private final List<JsonObject> twitters = new ArrayList<>();
	private final Map<Integer, Integer> twitterTheme = new LinkedHashMap<>();
	private final Set<String> favorites = new LinkedHashSet<>(); // memberId_twitterId
	private final Set<String> follows = new LinkedHashSet<>(); // follower_followed
	private final List<JsonObject> comments = new ArrayList<>();
	private final List<JsonObject> themes = new ArrayList<>();
	private final List<JsonObject> channels = new ArrayList<>();
	private final List<JsonObject> advertises = new ArrayList<>();
	private final List<String> templates = new ArrayList<>();
	private final List<String[]> feedbacks = new ArrayList<>();
	private final List<String[]> reports = new ArrayList<>(); // member, twitter, reason
	private final List<String[]> shares = new ArrayList<>(); // member, shareTo, post or subject, text
	private final List<JsonObject> subjects = new ArrayList<>();
	private final List<JsonObject> subjectChannels = new ArrayList<>();
	private JsonObject version;
	private int nextId;

	public Family2Api(Function<byte[], String> fileStore) {
		this.fileStore = fileStore;
	}

	/** Back to the seed. */
	public synchronized void reset() {
		members.clear();
		sessions.clear();
		twitters.clear();
		twitterTheme.clear();
		favorites.clear();
		follows.clear();
		comments.clear();
		themes.clear();
		channels.clear();
		advertises.clear();
		templates.clear();
		feedbacks.clear();
		reports.clear();
		shares.clear();
		subjects.clear();
		subjectChannels.clear();
		nextId = 50001;
		loadSeed();
	}

	// ------------------------------------------------------------------ HTTP

	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/2.0/".length()).replaceAll("\\d+$", "");
		byte[] body = readAll(ex.getRequestBody());
		JsonObject reply;
		String sid = null;
		try {
			synchronized (this) {
				if (path.equals("uploadimage")) {
					if (body.length == 0) {
						throw new Fail(400, "空文件");
					}
					reply = new JsonObject();
					reply.addProperty("imageId", fileStore.apply(body));
				} else {
					JsonElement parsed = body.length == 0 ? null
							: JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
					JsonObject q = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
					Integer me = sessions.get(ex.getRequestHeaders().getFirst("sid"));
					Call call = new Call(q, me);
					reply = api(path, call);
					sid = call.newSession;
				}
			}
			reply.addProperty("code", 0);
			reply.addProperty("msg", "");
		} catch (Fail e) {
			reply = new JsonObject();
			reply.addProperty("code", e.code);
			reply.addProperty("msg", e.getMessage());
		}
		byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (sid != null) {
			ex.getResponseHeaders().set("sid", sid);
		}
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	class Call {
		final JsonObject q;
		final Integer me;
		String newSession;

		Call(JsonObject q, Integer me) {
			this.q = q;
			this.me = me;
		}

		int i(String k) {
			JsonElement e = q.get(k);
			return e == null || e.isJsonNull() ? 0 : e.getAsInt();
		}

		String s(String k) {
			JsonElement e = q.get(k);
			return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
		}

		JsonObject o(String k) {
			JsonElement e = q.get(k);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}

		int member() {
			if (me == null) {
				throw new Fail(401, "请先登录");
			}
			return me;
		}

		void signIn(int memberId) {
			newSession = UUID.randomUUID().toString();
			sessions.put(newSession, memberId);
		}
	}

	private JsonObject api(String path, Call c) {
		switch (path) {
		case "seasonthemelist": return seasonThemeList();
		case "advertise": return advertise();
		case "seasonthemedetail": return seasonThemeDetail(c);
		case "register": return register(c);
		case "login": return login(c);
		case "check3rd": return check3rd(c);
		case "timeline": return timeLine(c);
		case "reportimageabuse": return reportImageAbuse(c);
		case "shareto3rd": return shareTo3rd(c);
		case "diysubjectlist": return diySubjectList(c);
		case "diysubjectdetail": return diySubjectDetail(c);
		case "posttwitter": return postTwitter(c);
		case "favorite": return favorite(c);
		case "removetwitter": return removeTwitter(c);
		case "commentlist": return commentList(c);
		case "twittercomment": return twitterComment(c);
		case "follow": return follow(c);
		case "memberdetail": return memberDetail(c);
		case "friendlist": return friendList(c);
		case "modifynamecard": return modifyNamecard(c);
		case "modifypassword": return modifyPassword(c);
		case "feedback": return feedback(c);
		case "templatelist": return templateList();
		case "checkappversion": return checkAppVersion();
		case "talent": return talent(c);
		case "findbarber": return findBarber(c);
		default: throw new Fail(404, "未知接口 " + path);
		}
	}

	// ------------------------------------------------------------------ members

	private JsonObject memberView(int memberId, Integer viewer) {
		JsonObject m = members.get(memberId).deepCopy();
		m.remove("password");
		int fans = 0, followNum = 0, twitterNum = 0;
		for (String f : follows) {
			String[] p = f.split("_");
			if (p[1].equals(String.valueOf(memberId))) {
				fans++;
			}
			if (p[0].equals(String.valueOf(memberId))) {
				followNum++;
			}
		}
		for (JsonObject t : twitters) {
			if (t.get("senderId").getAsInt() == memberId) {
				twitterNum++;
			}
		}
		m.addProperty("fansNum", fans);
		m.addProperty("followNum", followNum);
		m.addProperty("twitterNum", twitterNum);
		m.addProperty("isFollow", viewer != null && follows.contains(viewer + "_" + memberId) ? 1 : 0);
		return m;
	}

	private JsonObject withMember(int memberId, Call c) {
		JsonObject r = new JsonObject();
		r.add("member", memberView(memberId, memberId));
		return r;
	}

	private JsonObject newMember(String userName, String email, String password, int memberType) {
		int id = nextId++;
		JsonObject m = new JsonObject();
		m.addProperty("memberId", id);
		m.addProperty("openId", "m" + id);
		m.addProperty("userName", userName);
		m.addProperty("email", email);
		m.addProperty("password", password);
		m.addProperty("memberType", memberType == 2 ? 2 : 1);
		members.put(id, m);
		return m;
	}

	private JsonObject register(Call c) {
		JsonObject in = c.o("member");
		String name = str(in, "userName");
		String email = str(in, "email");
		String password = str(in, "password");
		JsonObject weibo = c.o("weiboMember");
		if (name.isEmpty()) {
			throw new Fail(1001, "请填写昵称");
		}
		for (JsonObject m : members.values()) {
			if (!email.isEmpty() && email.equalsIgnoreCase(str(m, "email"))) {
				throw new Fail(1002, "该邮箱已注册");
			}
			if (name.equals(str(m, "userName"))) {
				throw new Fail(1003, "该昵称已被使用");
			}
		}
		if (weibo.size() == 0 && (email.isEmpty() || password.isEmpty())) {
			throw new Fail(1004, "请填写邮箱和密码");
		}
		JsonObject m = newMember(name, email, password, in.has("memberType") ? in.get("memberType").getAsInt() : 1);
		m.addProperty("gender", in.has("gender") ? in.get("gender").getAsInt() : 1);
		m.addProperty("avatarId", str(in, "avatarId"));
		if (weibo.size() > 0) {
			m.addProperty("thirdId", thirdId(weibo));
			m.addProperty("bind3rd", weibo.has("weiboType") && weibo.get("weiboType").getAsInt() == 1 ? 2 : 1);
		}
		int id = m.get("memberId").getAsInt();
		c.signIn(id);
		return withMember(id, c);
	}

	private static String thirdId(JsonObject weibo) {
		int type = weibo.has("weiboType") ? weibo.get("weiboType").getAsInt() : 0;
		return type + ":" + (type == 1 ? str(weibo, "weiboUserId") : str(weibo, "qqOpenId"));
	}

	private JsonObject login(Call c) {
		String email = c.s("email");
		for (JsonObject m : members.values()) {
			if (email.equalsIgnoreCase(str(m, "email"))) {
				if (!str(m, "password").equals(c.s("password"))) {
					throw new Fail(1011, "密码错误");
				}
				int id = m.get("memberId").getAsInt();
				c.signIn(id);
				return withMember(id, c);
			}
		}
		throw new Fail(1010, "该邮箱尚未注册");
	}

	/** A known third-party account signs in; an unknown one gets no member (it registers next). */
	private JsonObject check3rd(Call c) {
		String third = thirdId(c.o("weiboMember"));
		for (JsonObject m : members.values()) {
			if (third.equals(str(m, "thirdId"))) {
				int id = m.get("memberId").getAsInt();
				c.signIn(id);
				return withMember(id, c);
			}
		}
		return new JsonObject();
	}

	private JsonObject modifyNamecard(Call c) {
		int me = c.member();
		JsonObject in = c.o("member");
		JsonObject m = members.get(me);
		for (String k : new String[] {"userName", "signText", "avatarId", "salonName", "salonAddress",
				"salonPhone", "hairDescription"}) {
			if (in.has(k) && !in.get(k).isJsonNull()) {
				m.addProperty(k, in.get(k).getAsString());
			}
		}
		for (String k : new String[] {"gender", "hairFace", "hairVolume", "hairQuality", "cityId", "provinceId", "areaId"}) {
			if (in.has(k)) {
				m.addProperty(k, in.get(k).getAsInt());
			}
		}
		return withMember(me, c);
	}

	private JsonObject modifyPassword(Call c) {
		JsonObject m = members.get(c.member());
		if (!str(m, "password").equals(c.s("oldPassword"))) {
			throw new Fail(1021, "原密码错误");
		}
		if (c.s("newPassword").length() < 6) {
			throw new Fail(1022, "新密码至少6位");
		}
		m.addProperty("password", c.s("newPassword"));
		return new JsonObject();
	}

	private JsonObject follow(Call c) {
		int me = c.member();
		int other = c.i("memberId");
		if (!members.containsKey(other) || other == me) {
			throw new Fail(1031, "无法关注");
		}
		if (c.i("followStatus") == 1) {
			follows.add(me + "_" + other);
		} else {
			follows.remove(me + "_" + other);
		}
		return new JsonObject();
	}

	private JsonObject memberDetail(Call c) {
		String openId = c.s("openId");
		for (JsonObject m : members.values()) {
			if (openId.equals(str(m, "openId"))) {
				int id = m.get("memberId").getAsInt();
				JsonObject r = new JsonObject();
				r.add("member", memberView(id, c.me));
				JsonArray works = new JsonArray();
				for (JsonObject t : twitters) {
					if (t.get("senderId").getAsInt() == id && works.size() < Math.max(1, c.i("pageSize"))) {
						works.add(twitterView(t, c.me));
					}
				}
				r.add("worksList", works);
				return r;
			}
		}
		throw new Fail(1041, "用户不存在");
	}

	/** followType 1: whom memberId follows; 2: memberId's fans. 20 a page, by page. */
	private JsonObject friendList(Call c) {
		int memberId = c.i("memberId");
		List<JsonObject> list = new ArrayList<>();
		for (String f : follows) {
			String[] p = f.split("_");
			int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[1]);
			int hit = c.i("followType") == 2 ? (b == memberId ? a : 0) : (a == memberId ? b : 0);
			if (hit != 0 && (c.i("memberType") == 0 || members.get(hit).get("memberType").getAsInt() == c.i("memberType"))) {
				list.add(memberView(hit, c.me));
			}
		}
		return page(list, c.i("page"), size(c), "memberList");
	}

	private JsonObject talent(Call c) {
		JsonArray talents = new JsonArray();
		JsonArray memberList = new JsonArray();
		for (JsonObject m : members.values()) {
			if (m.get("memberType").getAsInt() == 2) {
				int id = m.get("memberId").getAsInt();
				JsonObject t = new JsonObject();
				t.addProperty("memberId", id);
				JsonArray works = new JsonArray();
				for (JsonObject w : twitters) {
					if (w.get("senderId").getAsInt() == id && works.size() < 3) {
						works.add(twitterView(w, c.me));
					}
				}
				t.add("twitterList", works);
				talents.add(t);
				memberList.add(memberView(id, c.me));
			}
		}
		JsonObject r = new JsonObject();
		r.add("talentList", talents);
		r.add("memberList", memberList);
		return r;
	}

	/** findType 1: stylists I follow; 2 recommended (most fans first); 3 in my city. */
	private JsonObject findBarber(Call c) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject m : members.values()) {
			int id = m.get("memberId").getAsInt();
			if (m.get("memberType").getAsInt() != 2) {
				continue;
			}
			JsonObject v = memberView(id, c.me);
			if (c.i("findType") == 1 && v.get("isFollow").getAsInt() != 1) {
				continue;
			}
			if (c.i("findType") == 3 && c.i("cityId") != 0 && (!m.has("cityId") || m.get("cityId").getAsInt() != c.i("cityId"))) {
				continue;
			}
			list.add(v);
		}
		if (c.i("findType") == 2) {
			list.sort((a, b) -> b.get("fansNum").getAsInt() - a.get("fansNum").getAsInt());
		}
		return page(list, c.i("page"), size(c), "memberList");
	}

	// ------------------------------------------------------------------ posts

	private JsonObject twitterView(JsonObject t, Integer viewer) {
		JsonObject v = t.deepCopy();
		int id = t.get("twitterId").getAsInt();
		int favs = 0;
		for (String f : favorites) {
			if (f.endsWith("_" + id)) {
				favs++;
			}
		}
		int count = 0;
		for (JsonObject cm : comments) {
			if (cm.get("targetId").getAsInt() == id) {
				count++;
			}
		}
		v.addProperty("favoriteCount", favs);
		v.addProperty("commentCount", count);
		v.addProperty("isFavorite", viewer != null && favorites.contains(viewer + "_" + id) ? 1 : 0);
		return v;
	}

	/** Newest first; a page starts after lastId (0: from the newest). Adds the senders as memberList. */
	private JsonObject twitterPage(List<JsonObject> list, Call c, String field) {
		List<JsonObject> sorted = new ArrayList<>(list);
		sorted.sort((a, b) -> b.get("twitterId").getAsInt() - a.get("twitterId").getAsInt());
		int lastId = c.i("lastId");
		int size = size(c);
		JsonArray out = new JsonArray();
		Set<Integer> senders = new LinkedHashSet<>();
		boolean more = false;
		for (JsonObject t : sorted) {
			if (lastId != 0 && t.get("twitterId").getAsInt() >= lastId) {
				continue;
			}
			if (out.size() == size) {
				more = true;
				break;
			}
			out.add(twitterView(t, c.me));
			senders.add(t.get("senderId").getAsInt());
		}
		JsonObject r = new JsonObject();
		r.add(field, out);
		r.addProperty("hasMore", more ? 1 : 0);
		r.addProperty("lastId", out.size() == 0 ? lastId : out.get(out.size() - 1).getAsJsonObject().get("twitterId").getAsInt());
		JsonArray memberList = new JsonArray();
		for (int s : senders) {
			memberList.add(memberView(s, c.me));
		}
		r.add("memberList", memberList);
		return r;
	}

	/** type 1 everyone; 10 the followed members and me; 2/5 memberId's posts; 4 memberId's works. */
	private JsonObject timeLine(Call c) {
		int type = c.i("type");
		int memberId = c.i("memberId");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject t : twitters) {
			int sender = t.get("senderId").getAsInt();
			boolean keep;
			if (type == 10) {
				int me = c.member();
				keep = sender == me || follows.contains(me + "_" + sender);
			} else if (type == 2 || type == 5) {
				keep = sender == memberId;
			} else if (type == 4) {
				keep = sender == memberId && t.has("isSaveToWork") && t.get("isSaveToWork").getAsInt() == 1;
			} else {
				keep = true;
			}
			if (keep) {
				list.add(t);
			}
		}
		return twitterPage(list, c, "twitterList");
	}

	/** A member reports a post's image; each member once per post. */
	private JsonObject reportImageAbuse(Call c) {
		int me = c.member();
		findTwitter(c.i("twitterId"));
		if (c.s("reportReason").isEmpty()) {
			throw new Fail(1091, "举报理由不能为空");
		}
		for (String[] r : reports) {
			if (r[0].equals(String.valueOf(me)) && r[1].equals(String.valueOf(c.i("twitterId")))) {
				throw new Fail(1092, "您已经举报过了");
			}
		}
		reports.add(new String[] {String.valueOf(me), String.valueOf(c.i("twitterId")), c.s("reportReason")});
		return new JsonObject();
	}

	/** Passes a post or a DIY subject on to Weibo (shareTo 1) or QQ zone (2); kept as sent. */
	private JsonObject shareTo3rd(Call c) {
		int me = c.member();
		if (c.i("shareTo") != 1 && c.i("shareTo") != 2) {
			throw new Fail(1101, "请选择分享到哪里");
		}
		String target;
		if (!c.s("diySubjectKey").isEmpty()) {
			target = str(subject(c.s("diySubjectKey")), "diySubjectKey");
		} else {
			target = String.valueOf(findTwitter(c.i("twitterId")).get("twitterId").getAsInt());
		}
		shares.add(new String[] {String.valueOf(me), String.valueOf(c.i("shareTo")), target, c.s("shareText")});
		return new JsonObject();
	}

	/** channelId 0: every subject, with the channel list; else that channel's. Newest first, by page. */
	private JsonObject diySubjectList(Call c) {
		List<JsonObject> list = new ArrayList<>();
		for (int i = subjects.size() - 1; i >= 0; i--) {
			JsonObject sj = subjects.get(i);
			if (c.i("channelId") == 0 || sj.getAsJsonObject("channel").get("channelId").getAsInt() == c.i("channelId")) {
				list.add(sj);
			}
		}
		JsonObject r = page(list, c.i("page"), size(c), "diySubjectList");
		if (c.i("channelId") == 0) {
			JsonArray ch = new JsonArray();
			subjectChannels.forEach(ch::add);
			r.add("channelList", ch);
		}
		return r;
	}

	private JsonObject diySubjectDetail(Call c) {
		JsonObject r = new JsonObject();
		r.add("diySubject", subject(c.s("diySubjectKey")));
		return r;
	}

	private JsonObject subject(String key) {
		for (JsonObject sj : subjects) {
			if (key.equals(str(sj, "diySubjectKey"))) {
				return sj;
			}
		}
		throw new Fail(1111, "专题不存在");
	}

	private JsonObject postTwitter(Call c) {
		int me = c.member();
		JsonObject in = c.o("twitter");
		if (str(in, "imageId").isEmpty() && str(in, "content").isEmpty()) {
			throw new Fail(1051, "内容不能为空");
		}
		JsonObject t = in.deepCopy();
		t.addProperty("twitterId", nextId++);
		t.addProperty("senderId", me);
		t.addProperty("createtime", (int) (System.currentTimeMillis() / 1000));
		if (members.get(me).get("memberType").getAsInt() == 2) {
			t.addProperty("isSaveToWork", 1);
		}
		twitters.add(t);
		JsonObject r = new JsonObject();
		r.add("twitter", twitterView(t, me));
		return r;
	}

	private JsonObject findTwitter(int id) {
		for (JsonObject t : twitters) {
			if (t.get("twitterId").getAsInt() == id) {
				return t;
			}
		}
		throw new Fail(1052, "内容已删除");
	}

	private JsonObject favorite(Call c) {
		int me = c.member();
		findTwitter(c.i("twitterId"));
		if (c.i("isFavorite") == 1) {
			favorites.add(me + "_" + c.i("twitterId"));
		} else {
			favorites.remove(me + "_" + c.i("twitterId"));
		}
		return new JsonObject();
	}

	private JsonObject removeTwitter(Call c) {
		int me = c.member();
		JsonObject t = findTwitter(c.i("twitterId"));
		if (t.get("senderId").getAsInt() != me) {
			throw new Fail(1053, "只能删除自己的内容");
		}
		twitters.remove(t);
		return new JsonObject();
	}

	/** commentType 1: comments on a post (with its likers); 2: comments on a member's posts. */
	private JsonObject commentList(Call c) {
		int target = c.i("targetId");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject cm : comments) {
			int tid = cm.get("targetId").getAsInt();
			boolean keep = c.i("commentType") == 1 ? tid == target
					: twitters.stream().anyMatch(t -> t.get("twitterId").getAsInt() == tid && t.get("senderId").getAsInt() == target);
			if (keep) {
				list.add(cm);
			}
		}
		JsonObject r = twitterPage(list, c, "commentList");
		JsonArray likers = new JsonArray();
		for (String f : favorites) {
			if (c.i("commentType") == 1 && f.endsWith("_" + target)) {
				likers.add(Integer.parseInt(f.split("_")[0]));
			}
		}
		r.add("favoriteMemberIdList", likers);
		return r;
	}

	private JsonObject twitterComment(Call c) {
		int me = c.member();
		JsonObject in = c.o("twitterComment");
		findTwitter(in.has("targetId") ? in.get("targetId").getAsInt() : 0);
		if (str(in, "content").isEmpty()) {
			throw new Fail(1061, "评论不能为空");
		}
		JsonObject cm = in.deepCopy();
		cm.addProperty("twitterId", nextId++);
		cm.addProperty("senderId", me);
		cm.addProperty("createtime", (int) (System.currentTimeMillis() / 1000));
		comments.add(cm);
		JsonObject r = new JsonObject();
		r.add("twitterComment", cm);
		return r;
	}

	// ------------------------------------------------------------------ themes and the rest

	private JsonObject seasonThemeList() {
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		themes.forEach(list::add);
		r.add("seasonThemeList", list);
		JsonArray ch = new JsonArray();
		channels.forEach(ch::add);
		r.add("channelList", ch);
		return r;
	}

	private JsonObject advertise() {
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		advertises.forEach(list::add);
		r.add("advertiseList", list);
		return r;
	}

	/** showType 2 orders by likes, otherwise newest first. */
	private JsonObject seasonThemeDetail(Call c) {
		int themeId = c.i("seasonThemeId");
		JsonObject theme = null;
		for (JsonObject t : themes) {
			if (t.get("seasonThemeId").getAsInt() == themeId) {
				theme = t;
			}
		}
		if (theme == null) {
			throw new Fail(1071, "主题不存在");
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject t : twitters) {
			if (Integer.valueOf(themeId).equals(twitterTheme.get(t.get("twitterId").getAsInt()))) {
				list.add(t);
			}
		}
		JsonObject r = twitterPage(list, c, "twitterList");
		if (c.i("showType") == 2) {
			List<JsonElement> sorted = new ArrayList<>();
			r.getAsJsonArray("twitterList").forEach(sorted::add);
			sorted.sort((a, b) -> b.getAsJsonObject().get("favoriteCount").getAsInt() - a.getAsJsonObject().get("favoriteCount").getAsInt());
			JsonArray out = new JsonArray();
			sorted.forEach(out::add);
			r.add("twitterList", out);
		}
		r.add("seasonTheme", theme);
		return r;
	}

	private JsonObject feedback(Call c) {
		if (c.s("content").isEmpty()) {
			throw new Fail(1081, "请填写反馈内容");
		}
		feedbacks.add(new String[] {String.valueOf(c.me), c.s("content")});
		return new JsonObject();
	}

	private JsonObject templateList() {
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		templates.forEach(list::add);
		r.add("reservationReplyList", list);
		return r;
	}

	private JsonObject checkAppVersion() {
		JsonObject r = new JsonObject();
		r.add("appVersion", version);
		return r;
	}

	/** Plain page-number paging of a prepared list. */
	private static JsonObject page(List<JsonObject> list, int page, int size, String field) {
		JsonArray out = new JsonArray();
		for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
			out.add(list.get(i));
		}
		JsonObject r = new JsonObject();
		r.add(field, out);
		r.addProperty("page", page);
		r.addProperty("hasMore", (page + 1) * size < list.size() ? 1 : 0);
		return r;
	}

	private static int size(Call c) {
		int s = c.i("pageSize");
		return s <= 0 ? 20 : s;
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	// ------------------------------------------------------------------ seed

	private void loadSeed() {
		String text;
		try (InputStream in = Family2Api.class.getResourceAsStream("seed2.txt")) {
			text = new String(in != null ? readAll(in)
					: java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/com/cyvirex/stub/seed2.txt")),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("seed2.txt 未找到", e);
		}
		for (String line : text.split("\r?\n")) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] s = line.split("\\|", -1);
			JsonObject o = new JsonObject();
			switch (s[0]) {
			case "theme":
				o.addProperty("seasonThemeId", Integer.parseInt(s[1]));
				o.addProperty("seasonName", s[2]);
				o.addProperty("content", s[3]);
				o.addProperty("channelId", Integer.parseInt(s[4]));
				o.addProperty("seasonType", s.length > 5 ? Integer.parseInt(s[5]) : 0);
				themes.add(o);
				break;
			case "channel":
				o.addProperty("channelId", Integer.parseInt(s[1]));
				o.addProperty("channelName", s[2]);
				channels.add(o);
				break;
			case "advertise":
				o.addProperty("advertiseId", Integer.parseInt(s[1]));
				o.addProperty("url", s[2]);
				if (s.length > 3) {
					o.addProperty("diySubjectKey", s[3]);
				}
				advertises.add(o);
				break;
			case "stylist":
				o.addProperty("memberId", Integer.parseInt(s[1]));
				o.addProperty("openId", s[2]);
				o.addProperty("userName", s[3]);
				o.addProperty("email", s[4]);
				o.addProperty("password", s[5]);
				o.addProperty("cityId", Integer.parseInt(s[6]));
				o.addProperty("salonName", s[7]);
				o.addProperty("salonAddress", s[8]);
				o.addProperty("memberType", 2);
				o.addProperty("isOpenReservation", 1);
				members.put(Integer.parseInt(s[1]), o);
				break;
			case "work":
				o.addProperty("twitterId", Integer.parseInt(s[1]));
				o.addProperty("senderId", Integer.parseInt(s[2]));
				o.addProperty("content", s[4]);
				o.addProperty("createtime", Integer.parseInt(s[5]));
				o.addProperty("isSaveToWork", 1);
				twitterTheme.put(Integer.parseInt(s[1]), Integer.parseInt(s[3]));
				twitters.add(o);
				break;
			case "subjectchannel":
				o.addProperty("channelId", Integer.parseInt(s[1]));
				o.addProperty("channelName", s[2]);
				subjectChannels.add(o);
				break;
			case "subject":
				o.addProperty("diySubjectId", Integer.parseInt(s[1]));
				o.addProperty("diySubjectKey", s[2]);
				for (JsonObject ch : subjectChannels) {
					if (ch.get("channelId").getAsInt() == Integer.parseInt(s[3])) {
						o.add("channel", ch);
					}
				}
				o.addProperty("subjectName", s[4]);
				o.addProperty("content", s[5]);
				o.addProperty("createTime", Integer.parseInt(s[6]));
				o.add("contentList", new JsonArray());
				subjects.add(o);
				break;
			case "subjectcontent":
				JsonObject part = new JsonObject();
				part.addProperty("content", s[2]);
				subject(s[1]).getAsJsonArray("contentList").add(part);
				break;
			case "template":
				templates.add(s[1]);
				break;
			case "version":
				version = new JsonObject();
				version.addProperty("version", s[1]);
				version.addProperty("appUrl", s[2]);
				version.addProperty("content", s[3]);
				break;
			default:
				break;
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
