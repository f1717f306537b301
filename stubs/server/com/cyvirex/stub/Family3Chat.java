package com.cyvirex.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat service's server (what the Easemob SDK talks to), under /3.0/chat/ of the
 * third family's API (Family3Api hands these paths here): chat accounts (username + password), a
 * session token per log-in, and text messages kept in order. The client (stubs/sdk com.easemob)
 * sends with chat/send and fetches what is new with chat/messages.
 */
class Family3Chat {

	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> accounts = new HashMap<>(); // username -> password
	private final Map<String, String> sessions = new HashMap<>(); // token -> username
	private final List<Map<String, Object>> messages = new ArrayList<>();

	void reset() {
		accounts.clear();
		sessions.clear();
		messages.clear();
	}

	/** The app account of this mobile took a new password: its chat account (same name) takes it too. */
	void changePassword(String user, String password) {
		accounts.replace(user, password);
	}

	Object api(String path, Family3Api.Req r) {
		switch (path) {
		case "chat/register": {
			String user = r.get("username");
			if (user.isEmpty() || r.get("password").isEmpty()) {
				throw new Family3Api.ApiError(Family3Api.PARAM, "参数错误");
			}
			if (accounts.containsKey(user)) {
				throw new Family3Api.ApiError(Family3Api.REGISTERED, "账号已存在");
			}
			accounts.put(user, r.get("password"));
			return null;
		}
		case "chat/login": {
			String user = r.get("username");
			String pwd = accounts.get(user);
			if (pwd == null || !pwd.equals(r.get("password"))) {
				throw new Family3Api.ApiError(Family3Api.LOGIN, "账号或密码错误");
			}
			String token = Long.toHexString(random.nextLong());
			sessions.put(token, user);
			return token;
		}
		case "chat/send": {
			String from = session(r);
			String to = r.get("to");
			if (!accounts.containsKey(to) || r.get("text").isEmpty()) {
				throw new Family3Api.ApiError(Family3Api.PARAM, "参数错误");
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("msgId", (long) messages.size() + 1);
			m.put("from", from);
			m.put("to", to);
			m.put("text", r.get("text"));
			m.put("time", System.currentTimeMillis());
			messages.add(m);
			return m;
		}
		case "chat/messages": {
			// Every message to or from the user after msgId "after", oldest first.
			String user = session(r);
			long after = r.p.containsKey("after") ? r.id("after") : 0;
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> m : messages) {
				if ((Long) m.get("msgId") > after && (user.equals(m.get("from")) || user.equals(m.get("to")))) {
					list.add(m);
				}
			}
			return list;
		}
		default:
			throw new Family3Api.ApiError(Family3Api.NOT_FOUND, "接口不存在");
		}
	}

	private String session(Family3Api.Req r) {
		String user = sessions.get(r.get("token"));
		if (user == null) {
			throw new Family3Api.ApiError(Family3Api.TOKEN, "请重新登录");
		}
		return user;
	}
}
