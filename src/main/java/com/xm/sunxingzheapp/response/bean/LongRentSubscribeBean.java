/*
 * Describes a booking as public fields and answers the OrderBeanModel queries. The all-day flag,
 * start and end times and type come from fields, while the charging method is always 0. Parcelable
 * is implemented by hand: writeToParcel and the Parcel constructor walk the same fields in the
 * same order, and CREATOR gives Android the way to rebuild instances.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm.sunxingzheapp.model.OrderBeanModel;

public class LongRentSubscribeBean extends OrderBeanModel implements Parcelable {

    /**
     * Money values use mixed types. deposit_money, pay_money and wait_pay_money are Strings, while
     * short_rent_day_top_money and rentcar_money are doubles, so the String ones must be parsed
     * before any arithmetic.
     */
    public String car_genre_id;
    public String car_id;
    public String deposit_money;
    public String is_normal;
    public String pay_money;
    public String pay_type;
    public String salesman_code;
    public String subscribe_id;
    public String subscribe_network_id;
    public String take_date;
    public String network_name;
    public String user_id;
    public String user_order_id;
    public String wait_pay_money;
    public String car_genre_name;
    public String address;
    public int tenancy_type;
    public int pay_finish_time;
    public int is_all_day;
    public int pay_status;
    /**
     * The coordinates are doubles here, so an absent value reads as 0.0, not null.
     */
    public double latitude;
    public double longitude;
    public double short_rent_day_top_money;
    public double rentcar_money;
    public String network_id;
    public String car_seat;
    public String start_time;
    public String end_time;
    public String car_genre_img;
    public String tips;
    public String return_network_name;
    public String get_car_time_str;
    public String return_car_time_str;
    public String car_number;
    public int long_short_type;
    /**
     * add_time is the only long and must stay paired with writeLong and readLong. Reading it with
     * readInt would leave keep_time and last_time read from the wrong positions.
     */
    public long add_time;
    public int keep_time;
    public int last_time;

    public LongRentSubscribeBean() {
    }

    @Override
    public int getIsAllDay() {
        return is_all_day;
    }

    @Override
    public String getStartTime() {
        return start_time;
    }

    @Override
    public String getEndTime() {
        return end_time;
    }

    @Override
    public int getLongShortType() {
        return long_short_type;
    }

    /**
     * Always 0, because this bean stores no charging method.
     */
    @Override
    public int getChargingMethodType() {
        return 0;
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes, in this order, 16 Strings, 4 ints, 4 doubles, 10 Strings, one int, one long and two
     * ints. The Parcel constructor must read exactly this sequence, since a Parcel holds values
     * without names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.car_genre_id);
        dest.writeString(this.car_id);
        dest.writeString(this.deposit_money);
        dest.writeString(this.is_normal);
        dest.writeString(this.pay_money);
        dest.writeString(this.pay_type);
        dest.writeString(this.salesman_code);
        dest.writeString(this.subscribe_id);
        dest.writeString(this.subscribe_network_id);
        dest.writeString(this.take_date);
        dest.writeString(this.network_name);
        dest.writeString(this.user_id);
        dest.writeString(this.user_order_id);
        dest.writeString(this.wait_pay_money);
        dest.writeString(this.car_genre_name);
        dest.writeString(this.address);
        dest.writeInt(this.tenancy_type);
        dest.writeInt(this.pay_finish_time);
        dest.writeInt(this.is_all_day);
        dest.writeInt(this.pay_status);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.short_rent_day_top_money);
        dest.writeDouble(this.rentcar_money);
        dest.writeString(this.network_id);
        dest.writeString(this.car_seat);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.car_genre_img);
        dest.writeString(this.tips);
        dest.writeString(this.return_network_name);
        dest.writeString(this.get_car_time_str);
        dest.writeString(this.return_car_time_str);
        dest.writeString(this.car_number);
        dest.writeInt(this.long_short_type);
        dest.writeLong(this.add_time);
        dest.writeInt(this.keep_time);
        dest.writeInt(this.last_time);
    }

    /**
     * Reads each field in writeToParcel's order. long_short_type, add_time, keep_time and
     * last_time come last, so fields appended at the end of both methods leave earlier positions
     * unchanged.
     */
    protected LongRentSubscribeBean(Parcel in) {
        this.car_genre_id = in.readString();
        this.car_id = in.readString();
        this.deposit_money = in.readString();
        this.is_normal = in.readString();
        this.pay_money = in.readString();
        this.pay_type = in.readString();
        this.salesman_code = in.readString();
        this.subscribe_id = in.readString();
        this.subscribe_network_id = in.readString();
        this.take_date = in.readString();
        this.network_name = in.readString();
        this.user_id = in.readString();
        this.user_order_id = in.readString();
        this.wait_pay_money = in.readString();
        this.car_genre_name = in.readString();
        this.address = in.readString();
        this.tenancy_type = in.readInt();
        this.pay_finish_time = in.readInt();
        this.is_all_day = in.readInt();
        this.pay_status = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.short_rent_day_top_money = in.readDouble();
        this.rentcar_money = in.readDouble();
        this.network_id = in.readString();
        this.car_seat = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.car_genre_img = in.readString();
        this.tips = in.readString();
        this.return_network_name = in.readString();
        this.get_car_time_str = in.readString();
        this.return_car_time_str = in.readString();
        this.car_number = in.readString();
        this.long_short_type = in.readInt();
        this.add_time = in.readLong();
        this.keep_time = in.readInt();
        this.last_time = in.readInt();
    }

    /**
     * Android reads this static field by name when unparceling. createFromParcel delegates to the
     * protected constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<LongRentSubscribeBean> CREATOR = new Creator<LongRentSubscribeBean>() {
        @Override
        public LongRentSubscribeBean createFromParcel(Parcel source) {
            return new LongRentSubscribeBean(source);
        }

        @Override
        public LongRentSubscribeBean[] newArray(int size) {
            return new LongRentSubscribeBean[size];
        }
    };
}
