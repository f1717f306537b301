/*
 * Carries an indent's payment type, area, shop, date, duty time, target, contact name and phone,
 * prices, remark and a list of Projects across components as a Parcelable. writeToParcel emits the
 * fields in a fixed order and the Parcel constructor reads them back in the same order. The
 * project list is nested with writeList and readList.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HairdoIndentEntity implements Parcelable{

	public String couponId;
    public int payType;
    public String areaId;
    public long shopId;
    public long date;
    public long dutyTime;
    public long targetId;
    public int targetType;
    public String userName;
    public String phone;
    public float price;
    public String remark;
    public float realPrice;
    public ArrayList<Projects> projects;

    public static final Creator<HairdoIndentEntity> CREATOR = new HairdoIndentCreator();

    public HairdoIndentEntity(){}

    HairdoIndentEntity(Parcel source){
        payType = source.readInt();
        areaId = source.readString();
        shopId = source.readLong();
        userName = source.readString();
        phone = source.readString();
        date = source.readLong();
        dutyTime = source.readLong();
        targetId = source.readLong();
        targetType = source.readInt();
        price = source.readFloat();
        remark = source.readString();
        realPrice = source.readFloat();
        // A fresh list is created before reading, so projects is never null after unparcelling.
        projects = new ArrayList<Projects>();
        // Passing Projects' class loader lets the Parcel find the Projects CREATOR when it
        // rebuilds each element.
        source.readList(projects,Projects.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(payType);
        parcel.writeString(areaId);
        parcel.writeLong(shopId);
        parcel.writeString(userName);
        parcel.writeString(phone);
        parcel.writeLong(date);
        parcel.writeLong(dutyTime);
        parcel.writeLong(targetId);
        parcel.writeInt(targetType);
        parcel.writeFloat(price);
        parcel.writeString(remark);
        parcel.writeFloat(realPrice);
        // writeList writes each Parcelable element with its class name and then its own
        // writeToParcel, which readList relies on.
        parcel.writeList(projects);
        }
}
