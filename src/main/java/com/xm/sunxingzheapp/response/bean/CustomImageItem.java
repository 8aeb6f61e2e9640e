package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张本地图片: its file path, and whether the picker has it ticked. Travels in intents as a
 * Parcelable list.
 */
public class CustomImageItem implements Parcelable {
    public String sourcePath;
    public boolean isSelected = false;

    public CustomImageItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match CustomImageItem(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sourcePath);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected CustomImageItem(Parcel in) {
        this.sourcePath = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CustomImageItem> CREATOR = new Parcelable.Creator<CustomImageItem>() {
        @Override
        public CustomImageItem createFromParcel(Parcel source) {
            return new CustomImageItem(source);
        }

        @Override
        public CustomImageItem[] newArray(int size) {
            return new CustomImageItem[size];
        }
    };
}
