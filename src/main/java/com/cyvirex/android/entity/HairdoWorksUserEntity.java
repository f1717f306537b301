/*
 * Models a response with a numeric code, a message and a list of works. Only the nested Works type
 * is Parcelable, so single works can be passed between components in a parcel while the wrapper
 * cannot. Works writes and reads its fields in one fixed order, stores its four booleans as single
 * bytes and ends with the author's name and city. Android rebuilds it through the static CREATOR.
 */
package com.cyvirex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HairdoWorksUserEntity{

    public long code;
    public String message;
    public ArrayList<Works> result;

    /**
     * Static nested class, so a Works can be created and parcelled without an outer instance.
     */
    public static class Works implements Parcelable {
        public long worksId;
        public long userId;
        public String imageUrl;
        public int worksType;
        public long worksClassId;
        public String worksClassName;
        public long praiseNum;
        public long collectNum;
        public long informNum;
        public boolean isRecommended;

        public boolean praiseStatus;
        public boolean collectStatus;
        public boolean informStatus;
        /** 作者的名字和城市（发型师主页的作品列表） */
        public String realName;
        public String cityName;

        /**
         * Android looks up this public static field by name when it reads a Works from a parcel.
         */
        public static final Parcelable.Creator<Works> CREATOR = new WorksCreator();

        public Works(){}

        /**
         * Reads fields in the same order writeToParcel writes them. Four booleans, each stored as
         * one byte, are followed by the author's name and city.
         */
        Works(Parcel source){
            worksId = source.readLong();
            userId = source.readLong();
            imageUrl = source.readString();
            worksType = source.readInt();
            worksClassId = source.readLong();
            worksClassName = source.readString();
            praiseNum = source.readLong();
            collectNum = source.readLong();
            informNum = source.readLong();
            // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0, so true
            // round-trips as 1 and false as 0.
            isRecommended = source.readByte() != 0;

            praiseStatus = source.readByte() != 0;
            collectStatus = source.readByte() != 0;
            informStatus = source.readByte() != 0;
            realName = source.readString();
            cityName = source.readString();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(worksId);
            parcel.writeLong(userId);
            parcel.writeString(imageUrl);
            parcel.writeInt(worksType);
            parcel.writeLong(worksClassId);
            parcel.writeString(worksClassName);
            parcel.writeLong(praiseNum);
            parcel.writeLong(collectNum);
            parcel.writeLong(informNum);
            // Stored as byte 1 for true and 0 for false, matching the readByte checks in the
            // constructor.
            parcel.writeByte((byte) (isRecommended ? 1 : 0));

            parcel.writeByte((byte) (praiseStatus ? 1 : 0));
            parcel.writeByte((byte) (collectStatus ? 1 : 0));
            parcel.writeByte((byte) (informStatus ? 1 : 0));
            // Written last so that the constructor's final two readString calls pick them up.
            parcel.writeString(realName);
            parcel.writeString(cityName);
        }
    }
}
