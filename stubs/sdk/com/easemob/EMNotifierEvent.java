/*
 * Stand-in for the Easemob chat SDK's com.easemob.EMNotifierEvent (served by no registry): one
 * chat event, with the message it is about (EventNewMessage) or nothing.
 */
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventOfflineMessage, EventConversationListChanged
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
