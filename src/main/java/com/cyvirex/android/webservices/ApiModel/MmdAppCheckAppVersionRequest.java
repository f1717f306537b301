/*
 * Request payload for an app version check, sending an int channel and an int client type; both
 * default to 0 when not set.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppCheckAppVersionRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 2730256775263010532L;
	private int channel;
	private int clientType;

	public int getChannel() {
		return channel;
	}

	public int getClientType() {
		return clientType;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}
}
