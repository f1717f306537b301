package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.model.MmdAppDiySubjectChannel;
import com.cyvirex.android.webservices.ApiModel.MmdAppDiySubjectListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppDiySubjectListResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * DIY subjects of one channel (0: every channel, whose answer also lists the channels), page by
 * page (tag kGetDiySubjectListRequestTag).
 */
public class DiySubjectController extends ListController<MmdAppDiySubject> {

	private final int channelId;
	private List<MmdAppDiySubjectChannel> channels;

	public DiySubjectController(RequestCallback callback) {
		this(callback, 0);
	}

	public DiySubjectController(RequestCallback callback, int channelId) {
		super(callback, "kGetDiySubjectListRequestTag");
		this.channelId = channelId;
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		MmdAppDiySubjectListRequest request = new MmdAppDiySubjectListRequest();
		request.setChannelId(channelId);
		request.setPage(page);
		return request;
	}

	@Override
	protected List<MmdAppDiySubject> itemsOf(MmdAppLoadingResponse response) {
		MmdAppDiySubjectListResponse answer = (MmdAppDiySubjectListResponse) response;
		if (answer.getChannelList() != null) {
			channels = answer.getChannelList();
		}
		return answer.getDiySubjectList();
	}

	public void loadChannels(int page) {
		loadPage(page);
	}

	/** null until the first page has come: the list view asks for it then. */
	@Override
	public ArrayList<MmdAppDiySubject> getList() {
		return getNextPage() == 0 ? null : items;
	}

	/** The page the shown subjects end with: 0 when the first page (with the channels) has come. */
	@Override
	public int getCount() {
		return getPage();
	}

	public List<MmdAppDiySubjectChannel> getChannels() {
		return channels;
	}

	public ArrayList<MmdAppDiySubject> getSubjects() {
		return items;
	}
}
