/*
 * Holds one coupon's data and carries it between Android components as a Parcelable. writeToParcel
 * writes the eighteen fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. Android rebuilds instances through the static CREATOR field.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfoEntity implements Parcelable{
	
	public String couponId;
	public String name;
	public float money;
	public String amount;
	public int isQuota;
	public String quota;
	public String startTime;
	public String endTime;
	public String applyProject;
	public String code;
	public String memo;
	public int isAll;
	
	public int ucState;
	public int state;
	public long applyGroup;
	public String groupName;
	public String applyCity;
	public String applyHair;

    /**
     * Must be public, static and named CREATOR for Android to unparcel this type.
     */
    public static final Creator<CouponInfoEntity> CREATOR = new CouponInfoCreator();

    public CouponInfoEntity(){}

    /**
     * Each read must match the type and position of its write. Reading state before ucState
     * mirrors writeToParcel; swapping them would exchange the two values. One extra or missing
     * read shifts every later field.
     */
    CouponInfoEntity(Parcel source){
        couponId  = source.readString();
        name =  source.readString();
        money = source.readFloat();
        amount =  source.readString();
        isQuota=source.readInt();
        quota =  source.readString();
        startTime =  source.readString();
        endTime =  source.readString();
        applyProject =  source.readString();
        code =  source.readString();
        memo =  source.readString();
        isAll =source.readInt();
        state = source.readInt();
        ucState = source.readInt();
        applyGroup = source.readLong();
        groupName = source.readString();
        applyCity = source.readString();
        applyHair = source.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // String fields may be null; writeString records the null and readString returns null for
        // it.
        parcel.writeString(couponId);
        parcel.writeString(name);
        parcel.writeFloat(money);
        parcel.writeString(amount);
        parcel.writeInt(isQuota);
        parcel.writeString(quota);
        parcel.writeString(startTime);
        parcel.writeString(endTime);

        parcel.writeString(applyProject);
        parcel.writeString(code);
        parcel.writeString(memo);
        parcel.writeInt(isAll);
        parcel.writeInt(state);
        parcel.writeInt(ucState);
        parcel.writeLong(applyGroup);
        parcel.writeString(groupName);
        parcel.writeString(applyCity);
        parcel.writeString(applyHair);

    }
}
