/*
 * Model of a DIY subject: id and key, cover image id, name, text, member id, creation time, a link
 * string, its channel and lists of pictures and content parts. Identity rests on diySubjectId and
 * diySubjectKey alone. The other fields, including both lists, play no part in equals or hashCode.
 */
package com.cyvirex.android.model;

import java.util.List;

public class MmdAppDiySubject extends MmdAppBean{
	private static final long serialVersionUID = -6278394599077414871L;

	private int diySubjectId;
	private String diySubjectKey;
	private String coverImageId;
	private String subjectName;
	private String content;
	private int memberId;
	private int createTime;
	private String linkString;
	private MmdAppDiySubjectChannel channel;
	private List<String> pictureList;
	private List<MmdAppDiySubjectContent> contentList;
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		// Comparing exact classes means an instance never equals an instance of a subclass, even
		// with the same id and key.
		if (getClass() != o.getClass()) return false;
		final MmdAppDiySubject other = (MmdAppDiySubject) o;
		if (diySubjectId != other.diySubjectId) return false;
		// Two null keys count as equal, so subjects with the same id and no key match.
		if (diySubjectKey == null) {
			if (other.diySubjectKey != null) return false;
		} else if (!diySubjectKey.equals(other.diySubjectKey)) return false;
		return true;
	}

	public MmdAppDiySubjectChannel getChannel() {
		return channel;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
	 */
	public List<MmdAppDiySubjectContent> getContentList() {
		return contentList;
	}

	public String getCoverImageId() {
		return coverImageId;
	}

	public int getCreateTime() {
		return createTime;
	}

	public int getDiySubjectId() {
		return diySubjectId;
	}

	public String getDiySubjectKey() {
		return diySubjectKey;
	}

	public String getLinkString() {
		return linkString;
	}

	public int getMemberId() {
		return memberId;
	}

	public List<String> getPictureList() {
		return pictureList;
	}

	public String getSubjectName() {
		return subjectName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same two fields as equals; for example, id 5 with a null key gives 31 * (31 +
		// 5) + 0 = 1116.
		result = prime * result + diySubjectId;
		result = prime * result + ((diySubjectKey == null) ? 0 : diySubjectKey.hashCode());
		return result;
	}

	public void setChannel(MmdAppDiySubjectChannel channel) {
		this.channel = channel;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentList(List<MmdAppDiySubjectContent> contentList) {
		this.contentList = contentList;
	}

	public void setCoverImageId(String coverImageId) {
		this.coverImageId = coverImageId;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setDiySubjectId(int diySubjectId) {
		this.diySubjectId = diySubjectId;
	}

	public void setDiySubjectKey(String diySubjectKey) {
		this.diySubjectKey = diySubjectKey;
	}

	public void setLinkString(String linkString) {
		this.linkString = linkString;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
 
	public void setPictureList(List<String> pictureList) {
		this.pictureList = pictureList;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
}
