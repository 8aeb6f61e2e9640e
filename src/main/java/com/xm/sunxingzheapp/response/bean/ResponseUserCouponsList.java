/*
 * Holds one coupon owned by the user, with ids, validity dates, type, discount rate, face value
 * and use conditions, and moves it between Android components as a Parcelable. Fields are not
 * parcelled in declaration order. writeToParcel sends the twelve strings first, then the two ints,
 * then the three doubles, and the Parcel constructor reads them back in that same grouping.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用户优惠券
 */


public class ResponseUserCouponsList implements Parcelable {
    public String activity_id;	//活动id
    public String add_time;	//添加时间
    public String coupons_id;	//优惠券id
    public String start_date;	//启用时间
    public String end_date;	//截止时间
    public String order_id;	//订单id
    public String use_time;	//使用时间
    public String user_coupons_id;	//用户优惠券id
    public int coupons_type; //coupons_type	优惠券类型：-1故障罚款2取消订单免单3活动首单免费4代金券5活动免时5服务费减免6租金减免7体验卡
    public String city_str; //适用城市
    public double coupons_discount;	//折扣率（百分位）
    public double coupons_money;	//代金券面额
    public String source_remark;	//来源说明
    public double coupons_use_money_condition;	//使用金额条件
    public String car_genre_str;	//车型类型，全部代表全车型
    public String use_type_str; //使用类型
    public int is_restrict_time;	//是否限制时间：0不限制1限制

    /**
     * Leaves every string null and every number at 0 until the fields are set directly.
     */
    public ResponseUserCouponsList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activity_id);
        dest.writeString(this.add_time);
        dest.writeString(this.coupons_id);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.order_id);
        dest.writeString(this.use_time);
        dest.writeString(this.user_coupons_id);
        dest.writeString(this.city_str);
        dest.writeString(this.source_remark);
        dest.writeString(this.car_genre_str);
        dest.writeString(this.use_type_str);
        // coupons_type is declared among the strings but written after all of them. The read side
        // must follow this parcel order, not the declaration order.
        dest.writeInt(this.coupons_type);
        dest.writeInt(this.is_restrict_time);
        dest.writeDouble(this.coupons_discount);
        dest.writeDouble(this.coupons_money);
        dest.writeDouble(this.coupons_use_money_condition);
    }

    /**
     * Mirrors writeToParcel step for step. One field out of place shifts every value after it, for
     * example by reading an int where a string was written.
     */
    protected ResponseUserCouponsList(Parcel in) {
        this.activity_id = in.readString();
        this.add_time = in.readString();
        this.coupons_id = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.order_id = in.readString();
        this.use_time = in.readString();
        this.user_coupons_id = in.readString();
        this.city_str=in.readString();
        this.source_remark=in.readString();
        this.car_genre_str=in.readString();
        this.use_type_str=in.readString();
        this.coupons_type = in.readInt();
        this.is_restrict_time=in.readInt();
        this.coupons_discount = in.readDouble();
        this.coupons_money = in.readDouble();
        this.coupons_use_money_condition = in.readDouble();
    }

    /**
     * CREATOR is the public static field Android uses to unparcel the coupon. newArray returns a
     * null-filled array of the requested size.
     */
    public static final Creator<ResponseUserCouponsList> CREATOR = new Creator<ResponseUserCouponsList>() {
        @Override
        public ResponseUserCouponsList createFromParcel(Parcel source) {
            return new ResponseUserCouponsList(source);
        }

        @Override
        public ResponseUserCouponsList[] newArray(int size) {
            return new ResponseUserCouponsList[size];
        }
    };
}
