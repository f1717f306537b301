/*
 * Loading response that pairs a list of MmdAppDiySubjectChannel entries with a list of
 * MmdAppDiySubject entries. The two lists are set independently, so nothing here ties a subject to
 * a channel, and either may be null.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.model.MmdAppDiySubjectChannel;

import java.util.List;

public class MmdAppDiySubjectListResponse extends MmdAppLoadingResponse {
	private static final long serialVersionUID = -6481870359953158941L;

	private List<MmdAppDiySubjectChannel> channelList;

	private List<MmdAppDiySubject> diySubjectList;

	public List<MmdAppDiySubjectChannel> getChannelList() {
		return channelList;
	}

	public List<MmdAppDiySubject> getDiySubjectList() {
		return diySubjectList;
	}

	public void setChannelList(
			List<MmdAppDiySubjectChannel> channelList) {
		this.channelList = channelList;
	}

	public void setDiySubjectList(List<MmdAppDiySubject> diySubjectList) {
		this.diySubjectList = diySubjectList;
	}
}
