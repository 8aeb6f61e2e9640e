/*
 * Holds one charging order's detail: identifiers, pile and network names, totals for electricity,
 * service and power, status and payment method, start and end times as both Strings and longs, and
 * the amount paid. It is Parcelable. Its write and read follow one sequence that differs from the
 * declaration order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponsePileOrderDetail implements Parcelable{

    public String charge_type;//充电网点充电方式 1.按时  2.包月
    /**
     * An int here, whereas ResponsePileDetail stores its charging_fast_slow as a String.
     */
    public int charging_fast_slow;//1.快充 2.慢充
    public String charging_order_equipment_sort;//序列号
    public String charging_order_no;//充电订单编号

    public String charging_pile_interface_number;//充电桩接口编号
    public String charging_pile_network_name;//充电网点名称
    public String charging_total_elec_money;
    public String charging_total_money;
    public String charging_total_power;
    public String charging_total_sevice_money;
    public String end_time;
    public String order_status;//1.订单完成 2.未完成 3,行程中',
    public String pay_method;//1.支付宝  2.微信   3.银行卡   4.月结半
    public String start_time;
    public long charging_order_start_time;
    public long charging_order_end_time;
    public String charging_pile_order_id;
    /**
     * Kept next to the start and end timestamps; this class does not compute it from them.
     */
    public long charging_time;

    public String pay_money;

    public ResponsePileOrderDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sequence is all fifteen Strings, with charging_pile_order_id moved up to fourth, then the
     * int, then the three longs as start time, charging_time and end time. The constructor repeats
     * exactly this order; reading end time before charging_time would swap the two values without
     * error, since both are longs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.charge_type);
        dest.writeString(this.charging_order_equipment_sort);
        dest.writeString(this.charging_order_no);
        dest.writeString(this.charging_pile_order_id);
        dest.writeString(this.charging_pile_interface_number);
        dest.writeString(this.charging_pile_network_name);
        dest.writeString(this.charging_total_elec_money);
        dest.writeString(this.charging_total_money);
        dest.writeString(this.charging_total_power);
        dest.writeString(this.charging_total_sevice_money);
        dest.writeString(this.end_time);
        dest.writeString(this.order_status);
        dest.writeString(this.pay_method);
        dest.writeString(this.start_time);
        dest.writeString(this.pay_money);
        dest.writeInt(this.charging_fast_slow);
        dest.writeLong(this.charging_order_start_time);
        dest.writeLong(this.charging_time);
        dest.writeLong(this.charging_order_end_time);
    }

    protected ResponsePileOrderDetail(Parcel in) {
        this.charge_type = in.readString();
        this.charging_order_equipment_sort = in.readString();
        this.charging_order_no = in.readString();
        this.charging_pile_order_id = in.readString();
        this.charging_pile_interface_number = in.readString();
        this.charging_pile_network_name = in.readString();
        this.charging_total_elec_money = in.readString();
        this.charging_total_money = in.readString();
        this.charging_total_power = in.readString();
        this.charging_total_sevice_money = in.readString();
        this.end_time = in.readString();
        this.order_status = in.readString();
        this.pay_method = in.readString();
        this.start_time = in.readString();
        this.pay_money = in.readString();
        this.charging_fast_slow = in.readInt();
        this.charging_order_start_time = in.readLong();
        this.charging_time = in.readLong();
        this.charging_order_end_time = in.readLong();
    }

    public static final Creator<ResponsePileOrderDetail> CREATOR = new Creator<ResponsePileOrderDetail>() {
        @Override
        public ResponsePileOrderDetail createFromParcel(Parcel source) {
            return new ResponsePileOrderDetail(source);
        }

        @Override
        public ResponsePileOrderDetail[] newArray(int size) {
            return new ResponsePileOrderDetail[size];
        }
    };
}
