/*
 * Stand-in for EaseUI's com.easemob.easeui.ui.EaseChatFragment (served by no registry): the chat
 * with the user named by the "userId" argument (title: "userName", else the id). It lists the
 * conversation's messages, sends what is typed through EMChatManager, shows new messages as they
 * arrive and marks the conversation read. Tapping the other party's name asks the listener.
 */
package com.easemob.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chat with the user named in the "userId" argument as plain text rows built from the
 * shared EMConversation. Typed text is sent through EMChatManager. The rows are rebuilt after each
 * send result, and on EventNewMessage events for this user while the fragment is resumed. Each
 * rebuild marks the conversation read.
 */
public class EaseChatFragment extends Fragment implements EMEventListener {

	public interface EaseChatFragmentListener {
		void onAvatarClick(String username);
	}

	private EaseChatFragmentListener listener;
	private String toUser;
	private ArrayAdapter<String> adapter;
	private final List<String> lines = new ArrayList<String>();
	private EditText input;

	public void setChatFragmentListener(EaseChatFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		toUser = args == null ? null : args.getString("userId");
		String title = args == null ? null : args.getString("userName");
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(getActivity());
		titleView.setText(title == null || title.length() == 0 ? toUser : title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, 24, 0, 24);
		titleView.setTextColor(Color.BLACK);
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAvatarClick(toUser);
				}
			}
		});
		root.addView(titleView);
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines);
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(getActivity());
		input = new EditText(getActivity());
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		bar.addView(send);
		root.addView(bar);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	private void send() {
		String text = input.getText().toString().trim();
		if (text.length() == 0 || toUser == null) {
			return;
		}
		input.setText("");
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, toUser), new EMCallBack() {
			@Override
			public void onSuccess() {
				post(null);
			}

			@Override
			public void onError(int code, final String message) {
				post(message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** Back on the main thread after a send: shows the failure or the updated conversation. */
	private void post(final String error) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					Toast.makeText(getActivity(), "发送失败：" + error, Toast.LENGTH_SHORT).show();
				}
				refresh();
			}
		});
	}

	private void refresh() {
		if (toUser == null || adapter == null) {
			return;
		}
		EMConversation conversation = EMChatManager.getInstance().getConversation(toUser);
		conversation.markAllMessagesAsRead();
		lines.clear();
		for (EMMessage m : conversation.getAllMessages()) {
			lines.add((toUser.equals(m.getFrom()) ? m.getFrom() : "我") + "：" + m.getBody().getMessage());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = (EMMessage) event.getData();
		if (message != null && toUser != null && toUser.equals(message.getUserName())) {
			refresh();
		}
	}

	/** The back key leaves the chat. */
	public void onBackPressed() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
