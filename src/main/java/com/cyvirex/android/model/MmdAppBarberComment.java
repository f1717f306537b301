/*
 * Plain data holder for one barber comment: comment, member and barber ids, an order number, text,
 * an int client creation time and three scores. The accessors only read and write fields, with no
 * validation and no defaults beyond Java's zero and null.
 */
package com.cyvirex.android.model;

public class MmdAppBarberComment extends MmdAppBean{
	private static final long serialVersionUID = -6996528869436782240L;
	private int commentId;
	private String content;
	/**
	 * A String, unlike the int ids, so compare it with equals rather than ==.
	 */
	private String orderNo;
	private int clientCreatetime;
	private int memberId;
	private int barberId;
    /**
     * The three scores accept any int; nothing here clamps them to a range.
     */
    private int environmentScore; // 环境评分
    private int priceScore; 	  // 价位评分
    private int serviceScore;     // 服务评分

	public int getBarberId() {
		return barberId;
	}
	public int getClientCreatetime() {
		return clientCreatetime;
	}
	public int getCommentId() {
		return commentId;
	}
	public String getContent() {
		return content;
	}
	
	
	public int getEnvironmentScore() {
		return environmentScore;
	}
	public int getMemberId() {
		return memberId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	
	
	public int getPriceScore() {
		return priceScore;
	}
	public int getServiceScore() {
		return serviceScore;
	}
	
	

	public void setBarberId(int barberId) {
		this.barberId = barberId;
	}
	public void setClientCreatetime(int clientCreatetime) {
		this.clientCreatetime = clientCreatetime;
	}
	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setEnvironmentScore(int environmentScore) {
		this.environmentScore = environmentScore;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPriceScore(int priceScore) {
		this.priceScore = priceScore;
	}
	public void setServiceScore(int serviceScore) {
		this.serviceScore = serviceScore;
	}
}
