/*
 * Holds one project line with a project name, a product name and two double prices. It parcels
 * them as two strings followed by two doubles, and the Parcel constructor reads them back in that
 * order.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Projects implements Parcelable{

    /**
     * Named CREATOR so that readList in HairdoIndentEntity can rebuild each list element.
     */
    public static final Creator<Projects> CREATOR = new ProjectsCreator();

    public String projectName;
    public String productName;
    public double primePrice;
    public double discountPrice;

    public Projects(){}

    Projects(Parcel source){
        projectName = source.readString();
        productName = source.readString();
        primePrice = source.readDouble();
        discountPrice = source.readDouble();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(projectName);
        parcel.writeString(productName);
        parcel.writeDouble(primePrice);
        parcel.writeDouble(discountPrice);
    }
}
