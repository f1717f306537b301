package com.cyvirex.android.webservices.ApiModel;

/**
 * One page of DIY subjects; channelId 0 also asks for the channel list.
 */
public class MmdAppDiySubjectListRequest extends MmdAppLoadingRequest {

	private static final long serialVersionUID = 8325645639084660822L;
	private int channelId;
	private int page;

	public int getChannelId() {
		return channelId;
	}

	public int getPage() {
		return page;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public String getObjectKey() {
		return super.getObjectKey() + "_" + channelId + "_" + page;
	}
}
