/*
 * Holds one member's profile: identity and login token, role, contact details, shop details with
 * working hours and rest days, a citizenship index, star rating, share link and a collected flag.
 * Apart from that flag every value is a string, codes included, so callers compare them as text;
 * no field is checked.
 */
package com.cyvirex.android.model;

/**
 * 会员（登录用户，也用作发型师主页的 barber）
 * 整个对象以 JSON 存在偏好设置里（SharedPreferencesUtils.setRegisterMember）。
 */
public class MMDMember extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 大米ID
	 */
	private String mid;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 身份 "1" 顾客 / "2" 发型师
	 */
	private String type;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 头像地址
	 */
	private String avator;
	/**
	 * 性别 "1" 男 / "0" 女
	 */
	private String sex;
	/**
	 * 所在区县/城市ID
	 */
	private String city_id;
	/**
	 * 简介
	 */
	private String short_desc;
	/**
	 * 店名
	 */
	private String store;
	/**
	 * 店铺地址
	 */
	private String address;
	/**
	 * 店铺电话
	 */
	private String tel;
	/**
	 * 交通
	 */
	private String traffic;
	/**
	 * 上班时间
	 */
	private String work_am;
	/**
	 * 下班时间
	 */
	private String work_pm;
	/**
	 * 休息日，如 "1,3,7"
	 */
	private String rest_day;
	/**
	 * 国籍序号 "0".."9"
	 */
	private String czid;
	/**
	 * 星级（整数字符串）
	 */
	private String star;
	/**
	 * 分享链接
	 */
	private String share_url;
	/**
	 * 当前访问者是否已收藏
	 */
	private boolean collect;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * The token sits in this object next to the profile, so anything that stores or sends the
	 * whole object carries the token with it.
	 */
	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	/**
	 * Compare as text, e.g. "2".equals(getType()); the field is null until set, so calling equals
	 * on it directly can throw.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getShort_desc() {
		return short_desc;
	}

	public void setShort_desc(String short_desc) {
		this.short_desc = short_desc;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getWork_am() {
		return work_am;
	}

	public void setWork_am(String work_am) {
		this.work_am = work_am;
	}

	public String getWork_pm() {
		return work_pm;
	}

	public void setWork_pm(String work_pm) {
		this.work_pm = work_pm;
	}

	/**
	 * A comma-separated list: "1,3,7" split on "," gives three entries; check for null before
	 * splitting.
	 */
	public String getRest_day() {
		return rest_day;
	}

	public void setRest_day(String rest_day) {
		this.rest_day = rest_day;
	}

	/**
	 * A digit string used as an index; Integer.parseInt gives 0 to 9 for the documented range and
	 * throws on null, empty or other text.
	 */
	public String getCzid() {
		return czid;
	}

	public void setCzid(String czid) {
		this.czid = czid;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	/**
	 * Defaults to false when never set, so a member object built without this field reads as not
	 * collected.
	 */
	public boolean getCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

}
