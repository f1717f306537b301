/*
 * Stand-in for the Easemob chat SDK's com.easemob.chat.TextMessageBody (served by no registry):
 * the text of a message. Like the SDK's, toString() gives txt:"<text>".
 */
package com.easemob.chat;

public class TextMessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "txt:\"" + message + "\"";
	}
}
