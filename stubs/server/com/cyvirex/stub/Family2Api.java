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
 * Stands in for the second family's backend: JSON POSTs under /2.0/&lt;path&gt; (paths as in the app's
 * webservices.common.ServiceUrls; a trailing number is an API version and is ignored). The answer
 * is the response's fields at the top level plus code (0 = ok) and msg. Headers: did (device),
 * sid (session; a sign-in answers with a new one in the "sid" header), mid. Data in memory; seed in
 * seed2.txt. Images are stored through StubServer's file store and served under /files/.
 */
public class Family2Api {

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** The backend's static pages (BaseActivity.launchWebKitBrowser opens static/<name>): title and text. */
	private static final Map<String, String[]> PAGES = Map.of(
			"about", new String[] {"关于我们", "找发型师、看发型、约时间的美发平台。"},
			"stylisthelp", new String[] {"发型师帮助", "完善资料、发布作品、设定每周的预约时间，顾客即可向您预约。"},
			"cancelreason", new String[] {"取消说明", "预约开始前可以取消，取消后该时段可重新预约。"});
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
	private final Map<String, String> smsCodes = new LinkedHashMap<>(); // mobile -> code
	private final java.util.Random random = new java.util.Random();
	private final List<String[]> reports = new ArrayList<>(); // member, twitter, reason
	private final List<String[]> shares = new ArrayList<>(); // member, shareTo, post or subject, text
	private final List<JsonObject> subjects = new ArrayList<>();
	private final List<JsonObject> subjectChannels = new ArrayList<>();
	private JsonObject version;
	private final List<JsonObject> salons = new ArrayList<>();
	private final List<JsonObject> weekSchedules = new ArrayList<>(); // a stylist's week: days, hours, prices
	private final List<JsonObject> reservations = new ArrayList<>();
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
		smsCodes.clear();
		salons.clear();
		weekSchedules.clear();
		reservations.clear();
		clearTalk();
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
		if (path.startsWith("static/") && PAGES.containsKey(path.substring(7))) {
			String[] page = PAGES.get(path.substring(7));
			StubServer.send(ex, 200, "text/html; charset=utf-8",
					StubServer.html(page[0], "<p>" + page[1] + "</p>").getBytes(StandardCharsets.UTF_8));
			return;
		}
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
		if (sid != null) {
			ex.getResponseHeaders().set("sid", sid);
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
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
		case "forgetpassword": return forgetPassword(c);
		case "bind3rd": return bind3rd(c);
		case "barberapply": return barberApply(c);
		case "smsverifycode": return smsVerifyCode(c);
		case "bindphone": return bindPhone(c);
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
		case "salonlist": return salonList(c);
		case "findreservationlist": return findReservationList(c);
		case "reservationtime": return reservationTime(c);
		case "reservationcreate": return reservationCreate(c);
		case "myreservation": return myReservation(c);
		case "findbarber": return findBarber(c);
		case "reservationcomment": return reservationComment(c);
		case "askquestion": return askQuestion(c);
		case "findquestion": return findQuestion(c);
		case "chatsend": return chatSend(c);
		case "chatdetail": return chatDetail(c);
		case "chatlist": return chatList(c);
		case "noticelist": return noticeList(c);
		case "loop": return loop(c);
		default: throw new Fail(404, "未知接口 " + path);
		}
	}

	// ------------------------------------------------------------------ members

	private JsonObject memberView(int memberId, Integer viewer) {
		twoDimensional(members.get(memberId));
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
		return type + ":" + (type == 2 ? str(weibo, "qqOpenId") : str(weibo, "weiboUserId"));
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

	/** "Mails" a new password (printed) to a registered address; the old one stops working. */
	private JsonObject forgetPassword(Call c) {
		for (JsonObject m : members.values()) {
			if (!c.s("email").isEmpty() && c.s("email").equalsIgnoreCase(str(m, "email"))) {
				String password = String.format("%06d", random.nextInt(1000000));
				m.addProperty("password", password);
				System.out.println("[stub] 新密码邮件 " + c.s("email") + ": " + password);
				return new JsonObject();
			}
		}
		throw new Fail(1010, "该邮箱尚未注册");
	}

	/** Links a Weibo/QQ account to the signed-in member (sets its bind3rd bit: 2 Weibo, 1 QQ). */
	private JsonObject bind3rd(Call c) {
		int me = c.member();
		if (c.i("memberId") != me) {
			throw new Fail(1012, "只能绑定自己的账号");
		}
		JsonObject weibo = c.o("weiboMember");
		String third = thirdId(weibo);
		for (JsonObject m : members.values()) {
			if (m.get("memberId").getAsInt() != me && third.equals(str(m, "thirdId"))) {
				throw new Fail(1013, "该账号已绑定其他用户");
			}
		}
		JsonObject m = members.get(me);
		if (str(m, "thirdId").isEmpty()) {
			m.addProperty("thirdId", third);
		}
		int bit = weibo.has("weiboType") && weibo.get("weiboType").getAsInt() == 1 ? 2 : 1;
		m.addProperty("bind3rd", (m.has("bind3rd") ? m.get("bind3rd").getAsInt() : 0) | bit);
		return withMember(me, c);
	}

	/** A stylist's salon data (type 1 a new application, 2 an authorized stylist's change). */
	private JsonObject barberApply(Call c) {
		int me = c.member();
		if (c.i("cityId") == 0 || c.s("salonName").isEmpty() || c.s("salonAddress").isEmpty()) {
			throw new Fail(1091, "请填写城市和沙龙信息");
		}
		if (!c.s("mobile").matches("1\\d{10}")) {
			throw new Fail(1092, "手机号格式不正确");
		}
		JsonObject m = members.get(me);
		for (String k : new String[] {"provinceId", "cityId", "areaId"}) {
			m.addProperty(k, c.i(k));
		}
		m.addProperty("mobile", c.s("mobile"));
		m.addProperty("salonName", c.s("salonName"));
		m.addProperty("salonAddress", c.s("salonAddress"));
		m.addProperty("salonPhone", c.s("salonTelephone"));
		m.addProperty("memberType", 2);
		return withMember(me, c);
	}

	/** Makes a 4-digit code for the mobile (printed; StubServer.smsCode hands it to tests). */
	private JsonObject smsVerifyCode(Call c) {
		if (!c.s("mobile").matches("1\\d{10}")) {
			throw new Fail(1092, "手机号格式不正确");
		}
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(c.s("mobile"), code);
		System.out.println("[stub] 短信验证码 " + c.s("mobile") + ": " + code);
		return new JsonObject();
	}

	/** An operator publishes a new version (StubServer.publishVersion): checkappversion offers it. */
	public synchronized void publishVersion(String name, String url, String content) {
		version = new JsonObject();
		version.addProperty("version", name);
		version.addProperty("appUrl", url);
		version.addProperty("content", content);
	}

	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	private JsonObject bindPhone(Call c) {
		int me = c.member();
		String mobile = c.s("mobile");
		if (c.s("verifyCode").isEmpty() || !c.s("verifyCode").equals(smsCodes.get(mobile))) {
			throw new Fail(1093, "验证码错误");
		}
		for (JsonObject m : members.values()) {
			if (m.get("memberId").getAsInt() != me && mobile.equals(str(m, "mobile"))) {
				throw new Fail(1094, "该手机号已被绑定");
			}
		}
		smsCodes.remove(mobile);
		JsonObject m = members.get(me);
		m.addProperty("mobile", mobile);
		m.addProperty("isBindMobile", 1);
		return withMember(me, c);
	}

	/** The member's QR code (a PNG of "mmd://member/openId"), made once and served under /files/. */
	private String twoDimensional(JsonObject m) {
		if (str(m, "twoDimensional").isEmpty()) {
			try {
				com.google.zxing.common.BitMatrix bits = new com.google.zxing.qrcode.QRCodeWriter()
						.encode("mmd://member/" + str(m, "openId"), com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
				java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200,
						java.awt.image.BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 200; x++) {
					for (int y = 0; y < 200; y++) {
						image.setRGB(x, y, bits.get(x, y) ? 0 : 0xffffff);
					}
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				javax.imageio.ImageIO.write(image, "png", png);
				m.addProperty("twoDimensional", fileStore.apply(png.toByteArray()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return str(m, "twoDimensional");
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
			if (follows.add(me + "_" + other)) {
				notice(other, 2, me, "关注了你");
			}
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
				for (JsonObject res : reservations) {
					if (res.get("barberId").getAsInt() == id && c.me != null && res.get("customId").getAsInt() == c.me) {
						r.add("lastReservation", res);
					}
				}
				List<JsonObject> ratings = ratingsOf(id);
				if (!ratings.isEmpty()) {
					r.add("lastBarberComment", ratings.get(ratings.size() - 1));
				}
				r.getAsJsonObject("member").addProperty("commentNum", ratings.size());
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

	// ------------------------------------------------------------------ salons and reservations

	private static final java.time.ZoneId CHINA = java.time.ZoneId.of("Asia/Shanghai");
	/** The services by hairCutType 1..4, as the schedule's price fields name them. */
	private static final String[] SERVICES = {"Haircut", "Perm", "Dye", "Care"};

	/** Salons, page by page, each with its stylists; cityId narrows them (0: every city). */
	private JsonObject salonList(Call c) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject salon : salons) {
			if (c.i("cityId") != 0 && salon.get("cityId").getAsInt() != c.i("cityId")) {
				continue;
			}
			JsonObject v = salon.deepCopy();
			JsonArray barbers = new JsonArray();
			for (JsonObject m : members.values()) {
				if (str(m, "salonKey").equals(str(salon, "salonKey"))) {
					barbers.add(memberView(m.get("memberId").getAsInt(), c.me));
				}
			}
			v.add("barberList", barbers);
			list.add(v);
		}
		return page(list, c.i("page"), size(c), "salonList");
	}

	/** A stylist's schedule days of the coming week, today first (dayTimestamp: the day's start in China). */
	private List<JsonObject> scheduleDays(int barberId) {
		List<JsonObject> days = new ArrayList<>();
		java.time.LocalDate today = java.time.LocalDate.now(CHINA);
		for (JsonObject week : weekSchedules) {
			for (int d = 0; d < 7 && week.get("barberId").getAsInt() == barberId; d++) {
				java.time.LocalDate day = today.plusDays(d);
				int weekDay = day.getDayOfWeek().getValue();
				if (("," + str(week, "weekDays") + ",").contains("," + weekDay + ",")) {
					JsonObject s = week.deepCopy();
					s.remove("weekDays");
					s.addProperty("dayTimestamp", (int) day.atStartOfDay(CHINA).toEpochSecond());
					s.addProperty("weekDay", weekDay);
					days.add(s);
				}
			}
		}
		return days;
	}

	/** A service's price on a schedule day: "normal", "free" (the cheap hours) or "original"; 0 when not offered. */
	private static int price(JsonObject day, String kind, int hairType) {
		return hairType < 1 || hairType > 4 ? 0 : day.get(kind + SERVICES[hairType - 1] + "Price").getAsInt();
	}

	private List<Integer> bookedHours(int barberId, int dayTimestamp) {
		List<Integer> hours = new ArrayList<>();
		for (JsonObject r : reservations) {
			int t = r.get("reserveTime").getAsInt();
			if (r.get("barberId").getAsInt() == barberId && r.get("actived").getAsInt() <= 3
					&& t >= dayTimestamp && t < dayTimestamp + 86400) {
				hours.add((t - dayTimestamp) / 3600);
			}
		}
		return hours;
	}

	private JsonObject memberByOpenId(String openId) {
		for (JsonObject m : members.values()) {
			if (openId.equals(str(m, "openId"))) {
				return m;
			}
		}
		throw new Fail(1041, "用户不存在");
	}

	/**
	 * One row a stylist: the first coming day that offers the tab's service (hairType), in a city
	 * (cityId, 0 every city) or in one salon (salonKey); with the cities that have schedules, the
	 * stylists and their salons.
	 */
	private JsonObject findReservationList(Call c) {
		List<JsonObject> rows = new ArrayList<>();
		Set<Integer> cities = new LinkedHashSet<>();
		for (JsonObject m : members.values()) {
			JsonObject first = null;
			for (JsonObject day : scheduleDays(m.get("memberId").getAsInt())) {
				if (first == null && price(day, "normal", c.i("hairType")) > 0) {
					first = day;
				}
			}
			if (first == null) {
				continue;
			}
			int city = m.has("cityId") ? m.get("cityId").getAsInt() : 0;
			cities.add(city);
			if (c.s("salonKey").isEmpty() ? c.i("cityId") == 0 || c.i("cityId") == city
					: c.s("salonKey").equals(str(m, "salonKey"))) {
				rows.add(first);
			}
		}
		JsonObject r = page(rows, c.i("page"), size(c), "scheduleList");
		JsonArray memberList = new JsonArray();
		JsonArray salonList = new JsonArray();
		for (JsonElement row : r.getAsJsonArray("scheduleList")) {
			JsonObject barber = memberView(row.getAsJsonObject().get("barberId").getAsInt(), c.me);
			memberList.add(barber);
			for (JsonObject salon : salons) {
				if (str(salon, "salonKey").equals(str(barber, "salonKey"))) {
					salonList.add(salon);
				}
			}
		}
		JsonArray cityIdList = new JsonArray();
		cities.forEach(cityIdList::add);
		r.add("cityIdList", cityIdList);
		r.add("memberList", memberList);
		r.add("salonList", salonList);
		return r;
	}

	/** A stylist's schedule days for a service and the hours booked on each (reservationTimeMap by dayTimestamp). */
	private JsonObject reservationTime(Call c) {
		int id = memberByOpenId(c.s("openId")).get("memberId").getAsInt();
		JsonArray days = new JsonArray();
		JsonObject booked = new JsonObject();
		for (JsonObject day : scheduleDays(id)) {
			if (c.i("hairCutType") == 0 || price(day, "normal", c.i("hairCutType")) > 0) {
				days.add(day);
				JsonArray hours = new JsonArray();
				bookedHours(id, day.get("dayTimestamp").getAsInt()).forEach(hours::add);
				booked.add(day.get("dayTimestamp").getAsString(), hours);
			}
		}
		JsonObject r = new JsonObject();
		r.add("scheduleList", days);
		r.add("reservationTimeMap", booked);
		JsonArray memberList = new JsonArray();
		memberList.add(memberView(id, c.me));
		r.add("memberList", memberList);
		return r;
	}

	/** Books a free coming hour of a stylist's schedule for the signed-in customer; the server prices it. */
	private JsonObject reservationCreate(Call c) {
		int me = c.member();
		JsonObject in = c.o("reservation");
		int barberId = in.has("barberId") ? in.get("barberId").getAsInt() : 0;
		int time = in.has("reserveTime") ? in.get("reserveTime").getAsInt() : 0;
		int hairCutType = in.has("hairCutType") ? in.get("hairCutType").getAsInt() : 0;
		JsonObject barber = members.get(barberId);
		if (members.get(me).get("memberType").getAsInt() == 2) {
			throw new Fail(1101, "您是发型师，不能预约");
		}
		if (barber == null || !barber.has("isOpenReservation") || barber.get("isOpenReservation").getAsInt() != 1) {
			throw new Fail(1102, "该发型师未开通预约");
		}
		if (str(in, "customName").isEmpty()) {
			throw new Fail(1103, "请输入您的名字");
		}
		JsonObject day = null;
		for (JsonObject d : scheduleDays(barberId)) {
			int start = d.get("dayTimestamp").getAsInt();
			if (time >= start && time < start + 86400 && (time - start) % 3600 == 0) {
				day = d;
			}
		}
		int hour = day == null ? -1 : (time - day.get("dayTimestamp").getAsInt()) / 3600;
		if (day == null || hour < day.get("normalStartTime").getAsInt() || hour >= day.get("normalEndTime").getAsInt()) {
			throw new Fail(1104, "该时间不可预约");
		}
		if (time <= System.currentTimeMillis() / 1000) {
			throw new Fail(1105, "该时间已过");
		}
		if (bookedHours(barberId, day.get("dayTimestamp").getAsInt()).contains(hour)) {
			throw new Fail(1106, "该时间已约满");
		}
		boolean cheap = hour >= day.get("freeStartTime").getAsInt() && hour <= day.get("freeEndTime").getAsInt();
		int price = price(day, cheap ? "free" : "normal", hairCutType);
		if (price <= 0) {
			throw new Fail(1107, "该发型师不提供此项服务");
		}
		JsonObject r = new JsonObject();
		int id = nextId++;
		r.addProperty("reservationId", id);
		r.addProperty("orderNO", "MMD" + id);
		r.addProperty("barberId", barberId);
		r.addProperty("customId", me);
		r.addProperty("customName", str(in, "customName"));
		r.addProperty("mobile", str(members.get(me), "mobile"));
		r.addProperty("hairCutType", hairCutType);
		r.addProperty("reserveTime", time);
		r.addProperty("reservationPrice", price);
		r.addProperty("originalPrice", price(day, "original", hairCutType));
		r.addProperty("type", in.has("type") ? in.get("type").getAsInt() : 0);
		r.addProperty("actived", 1);
		r.addProperty("isAlreadyComment", 0);
		r.addProperty("createtime", (int) (System.currentTimeMillis() / 1000));
		reservations.add(r);
		JsonObject answer = new JsonObject();
		answer.add("reservation", r);
		return answer;
	}

	/** My reservations (a stylist's: those booked with them), newest first, after lastId; the other sides as memberList. */
	private JsonObject myReservation(Call c) {
		int me = c.member();
		String side = members.get(me).get("memberType").getAsInt() == 2 ? "barberId" : "customId";
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject r : reservations) {
			int id = r.get("reservationId").getAsInt();
			if (r.get(side).getAsInt() == me && (c.i("lastId") == 0 || id < c.i("lastId"))) {
				mine.add(0, r);
			}
		}
		JsonArray out = new JsonArray();
		JsonArray others = new JsonArray();
		for (int i = 0; i < Math.min(size(c), mine.size()); i++) {
			out.add(mine.get(i));
			others.add(memberView(mine.get(i).get(side.equals("barberId") ? "customId" : "barberId").getAsInt(), me));
		}
		JsonObject r = new JsonObject();
		r.add("reservationList", out);
		r.add("memberList", others);
		r.addProperty("hasMore", mine.size() > size(c) ? 1 : 0);
		r.addProperty("lastId", out.size() == 0 ? c.i("lastId")
				: out.get(out.size() - 1).getAsJsonObject().get("reservationId").getAsInt());
		return r;
	}

	/** Ratings of a stylist: the comments that name an order booked with them, oldest first. */
	private List<JsonObject> ratingsOf(int barberId) {
		Set<String> orders = new LinkedHashSet<>();
		for (JsonObject r : reservations) {
			if (r.get("barberId").getAsInt() == barberId) {
				orders.add(str(r, "orderNO"));
			}
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject cm : evaluations) {
			if (orders.contains(str(cm, "orderNo"))) {
				list.add(cm);
			}
		}
		return list;
	}

	private void seedSalon(String[] s) {
		JsonObject o = new JsonObject();
		o.addProperty("salonId", Integer.parseInt(s[1]));
		o.addProperty("salonKey", s[2]);
		o.addProperty("salonName", s[3]);
		o.addProperty("address", s[4]);
		o.addProperty("cityId", Integer.parseInt(s[5]));
		o.addProperty("salonTelephone", s[6]);
		o.addProperty("isOpenReservation", 1);
		salons.add(o);
		for (String id : s[7].split(",")) {
			members.get(Integer.parseInt(id)).addProperty("salonKey", s[2]);
		}
	}

	private void seedSchedule(String[] s) {
		JsonObject o = new JsonObject();
		o.addProperty("barberId", Integer.parseInt(s[1]));
		o.addProperty("weekDays", s[2]);
		String[] hours = s[3].split(","), cheap = s[4].split(","), contents = s[8].split(",");
		o.addProperty("normalStartTime", Integer.parseInt(hours[0]));
		o.addProperty("normalEndTime", Integer.parseInt(hours[1]));
		o.addProperty("freeStartTime", Integer.parseInt(cheap[0]));
		o.addProperty("freeEndTime", Integer.parseInt(cheap[1]));
		String[] kinds = {"normal", "free", "original"};
		for (int k = 0; k < 3; k++) {
			String[] prices = s[5 + k].split(",");
			for (int i = 0; i < 4; i++) {
				o.addProperty(kinds[k] + SERVICES[i] + "Price", Integer.parseInt(prices[i]));
			}
		}
		String[] contentFields = {"hairCutContent", "permContent", "dyeContent", "careContent"};
		for (int i = 0; i < 4; i++) {
			o.addProperty(contentFields[i], contents[i]);
		}
		weekSchedules.add(o);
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

	// ------------------------------------------------------------------ rating, questions, chats, notices, polling

	private final List<JsonObject> evaluations = new ArrayList<>(); // comment-shaped; targetId is the stylist
	private final List<JsonObject> questions = new ArrayList<>();
	private final Set<String> caught = new LinkedHashSet<>(); // stylistId_questionId handed out once
	private final List<JsonObject> chats = new ArrayList<>(); // in sending order
	private final Set<Integer> unread = new LinkedHashSet<>(); // chat ids the receiver has not fetched
	private final List<JsonObject> notices = new ArrayList<>();
	private final List<JsonObject> pushes = new ArrayList<>();
	private int lastStamp;

	private void clearTalk() {
		reservations.clear();
		evaluations.clear();
		questions.clear();
		caught.clear();
		chats.clear();
		unread.clear();
		notices.clear();
		pushes.clear();
		lastStamp = 0;
	}

	/** Seconds, never the same twice: clients ask for what is newer than the last time they saw. */
	private int stamp() {
		lastStamp = Math.max(lastStamp + 1, (int) (System.currentTimeMillis() / 1000));
		return lastStamp;
	}

	private static int id(JsonObject o) {
		return o.get("twitterId").getAsInt();
	}

	private static int num(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	private static JsonObject one(String field, JsonElement value) {
		JsonObject r = new JsonObject();
		r.add(field, value);
		return r;
	}

	/** The salon marks every booked reservation done (no screen of the app does). */
	synchronized void finishReservations() {
		for (JsonObject r : reservations) {
			if (num(r, "actived") == 1 || num(r, "actived") == 2) {
				r.addProperty("actived", 3);
			}
		}
	}

	/** Finished: done at the salon (3), or booked (1, 2) and its time has passed. */
	private static boolean finished(JsonObject r) {
		int a = num(r, "actived");
		return a == 3 || (a == 1 || a == 2) && num(r, "reserveTime") < System.currentTimeMillis() / 1000;
	}

	/** The customer rates a finished reservation once, each score 1-4; the stylist gets a notice. */
	private JsonObject reservationComment(Call c) {
		int me = c.member();
		JsonObject in = c.o("barberComment");
		JsonObject r = null;
		for (JsonObject x : reservations) {
			if (str(x, "orderNO").equals(str(in, "orderNo")) && num(x, "customId") == me) {
				r = x;
			}
		}
		if (r == null) {
			throw new Fail(1111, "预约不存在");
		}
		if (!finished(r)) {
			throw new Fail(1112, "预约完成后才能评价");
		}
		if (num(r, "isAlreadyComment") == 1) {
			throw new Fail(1113, "已经评价过了");
		}
		if (str(in, "content").isEmpty()) {
			throw new Fail(1114, "请填写评价内容");
		}
		JsonObject e = new JsonObject();
		for (String k : new String[] {"environmentScore", "serviceScore", "priceScore"}) {
			if (num(in, k) < 1 || num(in, k) > 4) {
				throw new Fail(1115, "评分无效");
			}
			e.addProperty(k, num(in, k));
		}
		e.addProperty("twitterId", nextId++);
		e.addProperty("senderId", me);
		e.addProperty("targetId", num(r, "barberId"));
		e.addProperty("orderNo", str(r, "orderNO"));
		e.addProperty("content", str(in, "content"));
		e.addProperty("createtime", stamp());
		evaluations.add(e);
		r.addProperty("isAlreadyComment", 1);
		notice(num(r, "barberId"), 2, me, "评价了你的服务：" + str(in, "content"));
		return new JsonObject();
	}

	private void notice(int to, int type, int sender, String content) {
		JsonObject n = new JsonObject();
		int id = nextId++;
		n.addProperty("twitterId", id);
		n.addProperty("noticeId", id);
		n.addProperty("receiverId", to);
		n.addProperty("noticeType", type);
		n.addProperty("senderId", sender);
		n.addProperty("content", content);
		n.addProperty("createtime", stamp());
		notices.add(n);
	}

	/** A member asks a question, with a photo or without. */
	private JsonObject askQuestion(Call c) {
		int me = c.member();
		if (c.s("content").isEmpty()) {
			throw new Fail(1121, "填写你的问题吧");
		}
		JsonObject q = new JsonObject();
		q.addProperty("twitterId", nextId++);
		q.addProperty("senderId", me);
		q.addProperty("content", c.s("content"));
		if (!c.s("imageId").isEmpty()) {
			q.addProperty("imageId", c.s("imageId"));
		}
		q.addProperty("clientCreatetime", c.i("clientCreatetime"));
		q.addProperty("createtime", stamp());
		questions.add(q);
		return one("question", q);
	}

	private JsonObject question(int id) {
		for (JsonObject q : questions) {
			if (id(q) == id) {
				return q;
			}
		}
		throw new Fail(1123, "问题不存在");
	}

	/** A stylist catches the oldest question nobody has answered, not theirs, not handed to them before. */
	private JsonObject findQuestion(Call c) {
		int me = c.member();
		if (num(members.get(me), "memberType") != 2) {
			throw new Fail(1122, "只有发型师可以回答问题");
		}
		for (JsonObject q : questions) {
			int asker = num(q, "senderId");
			boolean answered = chats.stream().anyMatch(ch -> num(ch, "questionId") == id(q) && num(ch, "senderId") != asker);
			if (asker != me && !answered && caught.add(me + "_" + id(q))) {
				JsonArray askers = new JsonArray();
				askers.add(memberView(asker, me));
				JsonObject r = one("question", q);
				r.add("memberList", askers);
				return r;
			}
		}
		return new JsonObject();
	}

	/** A message to a member, or about a question between its asker and a stylist; the receiver gets a push. */
	private JsonObject chatSend(Call c) {
		int me = c.member();
		JsonObject in = c.o("chat");
		int to = num(in, "receiverId");
		int qid = num(in, "questionId");
		if (!members.containsKey(to) || to == me) {
			throw new Fail(1131, "无法发送给该用户");
		}
		if (str(in, "content").isEmpty() && str(in, "imageId").isEmpty()) {
			throw new Fail(1132, "请输入内容");
		}
		if (qid != 0 && num(question(qid), "senderId") != me && num(question(qid), "senderId") != to) {
			throw new Fail(1133, "只能和提问者讨论该问题");
		}
		JsonObject ch = new JsonObject();
		ch.addProperty("twitterId", nextId++);
		ch.addProperty("senderId", me);
		ch.addProperty("receiverId", to);
		ch.addProperty("questionId", qid);
		ch.addProperty("content", str(in, "content"));
		if (!str(in, "imageId").isEmpty()) {
			ch.addProperty("imageId", str(in, "imageId"));
		}
		ch.addProperty("createtime", stamp());
		chats.add(ch);
		unread.add(id(ch));
		JsonObject p = new JsonObject();
		p.addProperty("receiverId", to);
		p.addProperty("stamp", num(ch, "createtime"));
		p.addProperty("pushTitle", str(members.get(me), "userName"));
		p.addProperty("pushContent", str(in, "content").isEmpty() ? "[图片]" : str(in, "content"));
		p.addProperty("pushUrl", "mmd://chat");
		pushes.add(p);
		return one("chat", ch);
	}

	private static boolean between(JsonObject ch, int a, int b) {
		int s = num(ch, "senderId"), r = num(ch, "receiverId");
		return s == a && r == b || s == b && r == a;
	}

	/** One conversation, oldest first: its newest page, or the page before firstId. Fetched means read. */
	private JsonObject chatDetail(Call c) {
		int me = c.member();
		int other = c.i("receiverId");
		List<JsonObject> conversation = new ArrayList<>();
		for (JsonObject ch : chats) {
			if (between(ch, me, other) && num(ch, "questionId") == c.i("questionId") && (c.i("firstId") == 0 || id(ch) < c.i("firstId"))) {
				conversation.add(ch);
			}
		}
		List<JsonObject> shown = conversation.subList(Math.max(0, conversation.size() - size(c)), conversation.size());
		JsonArray list = new JsonArray();
		for (JsonObject ch : shown) {
			if (num(ch, "receiverId") == me) {
				unread.remove(id(ch));
			}
			list.add(ch);
		}
		JsonObject r = one("chatList", list);
		r.addProperty("firstId", shown.isEmpty() ? c.i("firstId") : id(shown.get(0)));
		r.addProperty("hasMore", conversation.size() > shown.size() ? 1 : 0);
		JsonArray people = new JsonArray();
		if (members.containsKey(other)) {
			people.add(memberView(other, me));
		}
		r.add("memberList", people);
		return r;
	}

	/** messageType 21: the newest message of each conversation; 23: of each question thread. Newest first, with the unread count. */
	private JsonObject chatList(Call c) {
		int me = c.member();
		boolean aboutQuestions = c.i("messageType") == 23;
		Map<String, JsonObject> newest = new LinkedHashMap<>();
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonObject ch : chats) {
			int s = num(ch, "senderId"), r = num(ch, "receiverId");
			if (s != me && r != me || (num(ch, "questionId") != 0) != aboutQuestions) {
				continue;
			}
			String key = (s == me ? r : s) + "_" + num(ch, "questionId");
			newest.put(key, ch);
			counts.merge(key, r == me && unread.contains(id(ch)) ? 1 : 0, Integer::sum);
		}
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, JsonObject> e : newest.entrySet()) {
			JsonObject v = e.getValue().deepCopy();
			v.addProperty("chatCount", counts.get(e.getKey()));
			list.add(v);
		}
		list.sort((a, b) -> id(b) - id(a));
		JsonObject r = page(list, c.i("page"), size(c), "chatList");
		JsonArray people = new JsonArray();
		JsonArray asked = new JsonArray();
		for (JsonElement e : r.getAsJsonArray("chatList")) {
			JsonObject ch = e.getAsJsonObject();
			int other = num(ch, "senderId") == me ? num(ch, "receiverId") : num(ch, "senderId");
			people.add(memberView(other, me));
			if (aboutQuestions) {
				asked.add(question(num(ch, "questionId")));
			}
		}
		r.add("memberList", people);
		r.add("questionList", asked);
		return r;
	}

	/** My notices, newest first, a page after lastId, with their senders. */
	private JsonObject noticeList(Call c) {
		int me = c.member();
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject n : notices) {
			if (num(n, "receiverId") == me) {
				mine.add(n);
			}
		}
		return twitterPage(mine, c, "noticeList");
	}

	/** One poll: the newest message and notice to me, and the pushes after the client's last. */
	private JsonObject loop(Call c) {
		int me = c.member();
		int lastChat = 0, lastNotice = 0, lastPush = c.i("lastPushMessageTimestamp");
		for (JsonObject ch : chats) {
			if (num(ch, "receiverId") == me) {
				lastChat = Math.max(lastChat, num(ch, "createtime"));
			}
		}
		for (JsonObject n : notices) {
			if (num(n, "receiverId") == me) {
				lastNotice = Math.max(lastNotice, num(n, "createtime"));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject p : pushes) {
			if (num(p, "receiverId") == me && num(p, "stamp") > c.i("lastPushMessageTimestamp")) {
				list.add(p);
				lastPush = Math.max(lastPush, num(p, "stamp"));
			}
		}
		JsonObject r = one("pushList", list);
		r.addProperty("lastChatTimestamp", lastChat);
		r.addProperty("lastNoticeTimestamp", lastNotice);
		r.addProperty("lastPushMessageTimestamp", lastPush);
		return r;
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

	/** commentType 1: comments on a post (with its likers); 2: the evaluations of a stylist. */
	private JsonObject commentList(Call c) {
		int target = c.i("targetId");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject cm : c.i("commentType") == 1 ? comments : evaluations) {
			if (cm.get("targetId").getAsInt() == target) {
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
			case "salon":
				seedSalon(s);
				break;
			case "schedule":
				seedSchedule(s);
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
