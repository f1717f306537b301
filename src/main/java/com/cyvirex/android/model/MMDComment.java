/*
 * Holds one review: its ID, the reviewer's nickname and avatar, the text, a star rating and a
 * posting time, all as strings behind plain getters and setters.
 */
package com.cyvirex.android.model;

/**
 * 一条评论
 */
public class MMDComment extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 评论ID
	 */
	private String commentid;
	/**
	 * 评论人昵称
	 */
	private String nickname;
	/**
	 * 评论人头像
	 */
	private String avator;
	/**
	 * 评论内容
	 */
	private String comment;
	/**
	 * 星级（整数字符串）
	 */
	private String star;
	/**
	 * 评论时间（unix 秒）
	 */
	private String ctime;

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	/**
	 * Seconds, not milliseconds: a java.util.Date needs the parsed value multiplied by 1000, or
	 * the shown time comes out far too early.
	 */
	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

}
