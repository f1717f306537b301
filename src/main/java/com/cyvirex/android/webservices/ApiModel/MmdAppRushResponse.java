/*
 * Response holding lists of coupons, members and salons, each stored and returned by reference and
 * null until set. It implements MmdAppResponseWithSalonList, so its salons can be read through
 * that interface.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppCoupon;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppSalon;

import java.util.List;

public class MmdAppRushResponse extends MmdAppApiResponse implements MmdAppResponseWithSalonList {
	
	private static final long serialVersionUID = 5843987735780695624L;
	
	private List<MmdAppCoupon> couponList;
	private List<MmdAppMember> memberList;
	private List<MmdAppSalon> salonList;

	public List<MmdAppCoupon> getCouponList() {
		return couponList;
	}

	/**
	 * The class does not implement MmdAppResponseWithMemberList, so this list is reachable only
	 * through the concrete type.
	 */
	public List<MmdAppMember> getMemberList() {
		return memberList;
	}

	@Override
	public List<MmdAppSalon> getSalonList() {
		return salonList;
	}

	public void setCouponList(List<MmdAppCoupon> couponList) {
		this.couponList = couponList;
	}

	public void setMemberList(List<MmdAppMember> memberList) {
		this.memberList = memberList;
	}

	public void setSalonList(List<MmdAppSalon> salonList) {
		this.salonList = salonList;
	}
}
