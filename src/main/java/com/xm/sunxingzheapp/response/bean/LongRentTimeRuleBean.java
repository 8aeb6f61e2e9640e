/*
 * Holds rent rule settings as private Strings plus an Integer list, reached through getter and
 * setter pairs, and parcels them by hand. writeToParcel emits the six Strings followed by the
 * list, and the Parcel constructor reads them back in that same order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LongRentTimeRuleBean implements Parcelable {

    public LongRentTimeRuleBean() {

    }

    /**
     * is_open_long_rent : 规则是否开启
     * start_time : 服务开始时间
     * end_time : 服务结束时间
     * long_day : 活动时间
     * keep_time : 锁车后多久回车
     * month_list : 起租月个数
     */
    private String is_open_long_rent;
    /**
     * Times and durations are all kept as Strings. Callers must parse start_time, end_time,
     * long_day and keep_time themselves, since nothing here checks their format.
     */
    private String start_time;
    private String end_time;
    private String long_day;
    private String keep_time;
    /**
     * long_rent_content is not covered by the field comment above. It is parceled right after
     * keep_time.
     */
    private String long_rent_content;
    private List<Integer> month_list;

    public String getIs_open_long_rent() {
        return is_open_long_rent;
    }

    public void setIs_open_long_rent(String is_open_long_rent) {
        this.is_open_long_rent = is_open_long_rent;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLong_day() {
        return long_day;
    }

    public void setLong_day(String long_day) {
        this.long_day = long_day;
    }

    public String getKeep_time() {
        return keep_time;
    }

    public void setKeep_time(String keep_time) {
        this.keep_time = keep_time;
    }

    public String getLong_rent_content() {
        return long_rent_content;
    }

    public void setLong_rent_content(String long_rent_content) {
        this.long_rent_content = long_rent_content;
    }


    public List<Integer> getMonth_list() {
        return month_list;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * bean until it is parceled.
     */
    public void setMonth_list(List<Integer> month_list) {
        this.month_list = month_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.is_open_long_rent);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.long_day);
        dest.writeString(this.keep_time);
        dest.writeString(this.long_rent_content);
        dest.writeList(this.month_list);
    }

    protected LongRentTimeRuleBean(Parcel in) {
        this.is_open_long_rent = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.long_day = in.readString();
        this.keep_time = in.readString();
        this.long_rent_content = in.readString();
        // A fresh ArrayList is allocated before readList appends into it, so a list that was null
        // when written comes back empty, not null. The Integer class loader lets the boxed values
        // be restored.
        this.month_list = new ArrayList<Integer>();
        in.readList(this.month_list, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<LongRentTimeRuleBean> CREATOR = new Parcelable.Creator<LongRentTimeRuleBean>() {
        @Override
        public LongRentTimeRuleBean createFromParcel(Parcel source) {
            return new LongRentTimeRuleBean(source);
        }

        @Override
        public LongRentTimeRuleBean[] newArray(int size) {
            return new LongRentTimeRuleBean[size];
        }
    };
}
