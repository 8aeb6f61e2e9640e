/*
 * Describes a rental order as public fields and adapts it to the OrderBeanModel contract. The type
 * and charging-method queries are answered from fields, while the all-day flag is reported as 0
 * and the start and end times as null. Parcelable is implemented by hand: writeToParcel and the
 * Parcel constructor walk the same fields in the same order, and CREATOR hands that constructor to
 * Android when it rebuilds an instance.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm.sunxingzheapp.model.OrderBeanModel;
import com.xm.sunxingzheapp.tools.StringTools;

public class LongRentOrderBean extends OrderBeanModel implements Parcelable {

    public String car_genre_id;
    public String car_genre_img;
    public String car_genre_name;
    public String car_number;
    public String return_network_name;
    public String long_rent_repay_date;
    public double long_rent_wai_money;
    public double long_rent_wai_top_money;
    public double short_rent_wai_top_money;
    public String car_id;
    public String dianLiang;
    public String order_id;
    public int is_support_car_door;
    public int is_support_search;
    public int car_seat;
    public int long_rent_alert;
    public int long_rent_alert_days;
    public double endurance;
   public double  short_rent_day_top_money=0;
    public double short_rent_wai_money;
    public double over_due_money;
    public double sdew_money;
    public double rent_car_money;
    public int last_time;
    public int order_pay_status;
    public int long_short_type;
    public int charging_method_type;
    public int is_supplement_gun;
    public String charging_gun_money;
    /**
     * Stores the raw value. Any adjustment happens only on read, in getEndurance.
     */
    public void setEndurance(double endurance) {
        this.endurance = endurance;

    }

    /**
     * Returns endurance after passing it through StringTools.getDdouble, while writeToParcel
     * writes the raw field. Code that reads the field directly and code that calls this getter may
     * therefore see different numbers.
     */
    public double getEndurance() {
        return StringTools.getDdouble(endurance);
    }
    @Override
    public int getLongShortType() {
        return long_short_type;
    }

    /**
     * Always 0 for this type, because this bean carries no all-day flag.
     */
    @Override
    public int getIsAllDay() {
        return 0;
    }

    /**
     * Returns null instead of a time string, and getEndTime does the same. Callers of the
     * OrderBeanModel contract must handle null for this subtype.
     */
    @Override
    public String getStartTime() {
        return null;
    }

    @Override
    public String getEndTime() {
        return null;
    }

    @Override
    public int getChargingMethodType() {
        return charging_method_type;
    }

    public LongRentOrderBean() {
    }

    /**
     * Returns 0 because only Strings, ints and doubles are written, none of them file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes, in this order, 9 Strings, 5 ints, 9 doubles, 5 ints and a final String. This order
     * differs from the field declarations: the long_rent_wai and short_rent_wai_top doubles come
     * last among the doubles. A Parcel carries no field names, so one type or position that
     * differs from the reader shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.car_genre_id);
        dest.writeString(this.car_genre_img);
        dest.writeString(this.car_genre_name);
        dest.writeString(this.car_number);
        dest.writeString(this.return_network_name);
        dest.writeString(this.long_rent_repay_date);
        dest.writeString(this.car_id);
        dest.writeString(this.dianLiang);
        dest.writeString(this.order_id);
        dest.writeInt(this.is_support_car_door);
        dest.writeInt(this.is_support_search);
        dest.writeInt(this.car_seat);
        dest.writeInt(this.long_rent_alert);
        dest.writeInt(this.long_rent_alert_days);
        dest.writeDouble(this.endurance);
        dest.writeDouble(this.short_rent_day_top_money);
        dest.writeDouble(this.short_rent_wai_money);
        dest.writeDouble(this.over_due_money);
        dest.writeDouble(this.sdew_money);
        dest.writeDouble(this.rent_car_money);
        dest.writeDouble(this.long_rent_wai_money);
        dest.writeDouble(this.long_rent_wai_top_money);
        dest.writeDouble(this.short_rent_wai_top_money);
        dest.writeInt(this.last_time);
        dest.writeInt(this.order_pay_status);
        dest.writeInt(this.long_short_type);
        dest.writeInt(this.charging_method_type);
        dest.writeInt(this.is_supplement_gun);
        dest.writeString(this.charging_gun_money);
    }

    /**
     * Mirrors writeToParcel read for read. A new field has to go at the same position in both
     * methods, using the matching read and write types.
     */
    protected LongRentOrderBean(Parcel in) {
        this.car_genre_id = in.readString();
        this.car_genre_img = in.readString();
        this.car_genre_name = in.readString();
        this.car_number = in.readString();
        this.return_network_name = in.readString();
        this.long_rent_repay_date = in.readString();
        this.car_id = in.readString();
        this.dianLiang = in.readString();
        this.order_id = in.readString();
        this.is_support_car_door = in.readInt();
        this.is_support_search = in.readInt();
        this.car_seat = in.readInt();
        this.long_rent_alert = in.readInt();
        this.long_rent_alert_days = in.readInt();
        this.endurance = in.readDouble();
        this.short_rent_day_top_money = in.readDouble();
        this.short_rent_wai_money = in.readDouble();
        this.over_due_money = in.readDouble();
        this.sdew_money = in.readDouble();
        this.rent_car_money = in.readDouble();
        this.long_rent_wai_money = in.readDouble();
        this.long_rent_wai_top_money = in.readDouble();
        this.short_rent_wai_top_money = in.readDouble();
        this.last_time = in.readInt();
        this.order_pay_status = in.readInt();
        this.long_short_type = in.readInt();
        this.charging_method_type = in.readInt();
        this.is_supplement_gun = in.readInt();
        this.charging_gun_money = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LongRentOrderBean> CREATOR = new Parcelable.Creator<LongRentOrderBean>() {
        @Override
        public LongRentOrderBean createFromParcel(Parcel source) {
            return new LongRentOrderBean(source);
        }

        @Override
        public LongRentOrderBean[] newArray(int size) {
            return new LongRentOrderBean[size];
        }
    };
}
