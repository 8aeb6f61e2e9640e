/*
 * Holds a short-rent order's car details, money and repay values, and a nested block of usable
 * time limits, all reachable through getters and setters. Both the outer class and
 * UsableMonthArrayBean are Parcelable: writeToParcel flattens the fields in a fixed order and the
 * protected Parcel constructor reads them back in that same order. The outer class hands the
 * nested block to writeParcelable and readParcelable. CREATOR in each class is what the framework
 * calls to start a read.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;


public class ShortRentOrderInfo implements Parcelable {


    /**
     * Money, seat and similar values are Strings here and are left for callers to parse; only
     * long_rent_repay_date is numeric.
     */
    private String sdew_money;
    private String car_number;
    private String car_genre_img;
    private String car_genre_name;
    private String car_seat;
    /**
     * This is a primitive int, so it reads back as 0 when never set; callers cannot tell an unset
     * value from a real 0.
     */
    private int long_rent_repay_date;
    /**
     * May be null: writeParcelable writes a null marker and readParcelable returns null in that
     * case.
     */
    private UsableMonthArrayBean usable_month_array;
    private String disabled_content;

    public String getSdew_money() {
        return sdew_money;
    }

    public void setSdew_money(String sdew_money) {
        this.sdew_money = sdew_money;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getCar_genre_img() {
        return car_genre_img;
    }

    public void setCar_genre_img(String car_genre_img) {
        this.car_genre_img = car_genre_img;
    }

    public String getCar_genre_name() {
        return car_genre_name;
    }

    public void setCar_genre_name(String car_genre_name) {
        this.car_genre_name = car_genre_name;
    }

    public String getCar_seat() {
        return car_seat;
    }

    public void setCar_seat(String car_seat) {
        this.car_seat = car_seat;
    }

    public int getLong_rent_repay_date() {
        return long_rent_repay_date;
    }

    public void setLong_rent_repay_date(int long_rent_repay_date) {
        this.long_rent_repay_date = long_rent_repay_date;
    }

    public UsableMonthArrayBean getUsable_month_array() {
        return usable_month_array;
    }

    public void setUsable_month_array(UsableMonthArrayBean usable_month_array) {
        this.usable_month_array = usable_month_array;
    }

    public String getDisabled_content() {
        return disabled_content;
    }

    public void setDisabled_content(String disabled_content) {
        this.disabled_content = disabled_content;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sdew_money);
        dest.writeString(this.car_number);
        dest.writeString(this.car_genre_img);
        dest.writeString(this.car_genre_name);
        dest.writeString(this.car_seat);
        dest.writeInt(this.long_rent_repay_date);
        // The nested block sits between the int and disabled_content. disabled_content is read
        // correctly only if both sides keep this position, because readParcelable consumes exactly
        // what writeParcelable produced.
        dest.writeParcelable(this.usable_month_array, flags);
        dest.writeString(this.disabled_content);
    }

    public ShortRentOrderInfo() {
    }

    /**
     * Reads in exactly the writeToParcel sequence. A mismatch shifts every later field rather than
     * raising an error.
     */
    protected ShortRentOrderInfo(Parcel in) {
        this.sdew_money = in.readString();
        this.car_number = in.readString();
        this.car_genre_img = in.readString();
        this.car_genre_name = in.readString();
        this.car_seat = in.readString();
        this.long_rent_repay_date = in.readInt();
        // The nested type's class loader lets the framework locate its CREATOR.
        this.usable_month_array = in.readParcelable(UsableMonthArrayBean.class.getClassLoader());
        this.disabled_content = in.readString();
    }

    public static final Parcelable.Creator<ShortRentOrderInfo> CREATOR = new Parcelable.Creator<ShortRentOrderInfo>() {
        @Override
        public ShortRentOrderInfo createFromParcel(Parcel source) {
            return new ShortRentOrderInfo(source);
        }

        @Override
        public ShortRentOrderInfo[] newArray(int size) {
            return new ShortRentOrderInfo[size];
        }
    };

    /**
     * Groups a short-rent minimum and maximum time with a daily top amount, all kept as unparsed
     * Strings.
     */
    public static class UsableMonthArrayBean implements Parcelable {

        private String short_min_time;
        private String short_max_time;
        private String short_rent_day_top_money;


        public String getShort_min_time() {
            return short_min_time;
        }

        public void setShort_min_time(String short_min_time) {
            this.short_min_time = short_min_time;
        }

        public String getShort_max_time() {
            return short_max_time;
        }

        public void setShort_max_time(String short_max_time) {
            this.short_max_time = short_max_time;
        }

        public String getShort_rent_day_top_money() {
            return short_rent_day_top_money;
        }

        public void setShort_rent_day_top_money(String short_rent_day_top_money) {
            this.short_rent_day_top_money = short_rent_day_top_money;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three Strings in a fixed order. The Parcel constructor below must read them in the
            // same order, since the parcel carries no field names.
            dest.writeString(this.short_min_time);
            dest.writeString(this.short_max_time);
            dest.writeString(this.short_rent_day_top_money);
        }

        public UsableMonthArrayBean() {
        }

        protected UsableMonthArrayBean(Parcel in) {
            this.short_min_time = in.readString();
            this.short_max_time = in.readString();
            this.short_rent_day_top_money = in.readString();
        }

        /**
         * newArray only allocates; every slot starts null.
         */
        public static final Parcelable.Creator<UsableMonthArrayBean> CREATOR = new Parcelable.Creator<UsableMonthArrayBean>() {
            @Override
            public UsableMonthArrayBean createFromParcel(Parcel source) {
                return new UsableMonthArrayBean(source);
            }

            @Override
            public UsableMonthArrayBean[] newArray(int size) {
                return new UsableMonthArrayBean[size];
            }
        };
    }
}
