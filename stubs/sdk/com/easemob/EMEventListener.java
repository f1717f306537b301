/*
 * Stand-in for the Easemob chat SDK's com.easemob.EMEventListener (served by no registry): told
 * of chat events on the main thread (see EMChatManager.registerEventListener).
 */
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
