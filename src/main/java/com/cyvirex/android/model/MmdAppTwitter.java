/*
 * Holds one entry's data on top of the inherited shared fields: hair attributes, counters,
 * comments, reactions, tags and image size. It also turns these into display text and layout. Face
 * shape and hair volume are bit masks. The toggle methods change them one bit at a time and refuse
 * to clear the only selected bit. The static helpers turn the masks back into comma-joined labels
 * that getHairDescription combines. Three preset methods put the hair fields into fixed states.
 * Equality follows the inherited twitterId.
 */
package com.cyvirex.android.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;

import com.cyvirex.android.R;
import com.cyvirex.android.util.DateTimeParts;
import com.cyvirex.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MmdAppTwitter extends MmdAppTwitterBean {
	private static final long serialVersionUID = -4467254306578107269L;
	
	/**
	 * hairGender starts at 1, so a new object passes the non-zero check in getHairDescription.
	 * hairFace uses bits 1, 2, 4 and 8, and hairVolume uses bits 1, 2 and 4.
	 */
	private int hairGender = 1, hairFace, hairVolume, isSaveToWork, isOriginal, isFavorite;
	private int commentCount, favoriteCount, emotionCount, myEmotionValue, shareTo, easyStyle;
	private String twitterKey;
	private int hairCutType;
	private int hairType;
	private int priceValue;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Stays null until setCommentList runs or addCommentToTwitter creates it, so readers must
	 * expect null.
	 */
	private List<MmdAppTwitterComment> commentList;
	private List<MmdAppTwitterComment> emotionList;
	private List<MmdAppTag> tagList;

	/**
	 * True only when hairFace is exactly one of the four single bits. A combined mask such as 3,
	 * or an empty 0, gives false.
	 */
	private boolean isSelectOnlyOneFaceType() {
		return hairFace == 2 || hairFace == 8 || hairFace == 1
				|| hairFace == 4;
	}
	
	/**
	 * True only when hairVolume is exactly 1, 2 or 4. Masks such as 6, or 0, give false.
	 */
	private boolean isSelectOnlyOneHairVolume() {
		return hairVolume == 1 || hairVolume == 4 || hairVolume == 2;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public List<MmdAppTwitterComment> getCommentList() {
		return commentList;
	}

	public int getEasyStyle() {
		return easyStyle;
	}

	public int getEmotionCount() {
		return emotionCount;
	}

	public List<MmdAppTwitterComment> getEmotionList() {
		return emotionList;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public int getHairCutType() {
		return hairCutType;
	}

	/**
	 * 适合: 脸型,发量
	 */
	public String getHairDescription() {
		// A zero gender, as set by retsetHairInfoForBarberOriginalWork, yields null. Otherwise the
		// face labels come first, then the volume label with its suffix. The heading is prefixed
		// only if something was appended, so when both masks are 0 the result is an empty string.
		if (hairGender == 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		if (hairFace > 0) {
			String faceDesc = getFaceDesc(hairFace);
			builder.append(faceDesc);
		}
		if (hairVolume > 0) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			String hairVolumeDesc = getHairVolumeDesc(hairVolume);
			builder.append(hairVolumeDesc).append("发量");
		}
		if (builder.length() > 0) {
			builder.insert(0, "适合: ");
		}
		return builder.toString();
	}

	/*
	 * 脸型(1:圆脸, 2:长脸, 4:方脸, 8:瓜子脸)
	 */
	public static String getFaceDesc(int faceValue) {
		// Labels go in bit order 1, 2, 8, 4, not numeric order. For example, 12 gives the bit-8
		// label and then the bit-4 label. Zero or negative input returns null. A positive value
		// with none of these bits, such as 16, returns an empty string.
		String faceDesc = null;
		if (faceValue > 0) {
			StringBuilder builder = new StringBuilder();
			if ((faceValue & 1) == 1) {
				builder.append("圆脸");
			}
			if ((faceValue & 2) == 2) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append("长脸");
			}
			if ((faceValue & 8) == 8) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append("瓜子脸");
			}
			if ((faceValue & 4) == 4) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append("方脸");
			}
			faceDesc = builder.toString();
		}
		return faceDesc;
	}

	public int getHairFace() {
		return hairFace;
	}

	public int getHairGender() {
		return hairGender;
	}

	public int getHairType() {
		return hairType;
	}

	public int getHairVolume() {
		return hairVolume;
	}

	/*
	 * (1:多密,2:中等 ,4:偏少)
	 */
	public static String getHairVolumeDesc(int hairVolume) {
		// Returns one label even when several bits are set. Bit 1 wins over 4, and 4 wins over 2,
		// so 6 gives the bit-4 label and 3 gives the bit-1 label. It returns null for 0, for
		// negatives, or when none of these bits is set.
		String hairVolumeDesc = null;
		if (hairVolume > 0) {
			if ((hairVolume & 1) == 1) {
				hairVolumeDesc = "多密";
			} else if ((hairVolume & 4) == 4) {
				hairVolumeDesc = "偏少";
			} else if ((hairVolume & 2) == 2) {
				hairVolumeDesc = "中等";
			}
		}
		return hairVolumeDesc;
	}

	/**
	 * (1:天然卷,2:粗硬, 4:中等, 8:细软)
	 */
	public static String getHairQualityDesc(int hairTypeValue) {
		// Unlike the two helpers above, this matches the whole value exactly, so a combined value
		// such as 3 returns null.
		String hairQualityDesc = null;
		if (hairTypeValue > 0) {
			switch (hairTypeValue) {
			case 1:
				hairQualityDesc = "天然卷";
				break;
			case 2:
				hairQualityDesc = "粗硬";
				break;
			case 4:
				hairQualityDesc = "中等";
				break;
			case 8:
				hairQualityDesc = "细软";
				break;
			default:
				break;
			}
		}
		return hairQualityDesc;
	}

	public SpannableString getHomepageTimeDescription() {
		// createtime is treated as seconds and converted to milliseconds for DateTimeParts.
		long timeMillis = getCreatetime()* 1000L;
		DateTimeParts parts = new DateTimeParts(timeMillis);
		int month = parts.getMonth();
		int day = parts.getDay();
		int hour = parts.getHour();
		int minute = parts.getMinute();
		
		// The %02d padding fixes the layout: "HH:mm" sits at indices 0-4, the newline at 5, and
		// the six date characters at 6-11. The span ranges below rely on these positions.
		String dateValues = String.format("%02d:%02d\n%02d月%02d日", hour, minute, month, day);
		SpannableString timeDescription = new SpannableString(dateValues);
		Context context = ResourceUtils.getContext();
		// The time is colored red-secondary and the date green. The size spans then set the time
		// to 25 px and the date to 10 dip, because the true flag means dip.
		timeDescription.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pastel_red_secondary)), 0, 5, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		
		timeDescription.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pastel_green)), 6, 12, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		timeDescription.setSpan(new AbsoluteSizeSpan(25), 0, 5, 34);
		timeDescription.setSpan(new AbsoluteSizeSpan(10, true), 6, 12, 34);
		return timeDescription;
	}
	
	public int getImageHeight() {
		return imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public LinearLayout.LayoutParams getImageLayoutParams() {
		// reSize image if too large
		float maxSide = 320.0f;
		// Width starts as the raw width and height as 320. Each branch overrides one or both, so
		// the longer side is capped at 320 and the aspect ratio is kept.
		float newTwitterWidth = imageWidth;
		float newTwitterHeight = maxSide;
		// A zero height gives a 320 by 320 box.
		if (imageHeight == 0 && imageHeight == 0) {
			newTwitterWidth = maxSide;
		} else if(imageHeight > imageWidth) {
			if (imageHeight > maxSide) {
				// Tall case: an image 400 wide and 800 tall becomes 160 by 320, and the height
				// keeps its initial 320.
				newTwitterWidth = (float) ((maxSide/ (imageHeight* 1.0))* imageWidth);
			} else {
				newTwitterHeight = imageHeight;
			}
		} else {
			if (imageWidth > maxSide) {
				// Wide or square case: 640 by 480 becomes 320 by 240. Images no larger than 320
				// keep their own size.
				newTwitterHeight = (float) (maxSide/ (imageWidth* 1.0))* imageHeight;
				newTwitterWidth = maxSide;
			} else {
				newTwitterHeight = imageHeight;
			}
		}
		// The casts drop fractions. LayoutParams sizes and topMargin are in pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)newTwitterWidth, 
				(int)newTwitterHeight);
		layoutParams.topMargin = 8;
		
		return layoutParams;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public int getIsOriginal() {
		return isOriginal;
	}

	public int getIsSaveToWork() {
		return isSaveToWork;
	}

	public int getMyEmotionValue() {
		return myEmotionValue;
	}

	public int getPriceValue() {
		return priceValue;
	}

	public int getShareTo() {
		return shareTo;
	}

	public List<MmdAppTag> getTagList() {
		return tagList;
	}

	public String getTwitterKey() {
		return twitterKey;
	}

	@Override
	public int hashCode() {
		// The hash depends only on the inherited twitterId, so equal objects always share a hash.
		int superHashCode = getTwitterId();
		return 2533 + superHashCode;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof MmdAppTwitter) {
			// Because hashCode is 2533 plus twitterId, two instances are equal exactly when their
			// twitterIds match. The same offset applies to both sides, even if the sum wraps.
			return hashCode() == o.hashCode();
		}
		return false;
	}

	/**
	 * A gender of -1 is non-zero, so getHairDescription still returns a string, but the cleared
	 * masks make it empty.
	 */
	public void reSetDefaultValueForBarberOriginalWork() {
		hairGender = -1;
		hairFace = 0;
		hairVolume = 0;
		hairType = 0;
		isOriginal = 0;
		isSaveToWork = 0;
	}

	/**
	 * A gender of 0 makes getHairDescription return null. Unlike the reset above, this marks the
	 * entry as original.
	 */
	public void retsetHairInfoForBarberOriginalWork() {
		hairVolume = 0;
		hairFace = 0;
		isSaveToWork = 0;
		isOriginal = 1;
		hairGender = 0;
		hairType = 0;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCommentList(List<MmdAppTwitterComment> commentList) {
		this.commentList = commentList;
	}

	/**
	 * Null comments are ignored, the list is created on first use, and duplicates are not checked.
	 */
	public void addCommentToTwitter(MmdAppTwitterComment comment) {
		if (comment != null) {
			if (commentList == null) {
				commentList = new ArrayList<MmdAppTwitterComment>();
			}
			commentList.add(comment);
		}
	}

	/**
	 * Face 8 and volume 2 each count as a single selection, so the toggle methods below will not
	 * clear them.
	 */
	public void setDefaultValueForBarberOriginalWork() {
		hairGender = 1;
		hairFace = 8;
		hairVolume = 2;
		hairType = 2;
		isOriginal = 1;
		isSaveToWork = 0;
	}

	public void setEasyStyle(int easyStyle) {
		this.easyStyle = easyStyle;
	}

	public void setEmotionCount(int emotionCount) {
		this.emotionCount = emotionCount;
	}

	public void setEmotionList(List<MmdAppTwitterComment> emotionList) {
		this.emotionList = emotionList;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setHairCutType(int hairCutType) { // 剪发类别
		this.hairCutType = hairCutType;
	}

	public void setHairFace(int hairFace) {
		this.hairFace = hairFace;
	}

	public void setHairFaceForBarberOriginalWork(int value) {
		// Toggles a single-bit value, but refuses to clear the only selected face bit. For
		// example, 8 with value 8 stays 8, 9 with value 8 becomes 1, and 1 with value 2 becomes 3.
		if ((hairFace & value) == 0 || (!isSelectOnlyOneFaceType())) {
			if ((hairFace & value) != 0) {
				hairFace = hairFace - value;
			} else {
				hairFace |= value;
			}
		}
	}

	public void setHairGender(int hairGender) {
		this.hairGender = hairGender;
	}

	public void setHairType(int hairType) {
		this.hairType = hairType;
	}

	public void setHairVolume(int hairVolume) {
		this.hairVolume = hairVolume;
	}

	public void setHairVolumeForBarberOriginalWork(int value) {
		// Uses the same guard as the face toggle. Adding 1 removes 4 and adding 4 removes 1, while
		// 2 can join either. For example, 4 with value 1 becomes 1, 4 with value 2 becomes 6, and
		// 6 with value 2 becomes 4.
		if ((hairVolume & value) == 0 || (!isSelectOnlyOneHairVolume())) {
			if ((hairVolume & value) != 0) {
				hairVolume = hairVolume - value;
			} else {
				if (value == 1 && (hairVolume & 4) != 0) {
					hairVolume = hairVolume - 4;
					hairVolume |= 1;
				} else if (value == 4 && (hairVolume & 1) != 0) {
					hairVolume = hairVolume - 1;
					hairVolume |= 4;
				} else
					hairVolume |= value;
			}
		}
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public void setIsOriginal(int isOriginal) {
		this.isOriginal = isOriginal;
	}

	public void setIsSaveToWork(int isSaveToWork) {
		this.isSaveToWork = isSaveToWork;
	}

	public void setMyEmotionValue(int myEmotionValue) {
		this.myEmotionValue = myEmotionValue;
	}

	public void setPriceValue(int priceValue) {
		this.priceValue = priceValue;
	}

	public void setShareTo(int shareTo) {
		this.shareTo = shareTo;
	}

	public void setTagList(List<MmdAppTag> tagList) {
		this.tagList = tagList;
	}

	public void setTwitterKey(String twitterKey) {
		this.twitterKey = twitterKey;
	}
}
