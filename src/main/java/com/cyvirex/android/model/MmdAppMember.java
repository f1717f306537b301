/*
 * Holds a member's profile as a serializable, cloneable bean: account data, location ids and
 * names, salon details, activity counters, hair features and per-service prices. Static helpers
 * turn integer codes for face shape, hair quality, hair volume, service type, hair length and
 * price bracket into Chinese labels. The instance display methods combine those labels and
 * counters with app color resources through ColoredText and SpannableJoiner to build styled text.
 * equals and hashCode depend on openId alone. getCityDescription writes looked-up names back into
 * cityName and rAreaName, so reading it can change the object.
 */
package com.cyvirex.android.model;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.cyvirex.android.data.AreaNames;
import com.cyvirex.android.util.ColoredText;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.SpannableJoiner;
import com.cyvirex.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员对象
 */
public class MmdAppMember implements Serializable, Cloneable {

	/**
	 * Java serialization checks this value, so changing it stops previously serialized members
	 * from being read back.
	 */
	private static final long serialVersionUID = 5027744793955997863L;

	/**
	 * type equal to 1 selects the lower bracket set and any other type selects the higher one; id
	 * 1 to 4 picks the bracket, anything else gives "未设置" (not set). Example: type 1, id 2 gives
	 * "100-200", while type 3, id 2 gives "300-600".
	 */
	public static String getBarberPriceDescription(int type, int id) {
		String title;
		switch (id) {
		case 1:
			title = (type == 1) ? "小于100" : "小于300";
			break;
		case 2:
			title = (type == 1) ? "100-200" : "300-600";
			break;
		case 3:
			title = (type == 1) ? "200-300" : "600-1000";
			break;
		case 4:
			title = (type == 1) ? "大于300" : "大于1000";
			break;
		default:
			title = "未设置";
			break;
		}
		return title;
	}

	/**
	 * Codes are single bits compared with ==, so 0x01 round, 0x02 long, 0x04 square and 0x08 oval
	 * face each match, but a combined value such as 0x03, or 0, returns the empty string.
	 */
	public static String getFaceTypeDesc(int faceType) {
		String title = "";
		if (faceType == 0x02) {
			title = "长脸";
		} else if (faceType == 0x08) {
			title = "瓜子脸";
		} else if (faceType == 0x01) {
			title = "圆脸";
		} else if (faceType == 0x04) {
			title = "方脸";
		}
		return title;
	}

	/**
	 * 获取理发类型字符串
	 */
	public static String getHairCutDescription(int hairCutType) {
		// Codes 1 to 4 mean wash-cut-blow, perm, dye and care, the same numbering setPriceByType
		// uses for its four price fields; any other code returns an empty string.
		String description = "";
		if (hairCutType == 1) {
			description = "洗剪吹";
		} else if (hairCutType == 2) {
			description = "烫发";
		} else if (hairCutType == 3) {
			description = "染发";
		} else if (hairCutType == 4) {
			description = "护理";
		}
		return description;
	}

	/**
	 * 获取美理发质量标识字符串
	 */
	public static String getHairQualityDescription(int hairQuality) {
		// Starts as "未设置" (not set), so 0, negative or unmatched codes, including combined bits
		// such as 0x03, return that text rather than an empty string. Because of this
		// getMemberHairDescription always adds a quality part once any feature is set.
		String title = "未设置";
		if (hairQuality == 0x02) {
			title = "粗硬";
		} else if (hairQuality == 0x01) {
			title = "天然卷";
		} else if (hairQuality == 0x08) {
			title = "细软";
		} else if (hairQuality == 0x04) {
			title = "中等";
		}
		return title;
	}

	public static String getHairTypeDescription(int type) {
		String defaultType = "";
		// Length codes 10001 to 10004 mean long, medium, short and braided hair; other values
		// return an empty string.
		if (type == 10001) {
			defaultType = "长发";
		} else if (type == 10002) {
			defaultType = "中发";
		} else if (type == 10003) {
			defaultType = "短发";
		} else if (type == 10004) {
			defaultType = "编发";
		}
		return defaultType;
	}

	/**
	 * 获取美理发发量标识字符串
	 */
	public static String getHairVolumeDescription(int hairVolume) {
		// Like the quality helper, unmatched codes return "未设置" instead of an empty string; 0x01
		// is thick, 0x02 medium and 0x04 thin.
		String title = "未设置";
		if (hairVolume == 0x01) {
			title = "多密";
		} else if (hairVolume == 0x02) {
			title = "中等";
		} else if (hairVolume == 0x04) {
			title = "偏少";
		}
		return title;
	}

	/**
	 * 会员类型, 2 理发师
	 */
	private int memberType;

	/**
	 * 认证
	 */
	private int isEnsure;

	/**
	 * 会员唯一标识
	 */
	private int memberId;

	/**
	 * 昵称
	 */
	private String userName;

	private String realName;

	private String password;

	private String title;

	/**
	 * 当前签名
	 */
	private String signText;
	/** The hair preference a customer writes in the profile editor. */
	private String hairDescription;

	/**
	 * 手机号码
	 */
	private String mobile;

	private String email;

	/**
	 * 第三方认证id
	 */
	private String openId;

	private int bind3rd;

	/**
	 * 渠道标识
	 */
	private int channel;

	/**
	 * 头像资源id
	 */
	private String avatarId;

	private int gender;

	/**
	 * 最后修改时间
	 */
	private int lastModifyTime;

	private int actived;

	/**
	 * 会员评级
	 */
	private int level;

	/**
	 * 会员推荐
	 */
	private int recommend;

	private int memberScore;

	/**
	 * 发廊所属省份
	 * */
	private int provinceId;

	private int areaId;

	private int cityId;

	/**
	 * 区域名称
	 * */
	private String rAreaName;
	/**
	 * 城市名称
	 * */
	private String cityName;
	/***
	 * 发廊名称
	 */
	private String salonName;

	private String salonKey;

	private int isBindMobile;

	/**
	 * 二维码
	 */
	private String twoDimensional;

	/***
	 * 理发师服务评分
	 */
	private double serviceScore;

	private String salonPhone;

	private String showMobile;

	private int worksCount;

	private int pushMessage;

	/**
	 * 动态数字信息
	 */
	private int fansNum;
	private int commentNum;
	private int twitterNum;
	private int followNum;
	private int favoriteNum;
	private int reservationNum;
	/***
	 * 发廊地址
	 */
	private String salonAddress;

	// 美理发特征
	private int hairQuality;

	private int hairFace;

	private int hairVolume;

	private int priceHairCut;

	private int pricePerm;

	private int priceDye;

	private int priceCare;

	private int salonId;

	/***
	 * 店铺距离
	 */
	private String distance;

	/**
	 * 是否关注
	 */
	private int isFollow;
	/***
	 * 开通预约
	 */
	private int isOpenReservation;

	/***
	 * 类标识
	 */
	private String classType = "MmdAppMember";

	public MmdAppMember() {

	}

	/**
	 * 获取理发师的显示地址, 城市 + 地址
	 */
	public String getBarberSalonAddress() {
		// A null or empty city or address becomes "", so the result never contains the text
		// "null"; with both missing it is the empty string.
		String city = this.cityName;
		city = StringUtils.isEmpty(this.cityName) ? "" : city;
		String address = this.salonAddress;
		address = StringUtils.isEmpty(address) ? "" : address;
		return city + address;
	}

	public String getCityDescription() {
		String desc = null;
		// Returns null unless both cityId and areaId are positive. Otherwise it builds "cityName
		// rAreaName" with one space between.
		if ((this.cityId > 0) && (this.areaId > 0)) {

			// A missing name is looked up by id and stored in the field, so later calls and
			// getCityName return the cached value without another lookup.
			if (StringUtils.isEmpty(this.rAreaName)) {
				this.rAreaName = new AreaNames().getName(areaId);
			}
			if (StringUtils.isEmpty(this.cityName)) {
				this.cityName = new AreaNames().getName(cityId);
			}
			desc = cityName + " " + rAreaName;
		}

		return desc;
	}

	private SpannableStringBuilder getMemberNumDesc(int num, String desc) {

		// The count is followed by a newline and drawn with 1.2f as ColoredText's third argument;
		// the label below it uses 1.0f and a different color resource. The two pieces are joined
		// in that order.
		ColoredText ct = new ColoredText(num + "\n", ResourceUtils.getColor(2131099649), 1.2f);

		ColoredText describeText = new ColoredText(desc, ResourceUtils.getColor(2131099656), 1.0f);

		SpannableStringBuilder text = SpannableJoiner.join(ct, describeText);

		return text;

	}

	@Override
	public MmdAppMember clone() {
		// Object.clone copies fields one by one, so the clone shares the same String references.
		// The class implements Cloneable, so the catch branch and its null return are only reached
		// if super.clone throws.
		MmdAppMember user = null;
		try {
			user = (MmdAppMember) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return user;
	}

	@Override
	public boolean equals(Object o) {
		// Only another MmdAppMember can match. The test compares openId, and a member without
		// openId matches only itself.
		if (o instanceof MmdAppMember) {
			MmdAppMember b = (MmdAppMember) o;
			return this == b || (openId != null && openId.equals(b.openId));
		}
		return false;
	}

	public int getActived() {
		return actived;
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public int getBind3rd() {
		return bind3rd;
	}

	public int getChannel() {
		return channel;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getClassType() {
		return classType;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getDistance() {
		return distance;
	}

	public String getEmail() {
		return email;
	}

	public int getFansNum() {
		return fansNum;
	}

	public SpannableStringBuilder getFansNumDesc() {

		Context context = ResourceUtils.getContext();
		// The label comes from a string resource through ResourceUtils' Context, so this must run
		// after that context is available.
		SpannableStringBuilder builder = getMemberNumDesc(this.fansNum, context.getString(2131230773));
		return builder;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public SpannableStringBuilder getFollowNumDesc() {
		Context context = ResourceUtils.getContext();
		SpannableStringBuilder builder = getMemberNumDesc(this.followNum, context.getString(2131230772));
		return builder;
	}

	public int getGender() {
		return gender;
	}

	public int getHairFace() {
		return hairFace;
	}

	public int getHairQuality() {
		return hairQuality;
	}

	public int getHairVolume() {
		return hairVolume;
	}

	public int getIsBindMobile() {
		return isBindMobile;
	}

	public int getIsEnsure() {
		return isEnsure;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public int getIsOpenReservation() {
		return isOpenReservation;
	}

	public int getLastModifyTime() {
		return lastModifyTime;
	}

	public int getLevel() {
		return level;
	}

	public SpannableStringBuilder getLikeNumDesc() {
		Context context = ResourceUtils.getContext();
		// The count shown here is favoriteNum, not a separate like counter.
		SpannableStringBuilder builder = getMemberNumDesc(this.favoriteNum, context.getString(2131230771));
		return builder;
	}

	public SpannableStringBuilder getMemberHairDescription() {
		// Returns null for memberType 2 (barber, per the field comment), so callers must handle a
		// null result.
		if (memberType == 2) {
			return null;
		}
		ArrayList<ColoredText> parts = new ArrayList<ColoredText>();
		int normalColor = ResourceUtils.getColor(2131099649);
		int grayColor = ResourceUtils.getColor(2131099655);

		// Only when all three features are 0 or negative does it return the gray placeholder
		// "您尚未设置特征" (features not set yet).
		if ((hairFace <= 0) && (hairQuality <= 0) && (hairVolume <= 0)) {
			ColoredText ct;
			ct = new ColoredText("您尚未设置特征", grayColor, 1.0f);
			parts.add(ct);
			return SpannableJoiner.join(parts);
		}
		// Example: hairFace 8, hairVolume 0, hairQuality 0 gives "瓜子脸  ", gray "发量 ", "未设置", "
		// 未设置", gray "发质". The volume and quality helpers never return an empty string, so their
		// parts are always added in this branch, while an unknown face code adds nothing.
		String faceDesc = getFaceTypeDesc(hairFace);
		String volumeDesc = getHairVolumeDescription(hairVolume);
		String qualityDesc = getHairQualityDescription(hairQuality);
		if (faceDesc.length() > 0) {
			parts.add(new ColoredText(faceDesc + "  ", normalColor, 1.0f));
		}
		if (volumeDesc.length() > 0) {
			parts.add(new ColoredText("发量 ", grayColor, 1.0f));
			parts.add(new ColoredText(volumeDesc, normalColor, 1.0f));
		}
		if (qualityDesc.length() > 0) {
			parts.add(new ColoredText("  " + qualityDesc, normalColor, 1.0f));
			parts.add(new ColoredText("发质", grayColor, 1.0f));
		}
		if (parts.size() > 0) {

			return SpannableJoiner.join(parts);
		}
		return null;
	}

	public int getMemberId() {
		return memberId;
	}

	public int getMemberScore() {
		return memberScore;
	}

	public int getMemberType() {
		return memberType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOpenId() {
		return openId;
	}

	public String getPassword() {
		return password;
	}

	public int getPriceCare() {
		return priceCare;
	}

	public int getPriceDye() {
		return priceDye;
	}

	public int getPriceHairCut() {
		return priceHairCut;
	}

	public int getPricePerm() {
		return pricePerm;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getPushMessage() {
		return pushMessage;
	}

	public String getRealName() {
		return realName;
	}

	public int getRecommend() {
		return recommend;
	}

	public int getReservationNum() {
		return reservationNum;
	}

	public String getSalonAddress() {
		return salonAddress;
	}

	public int getSalonId() {
		return salonId;
	}

	public String getSalonKey() {
		return salonKey;
	}

	public String getSalonName() {
		return salonName;
	}

	public String getSalonPhone() {
		return salonPhone;
	}

	public double getServiceScore() {
		return serviceScore;
	}

	public String getShowMobile() {
		return showMobile;
	}

	public String getSignText() {
		return signText;
	}

	public String getTitle() {
		return title;
	}

	public int getTwitterNum() {
		return twitterNum;
	}

	public SpannableStringBuilder getTwitterNumDesc() {

		Context context = ResourceUtils.getContext();
		SpannableStringBuilder builder = getMemberNumDesc(this.twitterNum, context.getString(2131230756));
		return builder;
	}

	public String getTwoDimensional() {
		return twoDimensional;
	}

	public String getUserName() {
		return userName;
	}

	public int getWorksCount() {
		return worksCount;
	}

	/**
	 * Consistent with equals: members equal by openId share its hash. Members without openId all
	 * hash to 0 but still compare equal only to themselves.
	 */
	@Override
	public int hashCode() {
		// A member without openId gives 0.
		return openId == null ? 0 : openId.hashCode();
	}

	/**
	 * 用户是否是认证理发师
	 */
	public boolean isAuthorizedBarber() {
		// True only for memberType 2 with actived equal to 5 or 6; any other actived value, or
		// another member type, gives false.
		return (this.memberType == 2 && (actived == 5 || actived == 6) ? true : false);
	}

	public boolean isCanRegister() {
		// Both userName and password must be non-empty by StringUtils.isEmpty; the other fields
		// are not checked.
		if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断当前美理发特征是否已设置
	 */
	public boolean isSetNameCard() {
		// True when any one of the three features is positive. This is the exact opposite of the
		// condition under which the two display builders show their placeholder text.
		if ((hairFace > 0) || (hairVolume > 0) || (hairQuality > 0)) {
			return true;
		} else {
			return false;
		}
	}

	public SpannableStringBuilder memberHairFaceStringBuilder() {
		if (memberType == 2) {
			return null;
		}

		int grayTextColor = ResourceUtils.getColor(2131099654);

		int whiteTextColor = ResourceUtils.getColor(2131099649);

		if ((hairFace <= 0) && (hairVolume <= 0) && (hairQuality <= 0)) {

			ColoredText coloredText = new ColoredText("你还未设置脸型、发质、发量", grayTextColor, 1.0f);

			return SpannableJoiner.join(coloredText);
		}

		// Example: hairFace 0x01, hairVolume 0, hairQuality 0x04 gives "我是", "圆脸  ", "中等", gray
		// "发质". Volume is skipped because it is not positive.
		ArrayList<ColoredText> spannableList = new ArrayList<ColoredText>();
		ColoredText coloredText = new ColoredText("我是", grayTextColor, 1.0f);
		spannableList.add(coloredText);

		if (hairFace > 0) {
			String faceType = getFaceTypeDesc(hairFace);
			faceType = faceType + "  ";
			coloredText = new ColoredText(faceType, whiteTextColor, 1.2f);
			spannableList.add(coloredText);
		}

		if (hairVolume > 0) {

			coloredText = new ColoredText(getHairVolumeDescription(hairVolume), whiteTextColor, 1.2f);
			spannableList.add(coloredText);
			coloredText = new ColoredText("发量  ", grayTextColor, 1.0f);
			spannableList.add(coloredText);

		}

		if (hairQuality > 0) {
			coloredText = new ColoredText(getHairQualityDescription(hairQuality), whiteTextColor, 1.2f);
			spannableList.add(coloredText);
			coloredText = new ColoredText("发质", grayTextColor, 1.0f);
			spannableList.add(coloredText);
		}

		return SpannableJoiner.join(spannableList);

	}

	public void readDefaultHairStyle() {
		// Fills only features that are 0 or negative: face 8 (oval), quality 4 (medium), volume 2
		// (medium). Set values are kept, and afterwards isSetNameCard returns true.
		if (hairFace <= 0) {
			hairFace = 8;
		}

		if (hairQuality <= 0) {
			hairQuality = 4;
		}

		if (hairVolume <= 0) {
			hairVolume = 2;
		}
	}

	public void setActived(int actived) {
		this.actived = actived;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public void setBind3rd(int bind3rd) {
		this.bind3rd = bind3rd;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setFavoriteNum(int favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHairFace(int hairFace) {
		this.hairFace = hairFace;
	}

	public void setHairQuality(int hairQuality) {
		this.hairQuality = hairQuality;
	}

	public void setHairVolume(int hairVolume) {
		this.hairVolume = hairVolume;
	}

	public void setIsBindMobile(int isBindMobile) {
		this.isBindMobile = isBindMobile;
	}

	public void setIsEnsure(int isEnsure) {
		this.isEnsure = isEnsure;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setIsOpenReservation(int isOpenReservation) {
		this.isOpenReservation = isOpenReservation;
	}

	public void setLastModifyTime(int lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setMemberScore(int memberScore) {
		this.memberScore = memberScore;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPriceByType(int type, int price) {
		// type 1 to 4 writes haircut, perm, dye or care price, matching getHairCutDescription's
		// codes; any other type changes nothing.
		if (type == 1) {
			priceHairCut = price;
		} else if (type == 2) {
			pricePerm = price;
		} else if (type == 3) {
			priceDye = price;
		} else if (type == 4) {
			priceCare = price;
		}
	}

	public void setPriceCare(int priceCare) {
		this.priceCare = priceCare;
	}

	public void setPriceDye(int priceDye) {
		this.priceDye = priceDye;
	}

	public void setPriceHairCut(int priceHairCut) {
		this.priceHairCut = priceHairCut;
	}

	public void setPricePerm(int pricePerm) {
		this.pricePerm = pricePerm;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setPushMessage(int pushMessage) {
		this.pushMessage = pushMessage;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setReservationNum(int reservationNum) {
		this.reservationNum = reservationNum;
	}

	public void setSalonAddress(String salonAddress) {
		this.salonAddress = salonAddress;
	}

	public void setSalonId(int salonFromId) {
		this.salonId = salonFromId;
	}

	public void setSalonKey(String salonKey) {
		this.salonKey = salonKey;
	}

	public void setSalonName(String salonName) {
		this.salonName = salonName;
	}

	public void setSalonPhone(String salonPhone) {
		this.salonPhone = salonPhone;
	}

	public void setServiceScore(double serviceScore) {
		this.serviceScore = serviceScore;
	}

	public void setShowMobile(String showMobile) {
		this.showMobile = showMobile;
	}

	public void setSignText(String signText) {
		this.signText = signText;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTwitterNum(int twitterNum) {
		this.twitterNum = twitterNum;
	}

	public void setTwoDimensional(String twoDimensional) {
		this.twoDimensional = twoDimensional;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWorksCount(int worksCount) {
		this.worksCount = worksCount;
	}

	@Override
	public String toString() {
		// Only userName, memberId and avatarId appear in the text; the password and other fields
		// are left out.
		return userName + "[" + memberId + "] avatarId : " + avatarId + "";
	}

	public SpannableStringBuilder viewBarberCommentSpannableString() {

		// Pairs the label "看评价 " (view reviews) with commentNum, both at 0.8f.
		ColoredText ct = new ColoredText("看评价 ", ResourceUtils.getColor(2131099654), 0.8f);
		ColoredText ct2 = new ColoredText(commentNum + "", ResourceUtils.getColor(2131099649), 0.8f);

		return SpannableJoiner.join(ct, ct2);
	}

	public SpannableStringBuilder viewBarberWorkInfoSpannableString() {
		// The number after "作品集：" (portfolio) is twitterNum, not worksCount;
		// viewBarberWorkSpannableString uses the same counter at 0.8f.
		ColoredText ctt = new ColoredText("作品集：", ResourceUtils.getColor(2131099655), 1.0f);
		ColoredText ctt2 = new ColoredText(twitterNum + "", ResourceUtils.getColor(2131099649), 1.0f);
		return SpannableJoiner.join(ctt, ctt2);

	}

	public SpannableStringBuilder viewBarberWorkSpannableString() {
		ColoredText ct = new ColoredText("看作品 ", ResourceUtils.getColor(2131099654), 0.8f);
		return SpannableJoiner.join(ct, new ColoredText(twitterNum + "", ResourceUtils.getColor(2131099649), 0.8f));
	}


	public void setMemberHairDescription(String hairDescription) {
		// Stores the text in hairDescription only; getMemberHairDescription builds its result from
		// hairFace, hairVolume and hairQuality instead.
		this.hairDescription = hairDescription;
	}
}
