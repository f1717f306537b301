/*
 * Parcelable creator for HairdoIndentEntity; it rebuilds one entity through the entity's Parcel
 * constructor and makes arrays of the size asked.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 重建 HairdoIndentEntity
 */
class HairdoIndentCreator implements Parcelable.Creator<HairdoIndentEntity> {

	@Override
	public HairdoIndentEntity createFromParcel(Parcel source) {
		return new HairdoIndentEntity(source);
	}

	@Override
	public HairdoIndentEntity[] newArray(int size) {
		return new HairdoIndentEntity[size];
	}
}
