/*
 * Pairs an int time with a display name and exposes them through getId and getText. It carries
 * both through a Parcel as one int followed by one String, in the same order on the write and read
 * sides.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTimeBean implements CustomItemTextBean {

    private static final long serialVersionUID = 2688818381948625760L;

    public int time;

    public String name;

    @Override
    public String getText() {
        return name;
    }

    @Override
    public int getId() {
        return time;
    }

    /**
     * Reads the int first and then the String, matching writeToParcel; reversing either side would
     * put the wrong value in each field.
     */
    protected UserTimeBean(Parcel in) {
        this.time = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<UserTimeBean> CREATOR = new Parcelable.Creator<UserTimeBean>() {
        @Override
        public UserTimeBean createFromParcel(Parcel source) {
            return new UserTimeBean(source);
        }

        @Override
        public UserTimeBean[] newArray(int size) {
            return new UserTimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        dest.writeString(this.name);
    }

    /**
     * Leaves time at 0 and name at null, so getText returns null until name is assigned.
     */
    public UserTimeBean() {
    }
}
