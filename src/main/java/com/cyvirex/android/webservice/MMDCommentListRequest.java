/*
 * Request parameters for one page of comments on a stylist. Paging is by cursor: commentid carries
 * the last comment id already received, so each page continues from the one before.
 */
package com.cyvirex.android.webservice;

/**
* 评论列表请求
*/
public class MMDCommentListRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 被评论的发型师大米ID
	 */
	private String mid;
	/**
	 * 上一页最后一条评论ID，"0" 为第一页
	 */
	private String commentid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

}
