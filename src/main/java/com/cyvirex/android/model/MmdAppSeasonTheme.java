/*
 * Holds a season theme with its name, content, cover image ids, a hair package and a list of
 * MmdAppTwitter items. Two lookups map theme ids 10000 to 10006 to labels. The static one returns
 * a Chinese category label or null, and the instance one returns an English tag or a default.
 * Equality and hashing use seasonThemeId and seasonName, so seasonName has to be set before either
 * is called.
 */
package com.cyvirex.android.model;

import java.util.List;

public class MmdAppSeasonTheme extends MmdAppBean {
	private static final long serialVersionUID = -1379713466483562928L;
	private int seasonThemeId;
	private String seasonName;
	private String content;
	private int channelId;
	private String coverImageId;
	private int seasonType;
	private MmdAppHairPackage hairPackage;
	private String smallCoverImageId;
	private int lastId;
	private int hasMore;
	private List<MmdAppTwitter> twitterList;

	/**
	 * Returns null for non-positive ids and for any positive id without a case, such as 10007.
	 */
	public static String getHairDefinedThemeDescription(int seasonThemeId) {
		String content = null;
		if (seasonThemeId > 0) {
			switch (seasonThemeId) {
			case 10000:
				content = "适合我的";
				break;
			case 10001:
				content = "长发";
				break;
			case 10002:
				content = "中发";
				break;
			case 10003:
				content = "短发";
				break;
			case 10004:
				content = "编发";
				break;
			case 10006:
				content = "男发";
				break;
			case 10005:
				content = "其它";
				break;
			}
		}
		return content;
	}

	/**
	 * Equality compares seasonThemeId and seasonName, the same fields that hashCode uses.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof MmdAppSeasonTheme) {
			MmdAppSeasonTheme other = (MmdAppSeasonTheme) object;
			// Compares only these two fields. Content, cover images, hair package and twitterList
			// are ignored.
			return seasonThemeId == other.seasonThemeId && seasonName.equals(other.seasonName);
		} else {
			return false;
		}
	}

	public int getChannelId() {
		return channelId;
	}

	public String getContent() {
		return content;
	}

	public String getCoverImageId() {
		return coverImageId;
	}

	public MmdAppHairPackage getHairPackage() {
		return hairPackage;
	}

	public int getHasMore() {
		return hasMore;
	}

	public int getLastId() {
		return lastId;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public int getSeasonThemeId() {
		return seasonThemeId;
	}

	public int getSeasonType() {
		return seasonType;
	}

	public String getSmallCoverImageId() {
		return smallCoverImageId;
	}

	public String getThemeSubDescription() {
		// Any id outside 10000 to 10006, including 0, falls back to 作品集 rather than null, unlike
		// the static label lookup.
		String content = "作品集";
		switch (seasonThemeId) {
		case 10000:
			content = "Fit For Me";
			break;
		case 10001:
			content = "LONG";
			break;
		case 10002:
			content = "MEDIUM";
			break;
		case 10003:
			content = "SHORT";
			break;
		case 10004:
			content = "BIANFA";
			break;
		case 10006:
			content = "MALE";
			break;
		case 10005:
			content = "OTHER";
			break;
		}
		return content;
	}

	public List<MmdAppTwitter> getTwitterList() {
		return twitterList;
	}

	@Override
	public int hashCode() {
		// Sums the id and the name hash, so two equal themes always give the same value.
		return seasonThemeId + seasonName.hashCode();
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCoverImageId(String coverImageId) {
		this.coverImageId = coverImageId;
	}

	public void setHairPackage(MmdAppHairPackage hairPackage) {
		this.hairPackage = hairPackage;
	}

	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public void setSeasonThemeId(int seasonThemeId) {
		this.seasonThemeId = seasonThemeId;
	}

	public void setSeasonType(int seasonType) {
		this.seasonType = seasonType;
	}

	public void setSmallCoverImageId(String smallCoverImageId) {
		this.smallCoverImageId = smallCoverImageId;
	}

	public void setTwitterList(List<MmdAppTwitter> twitterList) {
		this.twitterList = twitterList;
	}
}
