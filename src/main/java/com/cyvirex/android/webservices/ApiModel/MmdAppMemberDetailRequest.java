/*
 * Request for one member's detail, keyed by openId. Because it extends the plain API request, its
 * pageSize is its own field starting at 0, not the loading request's 20.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppMemberDetailRequest extends MmdAppApiRequest {

	private static final long	serialVersionUID	= -1015595866329344967L;
	private int noticeId;
	private String openId;
	private int pageSize;
	private int type;
	public int getNoticeId() {
		return noticeId;
	}
	@Override
	public String getObjectKey() {
		// Only openId extends the key; a null openId becomes the text "null" through string
		// concatenation.
		return super.getObjectKey() + "_" + openId;
	}
	public String getOpenId() {
		return openId;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getType() {
		return type;
	}
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
