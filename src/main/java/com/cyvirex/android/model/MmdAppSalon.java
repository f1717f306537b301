/*
 * Holds one salon's data and builds labeled spans for the address, the three scores, the phone
 * number and an open-booking notice. Each span joins a label piece and a value piece with their
 * own colors through SpannableJoiner. Scores print with one decimal, and the phone number becomes
 * a tel: link only when it is non-empty. The remaining members are plain accessors, plus an int
 * overload for setting latitude.
 */
package com.cyvirex.android.model;

import android.text.SpannableStringBuilder;

import com.cyvirex.android.R;
import com.cyvirex.android.util.ColoredText;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.SpannableJoiner;

import java.util.List;

public class MmdAppSalon extends MmdAppBean {

	private static final long serialVersionUID = 6544967353878181311L;

	//属性
	private String address;//地址
	private List<MmdAppMember> barberList;//理发师列表
	private String city;//城市
	private String distance;//跟用户所在地的距离
	private double environmentScore;//环境评分
	private int isOpenReservation;//是否开通预约
	private double latitude;//纬度
	private String logo;//沙龙logo的URL地址
	private double longitude;//经度
	private double priceScore;//价格评分
	private int recommend;//推荐
	private String salonDescription;//沙龙描述
	private int salonId;//沙龙id
	private List<String> salonImageList;//沙龙图片路径列表
	private String salonKey;
	private String salonName;//沙龙名字
	private String salonTelephone;//沙龙电话
	private double serviceScore;//服务评分
	
	/**
	 * 显示到手机屏幕上的 "地址：&lt;沙龙地址&gt;"
	 */
	public SpannableStringBuilder addressSpannableString() {
		// The label uses the dark color and the address the normal color, which is the reverse of
		// the price and service spans.
		return SpannableJoiner.join(new ColoredText("地址：", ResourceUtils
				.getColor(R.color.site_text_dark), 1f), new ColoredText(address, ResourceUtils
				.getColor(R.color.site_text_normal), 1f));
	}
	
	/**
	 * 显示到手机屏幕上的 "环境&lt;环境评分&gt;"
	 */
	public SpannableStringBuilder environmentSpannableString() {
		// The score prints with one decimal, so 4.56 becomes "4.6". The label here is in the
		// normal color, while the price and service labels use the dark color.
		return SpannableJoiner.join(new ColoredText("环境", ResourceUtils
				.getColor(R.color.site_text_normal), 1f), new ColoredText(
				String.format("%.1f", environmentScore), ResourceUtils
						.getColor(R.color.site_main), 1f));
	}
	
	/* 属性 getter setter */
	public String getAddress() {
		return address;
	}

	public List<MmdAppMember> getBarberList() {
		return barberList;
	}

	public String getCity() {
		return city;
	}

	public String getDistance() {
		return distance;
	}

	public double getEnvironmentScore() {
		return environmentScore;
	}

	public int getIsOpenReservation() {
		return isOpenReservation;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLogo() {
		return logo;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getPriceScore() {
		return priceScore;
	}

	public int getRecommend() {
		return recommend;
	}

	public String getSalonDescription() {
		return salonDescription;
	}

	public int getSalonId() {
		return salonId;
	}

	public List<String> getSalonImageList() {
		return salonImageList;
	}

	public String getSalonKey() {
		return salonKey;
	}

	public String getSalonName() {
		return salonName;
	}

	public String getSalonTelephone() {
		return salonTelephone;
	}

	public double getServiceScore() {
		return serviceScore;
	}

	/**
	 * 显示在沙龙对应页面上的沙龙已开通预约的提醒
	 */
	public SpannableStringBuilder openReservationTipsSpannableString() {
		// 生成可以显示的那一句话
		SpannableStringBuilder builder = SpannableJoiner.join(new ColoredText(
				String.format("%s 已开通预约\n", salonName), ResourceUtils
						.getColor(R.color.site_text_dark), 1f), new ColoredText(
				"通过乐剪预约可获得惊喜特惠哦~", ResourceUtils
						.getColor(R.color.site_main), 1f));
		// salonName goes in through %s, so a null name appears as the text "null" on the first
		// line.
		return builder;
	}

	public SpannableStringBuilder phoneSpannableString() {
		SpannableStringBuilder builder;
		ColoredText label = new ColoredText("电话：", ResourceUtils
				.getColor(R.color.site_text_dark), 1f);
		ColoredText phone = null;
		// A null or empty number leaves phone null, and the label is joined with null; what that
		// produces depends on SpannableJoiner.
		if (salonTelephone != null && salonTelephone.length() > 0) {
			phone = new ColoredText(salonTelephone, ResourceUtils
					.getColor(R.color.site_main), 1f);
			// Builds a tel: URI from the stored number exactly as given.
			phone.link = String.format("tel:%s", salonTelephone);
		}
		builder = SpannableJoiner.join(label, phone);
		return builder;
	}
	
	/**
	 * 显示到手机屏幕上的 "价格&lt;价格评分&gt;"
	 */
	public SpannableStringBuilder priceSpannableString() {
		// One decimal as in the other score spans, with the label dark and the score in the main
		// color.
		return SpannableJoiner.join(new ColoredText("价格", ResourceUtils
				.getColor(R.color.site_text_dark), 1f), new ColoredText(
				String.format("%.1f", priceScore), ResourceUtils
						.getColor(R.color.site_main), 1f));
	}
	
	/**
	 * 显示到手机屏幕上的 "服务&lt;服务评分&gt;"
	 */
	public SpannableStringBuilder serviceSpannableString() {
		return SpannableJoiner.join(new ColoredText("服务", ResourceUtils
				.getColor(R.color.site_text_dark), 1f), new ColoredText(
				String.format("%.1f", serviceScore), ResourceUtils
						.getColor(R.color.site_main), 1f));
	}

	/**
	 * 属性getter setter
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setBarberList(List<MmdAppMember> barberList) {
		this.barberList = barberList;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setEnvironmentScore(double environmentScore) {
		this.environmentScore = environmentScore;
	}

	public void setIsOpenReservation(int isOpenReservation) {
		this.isOpenReservation = isOpenReservation;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	/**
	 * The int overload widens to double and writes the same field, so integer latitudes need no
	 * cast. Longitude has only the double setter.
	 */
	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setPriceScore(double priceScore) {
		this.priceScore = priceScore;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setSalonDescription(String salonDescription) {
		this.salonDescription = salonDescription;
	}

	public void setSalonId(int salonId) {
		this.salonId = salonId;
	}

	public void setSalonImageList(List<String> salonImageList) {
		this.salonImageList = salonImageList;
	}

	public void setSalonKey(String salonKey) {
		this.salonKey = salonKey;
	}

	public void setSalonName(String salonName) {
		this.salonName = salonName;
	}

	public void setSalonTelephone(String salonTelephone) {
		this.salonTelephone = salonTelephone;
	}

	public void setServiceScore(double serviceScore) {
		this.serviceScore = serviceScore;
	}
	
}
