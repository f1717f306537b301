/*
 * Parcelable creator for the nested Works class of HairdoWorksUserEntity; it calls that class's
 * Parcel constructor and makes arrays of the size asked.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 重建 Works
 */
class WorksCreator implements Parcelable.Creator<HairdoWorksUserEntity.Works> {

	@Override
	public HairdoWorksUserEntity.Works createFromParcel(Parcel source) {
		return new HairdoWorksUserEntity.Works(source);
	}

	@Override
	public HairdoWorksUserEntity.Works[] newArray(int size) {
		return new HairdoWorksUserEntity.Works[size];
	}
}
