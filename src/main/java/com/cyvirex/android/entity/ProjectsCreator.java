/*
 * Parcelable creator that rebuilds Projects through its Parcel constructor and makes arrays of the
 * size asked.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 重建 Projects
 */
class ProjectsCreator implements Parcelable.Creator<Projects> {

	@Override
	public Projects createFromParcel(Parcel source) {
		return new Projects(source);
	}

	@Override
	public Projects[] newArray(int size) {
		return new Projects[size];
	}
}
