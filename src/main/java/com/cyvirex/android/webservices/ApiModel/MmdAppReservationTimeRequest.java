/*
 * Request carrying an openId, a hairCutType and a scheduleType. It overrides getObjectKey so that
 * the key also depends on openId and hairCutType.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppReservationTimeRequest extends MmdAppApiRequest {
	
	private static final long serialVersionUID = 2466790316174241280L;
	
	private String openId;
	private int hairCutType;
	private int scheduleType;
	
	public int getHairCutType() {
		return hairCutType;
	}

	/**
	 * Appends openId and hairCutType to the parent key with underscores: base "K", openId "abc"
	 * and type 2 give "K_abc_2". A null openId appears as the text "null". scheduleType is not
	 * part of the key, so requests that differ only in scheduleType share a key.
	 */
	@Override
	public String getObjectKey() {
		
		String key = super.getObjectKey();
		key = key + "_" + openId + "_" + hairCutType;
		
		return key;
	}

	public String getOpenId() {
		return openId;
	}
	
	public int getScheduleType() {
		return scheduleType;
	}

	public void setHairCutType(int hairCutType) {
		this.hairCutType = hairCutType;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}
}
