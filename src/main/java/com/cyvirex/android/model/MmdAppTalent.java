/*
 * Pairs a memberId with a list of MmdAppTwitter items through plain getters and setters that do no
 * checks. The setter stores the list reference as it is passed in.
 */
package com.cyvirex.android.model;

import java.util.List;

public class MmdAppTalent extends MmdAppBean {
	private static final long serialVersionUID = 8307472574145375279L;
	private int memberId;
	private List<MmdAppTwitter> twitterList;

	public int getMemberId() {
		return memberId;
	}

	public List<MmdAppTwitter> getTwitterList() {
		return twitterList;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setTwitterList(List<MmdAppTwitter> twitterList) {
		this.twitterList = twitterList;
	}
}
