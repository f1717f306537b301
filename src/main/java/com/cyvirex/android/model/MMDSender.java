/*
 * Holds the identity of one side of a private message, a member ID, nickname and avatar address,
 * each passed through a plain getter and setter.
 */
package com.cyvirex.android.model;

/**
 * 私信的发送人/接收人
 */
public class MMDSender extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 大米ID
	 */
	private String mid;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 头像地址
	 */
	private String avator;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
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

}
