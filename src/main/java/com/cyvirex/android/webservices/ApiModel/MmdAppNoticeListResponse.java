/*
 * Paged response that adds one notice list to the fields inherited from the loading response; the
 * list is null until setNoticeList is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppNotice;

import java.util.List;

/**
 * 公告列表respones
 *
 */
public class MmdAppNoticeListResponse extends MmdAppLoadingResponse {

	private static final long	serialVersionUID	= 3110933528092932483L;
	private List<MmdAppNotice> noticeList;
	public List<MmdAppNotice> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(List<MmdAppNotice> noticeList) {
		this.noticeList = noticeList;
	}
	
	
}
