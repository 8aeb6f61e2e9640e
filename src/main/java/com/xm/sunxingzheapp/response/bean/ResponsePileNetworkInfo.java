/*
 * Holds a charging network's details: location, address, charge type, fee texts, fast and slow
 * pile counts, opening time, phone, picture list, favourite state and counts of available
 * chargers. It is Parcelable. The write and read orders match each other but not the order in
 * which the fields are declared.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponsePileNetworkInfo implements Parcelable{
    public double latitude;//纬度
    public double longitude;//经度
    public String address;//地址
    public String charge_type;//1：按时  2：包月
    public String collect_fees_explain;//收费说明
    public String fast_charging_pile_num;//快充数量
    public String name;//充电网点名称
    public String open_time;//开放时间
    public String parking_fee;//停车费
    public String slow_charging_pile_num;//慢充数量
    public String network_intro;//网点介绍
    public String telphone;//客服电话
    /**
     * Written with writeStringList and rebuilt by createStringArrayList, so after a round trip it
     * is an ArrayList whatever List type was first assigned, and a null list stays null.
     */
    public List<String> pic;//图片集合
    /**
     * is_collect and is_collect_str are parceled independently; no code here keeps them consistent
     * with each other.
     */
    public int is_collect;
    public String is_collect_str;
    public String charging_operator_name;//国网运营商

    public int availableFastChargingNum;
    public int availableSlowChargingNum;
    public int showSelectCharging;//充电枪是否可选

    public ResponsePileNetworkInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the twelve Strings, then the four ints, then latitude and longitude, then pic.
     * Latitude and longitude are declared first but written after the ints, and the constructor
     * reads them at that same late position; the two methods must line up with each other, not
     * with the field list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.charge_type);
        dest.writeString(this.collect_fees_explain);
        dest.writeString(this.fast_charging_pile_num);
        dest.writeString(this.name);
        dest.writeString(this.open_time);
        dest.writeString(this.parking_fee);
        dest.writeString(this.slow_charging_pile_num);
        dest.writeString(this.network_intro);
        dest.writeString(this.telphone);
        dest.writeString(this.is_collect_str);
        dest.writeString(this.charging_operator_name);
        dest.writeInt(this.availableFastChargingNum);
        dest.writeInt(this.availableSlowChargingNum);
        dest.writeInt(this.showSelectCharging);
        dest.writeInt(this.is_collect);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeStringList(this.pic);

    }

    protected ResponsePileNetworkInfo(Parcel in) {
        this.address = in.readString();
        this.charge_type = in.readString();
        this.collect_fees_explain = in.readString();
        this.fast_charging_pile_num = in.readString();
        this.name = in.readString();
        this.open_time = in.readString();
        this.parking_fee = in.readString();
        this.slow_charging_pile_num = in.readString();
        this.network_intro = in.readString();
        this.telphone = in.readString();
        this.is_collect_str = in.readString();
        this.charging_operator_name = in.readString();
        this.availableFastChargingNum = in.readInt();
        this.availableSlowChargingNum = in.readInt();
        this.showSelectCharging = in.readInt();
        this.is_collect = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.pic = in.createStringArrayList();
    }

    public static final Creator<ResponsePileNetworkInfo> CREATOR = new Creator<ResponsePileNetworkInfo>() {
        @Override
        public ResponsePileNetworkInfo createFromParcel(Parcel source) {
            return new ResponsePileNetworkInfo(source);
        }

        @Override
        public ResponsePileNetworkInfo[] newArray(int size) {
            return new ResponsePileNetworkInfo[size];
        }
    };
}
