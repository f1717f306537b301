/*
 * Groups an MMDComments summary with an MMDMember stored as barber. Both fields stay null until
 * set.
 */
package com.cyvirex.android.model;

public class MMDHome extends MMDAppBean {
    private MMDComments comment;
    private MMDMember barber;
	public MMDComments getComment() {
		return comment;
	}
	public void setComment(MMDComments comment) {
		this.comment = comment;
	}
	public MMDMember getBarber() {
		return barber;
	}
	public void setBarber(MMDMember barber) {
		this.barber = barber;
	}
}
