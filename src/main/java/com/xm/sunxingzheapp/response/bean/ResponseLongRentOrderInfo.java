/*
 * Carries the details for the top of the long-rent home view: deposit and rent-fee objects, car
 * details and money balances. It moves them between components as a Parcel. writeToParcel and the
 * Parcel constructor share one order, which differs from the field declarations. The two
 * JSONObjects come first, then six strings ending with long_rent_repay_date, then four doubles
 * starting with car_frozen_money, then usable_month_array. Both methods must keep that order in
 * step.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 类描述：长租首页顶部详情
 */
public class ResponseLongRentOrderInfo implements Parcelable {
    public JSONObject deposit_money_array;//押金数组
    public JSONObject rentcar_money_array;//租车费数组
    public String disabled_content;//             禁用原因
    public String car_number;//长租车牌
    public String car_genre_img;//长租车辆照片
    public String car_genre_name;//长租车车辆名称
    public String car_seat;
    public double car_frozen_money;//长租车冻结押金
    public String long_rent_repay_date;//长租车租金下月待还款日期
    public double frozen_money;
    public double user_money;
    public double sdew_money;
    public int usable_month_array;//可用长租车月数


    public ResponseLongRentOrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each JSONObject is stored whole through Java serialization. A null object comes back as
        // null.
        dest.writeSerializable(this.deposit_money_array);
        dest.writeSerializable(this.rentcar_money_array);
        dest.writeString(this.disabled_content);
        dest.writeString(this.car_number);
        dest.writeString(this.car_genre_img);
        dest.writeString(this.car_genre_name);
        dest.writeString(this.car_seat);
        // long_rent_repay_date is written here, before car_frozen_money, even though it is
        // declared after it. The reader follows this write order, not the declaration order.
        dest.writeString(this.long_rent_repay_date);
        dest.writeDouble(this.car_frozen_money);
        dest.writeDouble(this.frozen_money);
        dest.writeDouble(this.user_money);
        dest.writeDouble(this.sdew_money);
        dest.writeInt(this.usable_month_array);
    }

    /**
     * Reads the same 13 values in write order. The JSONObject casts hold for any Parcel produced
     * by writeToParcel.
     */
    protected ResponseLongRentOrderInfo(Parcel in) {
        this.deposit_money_array = (JSONObject) in.readSerializable();
        this.rentcar_money_array = (JSONObject) in.readSerializable();
        this.disabled_content = in.readString();
        this.car_number = in.readString();
        this.car_genre_img = in.readString();
        this.car_genre_name = in.readString();
        this.car_seat = in.readString();
        this.long_rent_repay_date = in.readString();
        this.car_frozen_money = in.readDouble();
        this.frozen_money = in.readDouble();
        this.user_money = in.readDouble();
        this.sdew_money = in.readDouble();
        this.usable_month_array = in.readInt();
    }

    public static final Creator<ResponseLongRentOrderInfo> CREATOR = new Creator<ResponseLongRentOrderInfo>() {
        @Override
        public ResponseLongRentOrderInfo createFromParcel(Parcel source) {
            return new ResponseLongRentOrderInfo(source);
        }

        @Override
        public ResponseLongRentOrderInfo[] newArray(int size) {
            return new ResponseLongRentOrderInfo[size];
        }
    };
}
