/*
 * Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatManager (served by no registry): the
 * chat service goes through the stand-in server's chat endpoints (Const.API_BASE_URL + "3.0/chat/",
 * form POSTs answered with {code, message, result}, 10000 = success). After log-in it asks the
 * server every 5 s (scheduled on the main looper) for new messages, files them into conversations
 * and tells the registered listeners on the main thread. Messages already there at log-in count
 * as read; those that arrive later are unread until their conversation is marked read.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.cyvirex.android.utils.Const;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static final int OK = 10000;
	private static final long POLL_INTERVAL = 5000;
	private static EMChatManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private String currentUser;
	private String token;
	private long lastMsgId;

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			if (token == null) {
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					fetch(false);
				}
			}, "chat-poll").start();
			mainHandler.postDelayed(this, POLL_INTERVAL);
		}
	};

	private EMChatManager() {
	}

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	/** Logs in in the background; the callback is told on that thread. */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Object result = call("chat/login", "username", username, "password", password);
					synchronized (EMChatManager.this) {
						currentUser = username;
						token = String.valueOf(result);
						conversations.clear();
						lastMsgId = 0;
					}
					mainHandler.removeCallbacks(poll);
					mainHandler.postDelayed(poll, POLL_INTERVAL);
					callback.onSuccess();
				} catch (EaseMobException e) {
					callback.onError(e.getErrorCode(), e.getMessage());
				}
			}
		}, "chat-login").start();
	}

	/** Makes a chat account; blocks, so it is called off the main thread. */
	public void createAccountOnServer(String username, String password) throws EaseMobException {
		call("chat/register", "username", username, "password", password);
	}

	public synchronized void logout() {
		token = null;
		currentUser = null;
		conversations.clear();
		mainHandler.removeCallbacks(poll);
	}

	/** Fetches the whole history of the logged-in user (blocks), all of it read. */
	public void loadAllConversations() {
		fetch(true);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation c : conversations.values()) {
			count += c.getUnreadMsgCount();
		}
		return count;
	}

	/** The conversations, the one with the latest message first. */
	public synchronized List<EMConversation> getAllConversations() {
		List<EMConversation> list = new ArrayList<EMConversation>(conversations.values());
		java.util.Collections.sort(list, new java.util.Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage() == null ? 0 : a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage() == null ? 0 : b.getLastMessage().getMsgTime();
				return ta < tb ? 1 : ta == tb ? 0 : -1;
			}
		});
		return list;
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation c = conversations.get(username);
		if (c == null) {
			c = new EMConversation(username);
			conversations.put(username, c);
		}
		return c;
	}

	/** Listens for the given events (again registering the same listener replaces its events). */
	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		listeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	/** Sends in the background; on success the message joins its conversation. */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		final String sessionToken;
		synchronized (this) {
			sessionToken = token;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (sessionToken == null) {
						throw new EaseMobException(10006, "未登录");
					}
					JSONObject sent = (JSONObject) call("chat/send", "token", sessionToken, "to", message.to, "text",
							message.getBody().getMessage());
					synchronized (EMChatManager.this) {
						message.from = currentUser;
						message.msgId = sent.getLong("msgId");
						message.msgTime = sent.getLong("time");
						EMConversation c = getConversation(message.to);
						synchronized (c) {
							c.messages.add(message);
						}
					}
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (EaseMobException e) {
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.getMessage());
					}
				} catch (JSONException e) {
					if (callback != null) {
						callback.onError(-1, e.getMessage());
					}
				}
			}
		}, "chat-send").start();
	}

	/** Files the messages newer than the last one seen; tells the listeners of the new ones. */
	private void fetch(boolean history) {
		final List<EMMessage> received = new ArrayList<EMMessage>();
		try {
			String sessionToken;
			long after;
			synchronized (this) {
				sessionToken = token;
				after = lastMsgId;
			}
			if (sessionToken == null) {
				return;
			}
			JSONArray list = (JSONArray) call("chat/messages", "token", sessionToken, "after", String.valueOf(after));
			synchronized (this) {
				if (!sessionToken.equals(token)) {
					return;
				}
				for (int i = 0; i < list.length(); i++) {
					JSONObject m = list.getJSONObject(i);
					long id = m.getLong("msgId");
					if (id <= lastMsgId) {
						continue;
					}
					lastMsgId = id;
					EMMessage message = new EMMessage(new TextMessageBody(m.getString("text")));
					message.msgId = id;
					message.from = m.getString("from");
					message.to = m.getString("to");
					message.msgTime = m.getLong("time");
					message.received = !currentUser.equals(message.from);
					EMConversation c = getConversation(message.getUserName());
					synchronized (c) {
						if (!containsMessage(c, id)) {
							c.messages.add(message);
							if (message.received && !history) {
								c.unread++;
								received.add(message);
							}
						}
					}
				}
			}
		} catch (EaseMobException e) {
			return;
		} catch (JSONException e) {
			return;
		}
		if (!received.isEmpty()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					for (EMMessage message : received) {
						notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
					}
					notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventConversationListChanged, null));
				}
			});
		}
	}

	private static boolean containsMessage(EMConversation c, long id) {
		for (EMMessage m : c.messages) {
			if (m.msgId == id) {
				return true;
			}
		}
		return false;
	}

	private void notifyListeners(EMNotifierEvent event) {
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (this) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : listeners.entrySet()) {
				if (e.getValue().contains(event.getEvent())) {
					targets.add(e.getKey());
				}
			}
		}
		for (EMEventListener listener : targets) {
			listener.onEvent(event);
		}
	}

	/** POSTs the form to the chat endpoint and gives back its result, or throws its error. */
	private static Object call(String path, String... keyValues) throws EaseMobException {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(keyValues[i]).append('=')
						.append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(Const.API_BASE_URL + "3.0/" + path).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			JSONObject reply = new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
			int code = reply.optInt("code", -1);
			if (code != OK) {
				throw new EaseMobException(code, reply.optString("message"));
			}
			return reply.opt("result");
		} catch (IOException e) {
			throw new EaseMobException(-1, "网络连接失败");
		} catch (JSONException e) {
			throw new EaseMobException(-1, "数据错误");
		}
	}
}
