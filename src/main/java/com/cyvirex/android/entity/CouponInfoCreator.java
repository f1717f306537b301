/*
 * Parcelable creator that hands the Parcel to CouponInfoEntity's Parcel constructor and makes
 * typed arrays of the size asked.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 重建 CouponInfoEntity
 */
class CouponInfoCreator implements Parcelable.Creator<CouponInfoEntity> {

	@Override
	public CouponInfoEntity createFromParcel(Parcel source) {
		return new CouponInfoEntity(source);
	}

	@Override
	public CouponInfoEntity[] newArray(int size) {
		return new CouponInfoEntity[size];
	}
}
