/*
 * Extends the shared entry fields with target, reference, reaction and order data plus
 * environment, service and price ratings. It also renders ratings as colored text. getScoreValue
 * maps the 1-4 rating scale to displayed points. Both span builders pass those points, together
 * with labels, through ColoredText into SpannableJoiner.
 */
package com.cyvirex.android.model;

import android.text.SpannableStringBuilder;

import com.cyvirex.android.R;
import com.cyvirex.android.util.ColoredText;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.SpannableJoiner;

public class MmdAppTwitterComment extends MmdAppTwitterBean {

	private static final long serialVersionUID = -78816269331281127L;
	private int targetId, referenceId, emotionValue;
	private int environmentScore, serviceScore, priceScore;
	private String orderNo;
	
	public int getEmotionValue() {
		return emotionValue;
	}

	public int getEnvironmentScore() {
		return environmentScore;
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	
	public int getPriceScore() {
		return priceScore;
	}
	
	public int getReferenceId() {
		return referenceId;
	}
	
	public int getServiceScore() {
		return serviceScore;
	}
	
	public int getTargetId() {
		return targetId;
	}
	
	/**
	 * Maps 1 to 1, 2 to 5, 3 to 8 and 4 to 10. Any other value, including 0 or 5, is returned
	 * unchanged.
	 */
	public static int getScoreValue(int scoreValue) {
		switch (scoreValue) {
		case 1:
			return 1;
		case 2:
			return 5;
		case 3:
			return 8;
		case 4:
			return 10;
		}
		return scoreValue;
	}
	
	public static SpannableStringBuilder scoreDescriptionSpannableString(int scoreValue) {
		// An unknown score keeps the empty label, so the result is just the raw number; for
		// example, 7 gives "7". A score of 3 gives its label followed by 8. The label is green,
		// the number red-secondary, and both use scale 1.0.
		String desc = "";
		switch (scoreValue) {
		case 1:
			desc = "不好";
			break;
		case 2:
			desc = "一般";
			break;
		case 3:
			desc = "满意";
			break;
		case 4:
			desc = "很好";
			break;
		}
		int showValue = getScoreValue(scoreValue);
		SpannableStringBuilder spannableString = SpannableJoiner.join(
				new ColoredText(desc, ResourceUtils.getColor(R.color.pastel_green), 1.0F),
				new ColoredText(showValue+"", ResourceUtils.getColor(R.color.pastel_red_secondary), 1.0F));
		return spannableString;
	}
	
	/**
	 * 环境5 服务8 价格5 
	 */
	public SpannableStringBuilder barberCommentScoreSpannableString() {
		// Each rating goes through getScoreValue, so ratings of 4, 1 and 3 show 10, 1 and 8.
		// Labels are magenta and values red-secondary. Tabs after the first two values separate
		// the three groups.
		SpannableStringBuilder spannableString = SpannableJoiner.join(
				new ColoredText("环境 ", ResourceUtils.getColor(R.color.pastel_deep_magenta), 1.0F),  
				new ColoredText(getScoreValue(environmentScore)+"\t", ResourceUtils.getColor(R.color.pastel_red_secondary), 1.0F),
				new ColoredText("服务", ResourceUtils.getColor(R.color.pastel_deep_magenta), 1.0F),
				new ColoredText(getScoreValue(serviceScore)+"\t", ResourceUtils.getColor(R.color.pastel_red_secondary), 1.0F),
				new ColoredText("价格", ResourceUtils.getColor(R.color.pastel_deep_magenta), 1.0F),
				new ColoredText(getScoreValue(priceScore)+"", ResourceUtils.getColor(R.color.pastel_red_secondary), 1.0F));
		return spannableString;
	}

	public void setEmotionValue(int emotionValue) {
		this.emotionValue = emotionValue;
	}
	
	
	public void setEnvironmentScore(int environmentScore) {
		this.environmentScore = environmentScore;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPriceScore(int priceScore) {
		this.priceScore = priceScore;
	}
	public void setReferenceId(int referenceId) {
		this.referenceId = referenceId;
	}
	public void setServiceScore(int serviceScore) {
		this.serviceScore = serviceScore;
	}
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
}
