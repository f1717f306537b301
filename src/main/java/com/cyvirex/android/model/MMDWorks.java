/*
 * Holds one work group: group ID, author ID, nickname and avatar, cover image, style details, the
 * visitor's praise and collect flags, praise count, reason, and the pictures as MMDWork items.
 * Each picture's own itemid ties it back to getItemid() here. The lists are stored and returned as
 * the same objects, not copies.
 */
package com.cyvirex.android.model;

import java.util.List;

/**
 * 作品组（一组图片）
 */
public class MMDWorks extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 作品组ID
	 */
	private String itemid;
	/**
	 * 作者大米ID
	 */
	private String mid;
	/**
	 * 作者昵称
	 */
	private String nickname;
	/**
	 * 作者头像
	 */
	private String avator;
	/**
	 * 封面图片
	 */
	private String cover_photo;
	/**
	 * 发型
	 */
	private String hairstyle;
	/**
	 * 适合脸型
	 */
	private List<String> face_list;
	/**
	 * 适合行业
	 */
	private String industry;
	/**
	 * 当前访问者是否已点赞
	 */
	private boolean is_praise;
	/**
	 * 当前访问者是否已收藏
	 */
	private boolean is_collect;
	/**
	 * 点赞数
	 */
	private String praise_count;
	/**
	 * 推荐理由
	 */
	private String reason;
	/**
	 * 组内的图片
	 */
	private List<MMDWork> work_list;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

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

	public String getCover_photo() {
		return cover_photo;
	}

	public void setCover_photo(String cover_photo) {
		this.cover_photo = cover_photo;
	}

	public String getHairstyle() {
		return hairstyle;
	}

	public void setHairstyle(String hairstyle) {
		this.hairstyle = hairstyle;
	}

	/**
	 * Returns the stored list itself, null until set; modifying it changes this group.
	 */
	public List<String> getFace_list() {
		return face_list;
	}

	public void setFace_list(List<String> face_list) {
		this.face_list = face_list;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public boolean getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(boolean is_praise) {
		this.is_praise = is_praise;
	}

	/**
	 * False by default, so a group built without this field reads as not collected.
	 */
	public boolean getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(boolean is_collect) {
		this.is_collect = is_collect;
	}

	/**
	 * Text; to show a change after a praise, parse it, add or subtract one, and store the new
	 * string back with the setter.
	 */
	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Null until set; check before iterating or reading its size.
	 */
	public List<MMDWork> getWork_list() {
		return work_list;
	}

	public void setWork_list(List<MMDWork> work_list) {
		this.work_list = work_list;
	}

}
