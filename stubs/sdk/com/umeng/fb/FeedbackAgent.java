/*
 * Stand-in for UMeng's com.umeng.fb.FeedbackAgent (served by no registry). UMeng's feedback
 * service can't be reached from the host: the conversation is kept on the device
 * (SharedPreferences). sync() reads it; startFeedbackActivity() shows it with a field to send a
 * new message, which is added to it.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackAgent {

	private static final String PREFS = "umeng_feedback";
	private static final String KEY = "conversation";

	private final Context context;
	private String conversation = "";

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Reads the conversation so far. */
	public void sync() {
		conversation = prefs().getString(KEY, "");
	}

	public void startFeedbackActivity() {
		final EditText input = new EditText(context);
		input.setHint("请输入您的意见或建议");
		new AlertDialog.Builder(context).setTitle("意见反馈")
				.setMessage(conversation.length() == 0 ? null : conversation).setView(input)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						if (text.length() == 0) {
							return;
						}
						conversation = conversation + (conversation.length() == 0 ? "" : "\n") + text;
						prefs().edit().putString(KEY, conversation).commit();
						Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton("取消", null).show();
	}
}
