/*
 * Holds one picture of a work group: its own ID, the group ID linking it back, the full-size image
 * address, a posting time and a praise flag, with plain getters and setters.
 */
package com.cyvirex.android.model;

/**
 * 作品组里的一张图片
 */
public class MMDWork extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 图片ID
	 */
	private String workid;
	/**
	 * 所属作品组ID
	 */
	private String itemid;
	/**
	 * 原图地址
	 */
	private String origin_image;
	/**
	 * 发布时间（unix 秒）
	 */
	private String ctime;
	/**
	 * 当前访问者是否已点赞
	 */
	private boolean is_praise;

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getOrigin_image() {
		return origin_image;
	}

	public void setOrigin_image(String origin_image) {
		this.origin_image = origin_image;
	}

	/**
	 * Unix seconds as text; multiply the parsed value by 1000 for Java time APIs that take
	 * milliseconds.
	 */
	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public boolean getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(boolean is_praise) {
		this.is_praise = is_praise;
	}

}
