/*
 * Carries one hairdresser entry of a list: identity, counts, star rating, distance, price and a
 * recommendation reason. Every numeric value is kept as a string, so any arithmetic or comparison
 * needs parsing by the caller; only the praise flag is a boolean.
 */
package com.cyvirex.android.model;

/**
 * 发型师列表项
 */
public class MMDBarber extends MMDAppBean {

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
	/**
	 * 国籍/地区
	 */
	private String citizenship;
	/**
	 * 评论数
	 */
	private String comment_count;
	/**
	 * 点赞数（整数字符串）
	 */
	private String praise_count;
	/**
	 * 当前访问者是否已点赞
	 */
	private boolean is_praise;
	/**
	 * 星级（整数字符串）
	 */
	private String star;
	/**
	 * 距离，单位 km
	 */
	private String distance;
	/**
	 * 浏览数
	 */
	private String view_count;
	/**
	 * 洗剪吹价格，没有设置时为空
	 */
	private String xijianchui_price;
	/**
	 * 推荐理由
	 */
	private String reason;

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

	public String getCitizenship() {
		return citizenship;
	}

	public void setCitizenship(String citizenship) {
		this.citizenship = citizenship;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	/**
	 * Returned as text, so a caller that changes the count after a praise must parse it, and must
	 * handle null, which the field holds until set.
	 */
	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	/**
	 * A boolean field defaults to false, so an entry whose praise state was never set reads as not
	 * praised.
	 */
	public boolean getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(boolean is_praise) {
		this.is_praise = is_praise;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getView_count() {
		return view_count;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

	/**
	 * May be null or empty when no price is set; test for both before showing or parsing it.
	 */
	public String getXijianchui_price() {
		return xijianchui_price;
	}

	public void setXijianchui_price(String xijianchui_price) {
		this.xijianchui_price = xijianchui_price;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
