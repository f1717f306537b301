/*
 * Holds a schedule entry keyed by barberId and dayTimestamp. It carries a description for each of
 * four services (haircut, perm, dye, care) and three price sets for them: free-window, normal and
 * original. getPriceValue is the single lookup that picks a price set by a setting code (1, 2 or
 * 4) and a service by an item code. getPriceValueByTime, getPriceDescription and
 * getOrignialPriceSpannableString all go through it. The spannable builders turn prices and hours
 * into styled text via ColoredText and SpannableJoiner. Entries sort by day and compare equal by
 * barber, day and service descriptions.
 */
package com.cyvirex.android.model;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.cyvirex.android.R;
import com.cyvirex.android.util.ColoredText;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.SpannableJoiner;
import com.cyvirex.android.util.StringUtils;

public class MmdAppSchedule extends MmdAppBean implements Cloneable,
		Comparable<MmdAppSchedule> {
	private static final long serialVersionUID = -3272934458652790595L;
	private int discountId;
	private int discountType;
	private String hairCutContent;
	private String dyeContent;
	private String permContent;
	private String careContent;
	private int normalStartTime;
	private int normalEndTime;
	private int normalHaircutPrice;
	private int normalPermPrice;
	private int normalDyePrice;
	private int normalCarePrice;
	private String freeContent;
	/**
	 * freeStartTime and freeEndTime are inclusive bounds. A time between them selects the free
	 * price set in getPriceValueByTime and isFreeTimeByTimeValue.
	 */
	private int freeStartTime;
	private int freeEndTime;
	private int freeHaircutPrice;
	private int freePermPrice;
	private int freeDyePrice;
	private int freeCarePrice;
	/**
	 * The original prices are the baseline that getPriceDescription divides by when it computes
	 * the discount.
	 */
	private int originalHaircutPrice;
	private int originalPermPrice;
	private int originalDyePrice;
	private int originalCarePrice;
	private int dayTimestamp;
	private int weekDay;
	private String normalContent;
	private int barberId;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int compareTo(MmdAppSchedule another) {
		return this.getDayTimestamp() - another.getDayTimestamp();
	}

	/**
	 * Equality compares the four content strings, barberId and dayTimestamp, matching hashCode.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof MmdAppSchedule) {
			MmdAppSchedule other = (MmdAppSchedule) object;
			return this.getBarberId() == other.getBarberId()
					&& this.getDayTimestamp() == other.getDayTimestamp()
					&& sameContent(hairCutContent, other.hairCutContent)
					&& sameContent(dyeContent, other.dyeContent)
					&& sameContent(permContent, other.permContent)
					&& sameContent(careContent, other.careContent);
		} else {
			return false;
		}
	}

	/**
	 * Treats null and empty as the same value, so null against "" is equal. hashCode skips empty
	 * strings for the same reason, which keeps the two methods consistent.
	 */
	private static boolean sameContent(String a, String b) {
		if (StringUtils.isEmpty(a)) {
			return StringUtils.isEmpty(b);
		}
		return a.equals(b);
	}

	public int getBarberId() {
		return barberId;
	}

	public String getCareContent() {
		return careContent;
	}

	public int getDayTimestamp() {
		return dayTimestamp;
	}

	public int getDiscountId() {
		return discountId;
	}

	public int getDiscountType() {
		return discountType;
	}

	public String getDyeContent() {
		return dyeContent;
	}

	public int getFreeCarePrice() {
		return freeCarePrice;
	}

	public String getFreeContent() {
		return freeContent;
	}

	public int getFreeDyePrice() {
		return freeDyePrice;
	}

	public int getFreeEndTime() {
		return freeEndTime;
	}

	public int getFreeHaircutPrice() {
		return freeHaircutPrice;
	}

	public int getFreePermPrice() {
		return freePermPrice;
	}

	public int getFreeStartTime() {
		return freeStartTime;
	}

	public String getHairCutContent() {
		return hairCutContent;
	}

	/**
	 * Accepts hours 0 to 24 inclusive and returns null outside that range. Hours from 12 get the
	 * afternoon prefix and those above 12 drop by 12, so 12 gives 下午12:00 and 15 gives 3:00,
	 * while 24 is midnight, 上午0:00. The prefix is drawn at 0.8 size.
	 */
	public SpannableStringBuilder getHoursSpannableString(int hour) {
		if (hour < 0 || hour > 24) {
			return null;
		}
		String sign = "上午";
		hour %= 24;
		if (hour >= 12) {
			sign = "下午";
			if (hour > 12) {
				hour -= 12;
			}
		}
		// Both parts use the text_contrast_light colour and differ only in size.
		return SpannableJoiner.join(
				new ColoredText(sign, ResourceUtils.getColor(R.color.text_contrast_light), 0.8F),
				new ColoredText(String.format("%d:00", hour), ResourceUtils.getColor(R.color.text_contrast_light), 1.0F)
				);
	}

	public int getNormalCarePrice() {
		return normalCarePrice;
	}

	public String getNormalContent() {
		return normalContent;
	}

	public int getNormalDyePrice() {
		return normalDyePrice;
	}

	public int getNormalEndTime() {
		return normalEndTime;
	}

	public int getNormalHaircutPrice() {
		return normalHaircutPrice;
	}

	public int getNormalPermPrice() {
		return normalPermPrice;
	}

	public int getNormalStartTime() {
		return normalStartTime;
	}

	public int getOriginalCarePrice() {
		return originalCarePrice;
	}

	public int getOriginalDyePrice() {
		return originalDyePrice;
	}

	public int getOriginalHaircutPrice() {
		return originalHaircutPrice;
	}

	public int getOriginalPermPrice() {
		return originalPermPrice;
	}

	public SpannableString getOrignialPriceSpannableString(int scheduleItem) {
		// Reads the normal price set (setting 2), not the original set (setting 4). A result of 0
		// or less, including the 0 returned for an unknown item code, yields null.
		int orignialNormalPrice = this.getPriceValue(
				2, scheduleItem);
		if (orignialNormalPrice <= 0) {
			return null;
		} else {
			ColoredText text = new ColoredText("平日价:" + orignialNormalPrice, ResourceUtils
					.getContext().getResources()
					.getColor(R.color.text_contrast_light), 1.0F);
			text.bold = true;
			return text.build();
		}
	}

	public String getPermContent() {
		return permContent;
	}

	public SpannableStringBuilder getPriceDescription(
			int operatedPriceSetting,int scheduleItem) {
		// Worked case: a providePrice of 60 and an original price of 80 give a discount of
		// 60*10/80 = 7.5, so the text reads ¥:60/7.5折.
		int providePrice = this.getPriceValue(
				operatedPriceSetting, scheduleItem);
		int orignialPrice = this.getPriceValue(4, scheduleItem);
		// A negative original price gives no description at all. Zero is allowed, but it leaves
		// discount at 0, so only the price is shown.
		if (orignialPrice < 0) {
			return null;
		}
		float discount = 0;
		if(orignialPrice > 0){
			discount = (float) (providePrice * 10.0 / (orignialPrice * 1.0));
		}
		// A discount counts only when it is strictly between 0 and 10. A price equal to or above
		// the original, or a zero price, therefore shows no slash and no 折 part.
		boolean hasDiscount = discount > 0 ? discount < 10 ? true : false
				: false;
		int color = ResourceUtils.getColor(R.color.discount_text);
		ColoredText priceText = new ColoredText("\u00a5:" + providePrice
				+ (hasDiscount ? "/" : ""), color, 1.3F);
		// Stays null when there is no discount and is passed to the joiner as null.
		ColoredText disCountText = null;
		if (hasDiscount) {
			disCountText = new ColoredText(String.format("%.1f", discount) + "折", color, 1.3F);
		}
		return SpannableJoiner.join(priceText, disCountText);
	}

	/**
	 * 获取对应类型的价格值(单位:￥元)
	 */
	public int getPriceValue(int operatedPriceSetting,int scheduleItem) {
		int haircutPrice = 0;
		int permPrice = 0;
		int dyePrice = 0;
		int carePrice = 0;
		// Setting 1 picks the free-window prices, 2 the normal prices and 4 the original prices.
		// Any other setting leaves all four prices at 0.
		if (operatedPriceSetting == 1) {
			haircutPrice = this.freeHaircutPrice;
			permPrice = this.freePermPrice;
			dyePrice = this.freeDyePrice;
			carePrice = this.freeCarePrice;
		} else if (operatedPriceSetting == 2) {
			haircutPrice = this.normalHaircutPrice;
			permPrice = this.normalPermPrice;
			dyePrice = this.normalDyePrice;
			carePrice = this.normalCarePrice;
		} else if (operatedPriceSetting == 4) {
			haircutPrice = this.originalHaircutPrice;
			permPrice = this.originalPermPrice;
			carePrice = this.originalCarePrice;
			dyePrice = this.originalDyePrice;
		}
		// Item codes are 1 haircut, 2 perm, 3 dye and 4 care. Any other code returns 0, whatever
		// the setting.
		return scheduleItem == 1 ? haircutPrice
				: scheduleItem == 3 ? dyePrice
						: scheduleItem == 2 ? permPrice
								: scheduleItem == 4 ? carePrice
										: 0;
	}

	public int getPriceValueByTime(int fromTime, int contentType) {
		// Defaults to the normal set (2) and switches to the free set (1) when fromTime is inside
		// the inclusive free window. For example, a window of 10 to 14 gives free prices at 14 and
		// normal prices at 15.
		int operatedPriceType = 2;
		if (fromTime >= this.freeStartTime && fromTime <= this.freeEndTime) {
			operatedPriceType = 1;
		}
		return getPriceValue(operatedPriceType, contentType);
	}

	public String getScheduleDescription(int contentType) {
		String content = null;
		// Uses the same item codes as getPriceValue. An unknown code returns null.
		switch (contentType) {
		case 1:
			content = this.hairCutContent;
			break;
		case 2:
			content = this.permContent;
			break;
		case 3:
			content = this.dyeContent;
			break;
		case 4:
			content = this.careContent;
			break;
		}
		return content;
	}

	public int getWeekDay() {
		return weekDay;
	}

	@Override
	public int hashCode() {
		// Adds the hashes of non-empty descriptions only, so null and empty contribute nothing,
		// just as sameContent treats them as equal. barberId (doubled) and dayTimestamp are added
		// last.
		int hc = 0;
		if (!StringUtils.isEmpty(hairCutContent)) {
			hc += hairCutContent.hashCode();
		}
		if (!StringUtils.isEmpty(dyeContent)) {
			hc += dyeContent.hashCode();
		}
		if (!StringUtils.isEmpty(permContent)) {
			hc += permContent.hashCode();
		}
		if (!StringUtils.isEmpty(careContent)) {
			hc += careContent.hashCode();
		}
		hc += getBarberId() * 2 + getDayTimestamp();
		return hc;
	}

	/**
	 * Applies the same inclusive test that getPriceValueByTime uses. If freeStartTime is greater
	 * than freeEndTime, no value passes.
	 */
	public boolean isFreeTimeByTimeValue(int timeValue) {
		if (timeValue >= freeStartTime && timeValue <= freeEndTime) {
			return true;
		} else {
			return false;
		}
	}

	public void setBarberId(int barberId) {
		this.barberId = barberId;
	}

	public void setCareContent(String careContent) {
		this.careContent = careContent;
	}

	public void setDayTimestamp(int dayTimestamp) {
		this.dayTimestamp = dayTimestamp;
	}

	public void setDiscountId(int discountId) {
		this.discountId = discountId;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public void setDyeContent(String dyeContent) {
		this.dyeContent = dyeContent;
	}

	public void setFreeCarePrice(int freeCarePrice) {
		this.freeCarePrice = freeCarePrice;
	}

	public void setFreeContent(String freeContent) {
		this.freeContent = freeContent;
	}

	public void setFreeDyePrice(int freeDyePrice) {
		this.freeDyePrice = freeDyePrice;
	}

	public void setFreeEndTime(int freeEndTime) {
		this.freeEndTime = freeEndTime;
	}

	public void setFreeHaircutPrice(int freeHaircutPrice) {
		this.freeHaircutPrice = freeHaircutPrice;
	}

	public void setFreePermPrice(int freePermPrice) {
		this.freePermPrice = freePermPrice;
	}

	public void setFreeStartTime(int freeStartTime) {
		this.freeStartTime = freeStartTime;
	}

	public void setHairCutContent(String hairCutContent) {
		this.hairCutContent = hairCutContent;
	}

	public void setNormalCarePrice(int normalCarePrice) {
		this.normalCarePrice = normalCarePrice;
	}

	public void setNormalContent(String normalContent) {
		this.normalContent = normalContent;
	}

	public void setNormalDyePrice(int normalDyePrice) {
		this.normalDyePrice = normalDyePrice;
	}

	public void setNormalEndTime(int normalEndTime) {
		this.normalEndTime = normalEndTime;
	}

	public void setNormalHaircutPrice(int normalHaircutPrice) {
		this.normalHaircutPrice = normalHaircutPrice;
	}

	public void setNormalPermPrice(int normalPermPrice) {
		this.normalPermPrice = normalPermPrice;
	}

	public void setNormalStartTime(int normalStartTime) {
		this.normalStartTime = normalStartTime;
	}

	public void setOriginalCarePrice(int originalCarePrice) {
		this.originalCarePrice = originalCarePrice;
	}

	public void setOriginalDyePrice(int originalDyePrice) {
		this.originalDyePrice = originalDyePrice;
	}

	public void setOriginalHaircutPrice(int originalHaircutPrice) {
		this.originalHaircutPrice = originalHaircutPrice;
	}

	public void setOriginalPermPrice(int originalPermPrice) {
		this.originalPermPrice = originalPermPrice;
	}

	public void setPermContent(String permContent) {
		this.permContent = permContent;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	@Override
	public String toString() {
		// Includes only barberId, so a barberId of 7 gives S_7_S and entries for different days
		// print the same.
		return "S_" + this.barberId + "_S";
	}

}
