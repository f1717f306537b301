/*
 * Holds one booking's fields and turns them into display text, either as spans built from
 * ColoredText pieces joined by SpannableJoiner or as plain strings. The status checks read the
 * actived code, and for codes 1 and 2 they also compare reserveTime, in seconds, with the current
 * time. Several methods look up the booked stylist in the UserSession singleton by barberId and
 * return null when no member is found, so callers must handle null. The day and hour methods split
 * reserveTime at multiples of 86400 seconds and shift hours by 8. The static builders depend only
 * on the session's reservation-open flag and on resource colors.
 */
package com.cyvirex.android.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.util.ColoredText;
import com.cyvirex.android.util.DateTimeParts;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.SpannableJoiner;
import com.cyvirex.android.util.StringUtils;

import java.util.ArrayList;

public class MmdAppReservation extends MmdAppBean {

	private static final long serialVersionUID = -2701204544940471516L;

	/**
	 * Status code as the methods below read it: 3 is finished, 1 and 2 become finished once
	 * reserveTime has passed, and 4 through 8 are invalid.
	 */
	private int actived;
	private int barberId;
	private String content;
	private int createtime;
	private int customId;
	private String customName;
	private int discountId;
	private int hairCutType;
	private String invalidReason;
	private int isAlreadyComment;
	private String mobile;
	private String orderNO;
	private int originalPrice;
	private int reservationId;
	private int reservationPrice;
	/**
	 * Seconds since the epoch. The code multiplies it by 1000L to get milliseconds for
	 * DateTimeParts and compares it directly with the current time in seconds.
	 */
	private int reserveTime;
	private int type;
    private String verifyCode;
	
	/**
	 * The session's reservation-open flag picks one of two messages, and both branches end or
	 * continue with the same linked account piece.
	 */
	public static SpannableStringBuilder notOpenReservationDetailSpannableString(
			final Context context) {
		final int colorTextWeak = ResourceUtils
				.getColor(R.color.site_main_dark);
		final int colorTextStrong = ResourceUtils.getColor(R.color.site_main);

		SpannableStringBuilder builder = null;

		UserSession session = UserSession.getInstance();
		if (session.isReservationOpen()) {
			ColoredText wechatAccount = new ColoredText("lejian00", colorTextStrong, 1f);
			// The link and context are set on the piece before join, so they are already in place
			// when the piece is built into the result.
			wechatAccount.link = "mmd://weixin/";
			wechatAccount.context = context;
			builder = SpannableJoiner.join(
					new ColoredText("您还未开通预约服务功能\n", colorTextWeak, 1F),
					new ColoredText("乐剪微信账号:", colorTextWeak, 1F),
					wechatAccount);
		} else {
			final int colorTextStrongOrange = ResourceUtils
					.getColor(R.color.site_text_dark);
			ColoredText wechatAccount = new ColoredText("lejian00", colorTextStrong, 1f);
			wechatAccount.link = "mmd://weixin/";
			wechatAccount.context = context;
			builder = SpannableJoiner
					.join(new ColoredText("如果您所在城市有特别喜欢的沙龙，请加我们微信公众号:",
							colorTextStrongOrange, 1F),
							wechatAccount,
							new ColoredText(
									"并告知沙龙名称。如果您是第一个告诉我们的人，沙龙开通特惠服务后，我们将赠送50元现金，让您惠上更惠哦！",
									colorTextStrongOrange, 1F));
		}
		return builder;
	}

	/**
	 * The same session flag chooses the title text, which is drawn at 1.2 times the normal size.
	 */
	public static SpannableString notOpenReservationTitleSpannableString() {
		SpannableString title = null;
		final int textSpan = ResourceUtils
				.getColor(R.color.site_main);
		if (UserSession.getInstance().isReservationOpen()) {
			title = new ColoredText("您还未开通预约功能", textSpan, 1.2f).build();
		} else {
			title =  new ColoredText(
					"当前仅部分城市开通预约服务，更多城市陆续加入中~~~",
					textSpan, 1.2f).build();
		}
		
		return title;
	}

	/**
	 * 得到 “预约取消请拨打 客服电话” 的一段话
	 */
	public static SpannableStringBuilder serviceCallStringBuilder() {
		final int colorTextStrongOrange = ResourceUtils
				.getColor(R.color.site_text_dark);
		final int colorTextStrong = ResourceUtils
				.getColor(R.color.site_main);
		// Joins two pieces: the label in the dark text color and the number in the main color.
		return SpannableJoiner.join(new ColoredText("预约取消请拨打", colorTextStrongOrange,
				1F), new ColoredText("4001234567", colorTextStrong, 1F));
	}

	/**
	 * 得到  沙龙地址 的一段话
	 */
	public SpannableStringBuilder barberSalonAddressSpannableString() {
		UserSession session = UserSession.getInstance();
		// The stylist is resolved from the shared session on every call, and the method returns
		// null instead of a partial span when the lookup fails.
		MmdAppMember barber = session.findMember(barberId);
		if (barber == null) {
			return null;
		}
		return SpannableJoiner.join(
				new ColoredText("地址：", ResourceUtils.getColor(R.color.site_text_normal),
						1f), new ColoredText(barber.getSalonAddress(), ResourceUtils
						.getColor(R.color.site_text_dark), 1f));
	}
	
	/**
	 * 得到  沙龙名 的一段话
	 */
	public SpannableStringBuilder barberSalonNameSpannableString() {
		UserSession session = UserSession.getInstance();
		// Uses the same lookup and the same null return as the address span, with the salon name
		// as the value.
		MmdAppMember barber = session.findMember(barberId);
		if (barber == null) {
			return null;
		}
		return SpannableJoiner.join(new ColoredText("沙龙：", ResourceUtils
				.getColor(R.color.site_text_normal), 1f), new ColoredText(
				barber.getSalonName(), ResourceUtils
						.getColor(R.color.site_text_dark), 1f));
	}
	
	/* 属性setter和getter */

	public int getActived() {
		return actived;
	}

	public int getBarberId() {
		return barberId;
	}

	public String getContent() {
		return content;
	}

	public int getCreatetime() {
		return createtime;
	}

	public int getCustomId() {
		return customId;
	}

	public String getCustomName() {
		return customName;
	}

	public int getDiscountId() {
		return discountId;
	}

	public int getHairCutType() {
		return hairCutType;
	}

	public String getInvalidReason() {
		return invalidReason;
	}

	public int getIsAlreadyComment() {
		return isAlreadyComment;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public int getOriginalPrice() {
		return originalPrice;
	}

	public int getReservationId() {
		return reservationId;
	}

	public int getReservationPrice() {
		return reservationPrice;
	}

	public int getReserveTime() {
		return reserveTime;
	}

	public int getType() {
		return type;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	/**
	 * Any code other than 1, 2 or 3 returns false regardless of time. Example: actived 2,
	 * reserveTime 1000 and now 1001 gives true.
	 */
	public boolean isFinishedReservation() {
		boolean isFinished = false;
		if (actived == 3) {
			isFinished = true;
		} else if (actived == 2 || actived == 1) {
			// 状态为 2 或 1 时，已过预约时间也算完成
			DateTimeParts dtp = new DateTimeParts(0L);
			final long nowSeconds = dtp.getNowSeconds();

			// The comparison is strict, so at exactly reserveTime the booking is not yet finished.
			if (nowSeconds > reserveTime) {
				isFinished = true;
			}
		}
		return isFinished;
	}

	/**
	 * Only codes 4 to 8 inclusive count as invalid, so a booking with code 1 or 2 that is still in
	 * the future is neither finished nor invalid.
	 */
	public boolean isInvalidReservation() {
		boolean isInvalid = false;
		if (actived == 6 || actived == 8
				|| actived == 5 || actived == 4
				|| actived == 7) {
			isInvalid = true;
		}
		return isInvalid;
	}

	/**
	 * 界面中显示的提交会员预约的那一天，要去除时分秒
	 * 
	 * @return spannablestring
	 */
	public SpannableStringBuilder reservationDaySpannableString() {
		// Drops the seconds past the last multiple of 86400. Example: 90000 becomes 86400, which
		// is 86400000 ms after the multiply below.
		long reservationDate = reserveTime - (reserveTime % 86400);
		// The multiply happens on the long variable, so the millisecond value does not overflow
		// int.
		reservationDate *= 1000;
		DateTimeParts dtp = new DateTimeParts(reservationDate);
		final int month = dtp.getMonth();
		final int day = dtp.getDay();
		final String dayLabel = dtp.getDayLabel();
		return SpannableJoiner.join(
				new ColoredText(dayLabel + " ", ResourceUtils.getColor(R.color.site_text_normal), 1.5f),
				new ColoredText(String.format("%02d月%02d日", month, day) + " ",
						ResourceUtils.getColor(R.color.site_text_normal), 1.5f));
	}

	/**
	 * 界面中显示的提交会员预约的那一天的小时，要以 上/下午 的标识显示
	 * 
	 * @return spannablestring
	 */
	public SpannableStringBuilder reservationHourSpannableString() {
		SpannableStringBuilder builder = null;
		// Example: a remainder of 36000 gives hour 10, and the +8 below makes it 18, which
		// displays as "下午 6:00". Minutes are dropped by the integer division.
		int reservationHour = reserveTime % 86400;
		reservationHour = reservationHour / 3600;
		reservationHour += 8;// 拆分成只代表某一天的 小时
		// Shifted values above 24 (raw hours 17 to 23) and negative ones return null. A value of
		// exactly 24 passes and becomes 0 through the modulo.
		if (reservationHour < 0 || reservationHour > 24) {
			return null;
		} else {
			String specifier = "上午";
			reservationHour %= 24;
			// 12 stays 12 with 下午, and 13 to 23 become 1 to 11.
			if (reservationHour >= 12) {
				if (reservationHour > 12) {
					reservationHour -= 12;
				}
				specifier = "下午";
			}
			builder = SpannableJoiner.join(
					new ColoredText(specifier + " ", ResourceUtils.getColor(R.color.site_text_normal),
							1.5f), new ColoredText(String.format("%d:00", reservationHour),
							ResourceUtils.getColor(R.color.site_text_normal), 1.5f));
		}
		return builder;
	}

	public SpannableStringBuilder reservationNoSpannableString() {
		// Only a null order number yields null; an empty string still builds the label span.
		if (orderNO == null) {
			return null;
		}
		return SpannableJoiner.join(new ColoredText("单号：", ResourceUtils
				.getColor(R.color.site_text_normal), 1f), new ColoredText(orderNO, ResourceUtils
				.getColor(R.color.site_text_dark), 1f));
	}

	public SpannableStringBuilder reservationPriceSpannableString() {
		SpannableStringBuilder builder;
		// A negative price gives null, while zero prints as "¥ 0".
		if (reservationPrice < 0) {
			builder = null;
		} else {
			ArrayList<ColoredText> list = new ArrayList<ColoredText>();
			list.add(new ColoredText(String.format("¥ %d", reservationPrice),
					ResourceUtils.getColor(R.color.site_main), 0.9f));
			// The discount suffix appears only when the original price is positive and above the
			// charged price. Example: 80 of 100 gives 0.8, which is shown as "/8.0折". Equal or
			// lower originals add nothing.
			if (originalPrice > 0 && (originalPrice - reservationPrice > 0)) {
				// Multiplying by 1.0f forces float division, whereas int division would give 0 for
				// any discount.
				float dis = 1.0f * reservationPrice / originalPrice; // 折扣的数字形式
				list.add(new ColoredText(String.format("/%.1f折", dis * 10),
						ResourceUtils.getColor(R.color.site_main), 0.9f));
			}
			builder = SpannableJoiner.join(list);
		}
		return builder;
	}
	
	/**
	 * 得到 "¥ 80/8.0折" 形式的字符串
	 */
	public String reservationPriceString() {
		String str;
		// Follows the same null, zero and discount rules as the span version and returns plain
		// text.
		if (reservationPrice < 0) {
			str = null;
		} else {
			str = String.format("¥ %d", reservationPrice);
			if (originalPrice > 0 && (originalPrice - reservationPrice > 0)) {
				float dis = 1.0f * reservationPrice / originalPrice; // 折扣的数字形式
				str += String.format("/%.1f折", dis * 10);
			}
		}
		return str;
	}

	
	/**
	 * 得到预约时间的一段话，形如 "02月14日 ... 18:00"
	 */
	public SpannableStringBuilder reservationTimeSpannableString() {
		final ColoredText labelTime = new ColoredText("时间：", ResourceUtils
				.getColor(R.color.site_text_normal), 1f);
		// The 1000L makes the multiply long; in int, seconds times 1000 overflows for most epoch
		// values.
		long reservationDate = reserveTime * 1000L;
		DateTimeParts dtp = new DateTimeParts(reservationDate);
		final int month = dtp.getMonth();
		final int day = dtp.getDay();
		final String week = dtp.getWeekdayName();
		int hour = dtp.getHour();

		// The hour comes from DateTimeParts rather than the +8 arithmetic of the hour span, and
		// minutes always print as 00.
		String str = String.format("%02d月%02d日 %s %s %02d:00", month,
				day, dtp.getDayLabel(), week, hour);
		SpannableStringBuilder reservationTime = SpannableJoiner.join(
				new ColoredText(str, ResourceUtils.getColor(R.color.site_text_dark),
						0.9f));
		return reservationTime;
	}
	
	/**
	 * 得到预约时间的字符串
	 */
	public String reservationTimeString() {
		long reservationDate = reserveTime * 1000L;
		DateTimeParts dtp = new DateTimeParts(reservationDate);
		final int month = dtp.getMonth();
		final int day = dtp.getDay();
		final String week = dtp.getWeekdayName();
		int hour = dtp.getHour();

		// The day label comes first here, and the day is space-padded to width 2 rather than
		// zero-padded.
		String str = String.format("%s %02d月%2d日 %s %02d:00", dtp.getDayLabel(), month,
				day, week, hour);
		return str;
	}
	/* 属性setter和getter */
	public void setActived(int actived) {
		this.actived = actived;
	}

	public void setBarberId(int barberId) {
		this.barberId = barberId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}

	public void setCustomId(int customId) {
		this.customId = customId;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setDiscountId(int discountId) {
		this.discountId = discountId;
	}

	public void setHairCutType(int hairCutType) {
		this.hairCutType = hairCutType;
	}

	public void setInvalidReason(String invalidReason) {
		this.invalidReason = invalidReason;
	}

	public void setIsAlreadyComment(int isAlreadyComment) {
		this.isAlreadyComment = isAlreadyComment;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public void setOriginalPrice(int originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setReservationId(int reservationId) {
		this.reservationId = reservationId;
	}

	public void setReservationPrice(int reservationPrice) {
		this.reservationPrice = reservationPrice;
	}

	public void setReserveTime(int reserveTime) {
		this.reserveTime = reserveTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}


	/** Same as getReservationId (the pay screen's name for it). */
	public int getId() {
		return reservationId;
	}

	/** The booked stylist's avatar id, null while no answer brought the stylist. */
	public String getBarberAvatar() {
		// Each of these three accessors repeats the session lookup by barberId on every call and
		// returns null when no member is found.
		MmdAppMember barber = UserSession.getInstance().getMember(barberId);
		return barber == null ? null : barber.getAvatarId();
	}

	public String getBarberName() {
		MmdAppMember barber = UserSession.getInstance().getMember(barberId);
		return barber == null ? null : barber.getUserName();
	}

	public String getSalonAddress() {
		MmdAppMember barber = UserSession.getInstance().getMember(barberId);
		return barber == null ? null : barber.getSalonAddress();
	}

	/** The service's label (haircut, perm, dye, care). */
	public String getReservationHaircut() {
		return StringUtils.format(hairCutType);
	}

	/** The booked day, as "MM月dd日". */
	public String getReservationDate() {
		// Uses the same day truncation as reservationDaySpannableString. The difference is
		// computed in int and then widened by 1000L.
		DateTimeParts dtp = new DateTimeParts((reserveTime - (reserveTime % 86400)) * 1000L);
		return String.format("%02d月%02d日", dtp.getMonth(), dtp.getDay());
	}

	/** 1 morning (before 12), 2 afternoon (before 18), 3 evening, by the hour the day view shows. */
	public int getReservationPeriod() {
		// Example: a remainder of 7200 gives 2+8=10, so period 1; 36000 gives 18, so period 3.
		// Every shifted hour from 18 up to 31 returns 3.
		int hour = (reserveTime % 86400) / 3600 + 8;
		return hour < 12 ? 1 : hour < 18 ? 2 : 3;
	}
}
