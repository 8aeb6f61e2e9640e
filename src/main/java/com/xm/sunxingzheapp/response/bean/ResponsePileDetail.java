/*
 * Describes one charging pile interface: its id, fast/slow type, parking fee, status code and
 * label, and its price table. The nested Price holds one band, with electricity and service
 * charges, a start/end duration and an int key. Both are Parcelable. first_price is written before
 * the price list and read back in that same order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResponsePileDetail implements Parcelable {
    public String charging_equipment_interface_id;//充电桩接口主键
    public String charging_fast_slow;//1.快  2.慢
    public String parking_fee;//停车费
    public String status;//1.空闲 2.预约中 3.充电中 4.故障
    public String status_name;//状态 空闲 预约中

    /**
     * price and first_price are separate fields; nothing here derives first_price from the list,
     * so either can be set without the other.
     */
    public ArrayList<Price> price;//1-6 的收费标准
    public Price first_price;//第一個的收费标准

    public static class Price implements Parcelable {
        public String charge_electric;
        public String charge_service;
        public String duration_end;
        public String duration_start;
        public int key;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.charge_electric);
            dest.writeString(this.charge_service);
            dest.writeString(this.duration_end);
            dest.writeString(this.duration_start);
            dest.writeInt(this.key);
        }

        public Price() {
        }

        protected Price(Parcel in) {
            this.charge_electric = in.readString();
            this.charge_service = in.readString();
            this.duration_end = in.readString();
            this.duration_start = in.readString();
            this.key = in.readInt();
        }

        public static final Creator<Price> CREATOR = new Creator<Price>() {
            @Override
            public Price createFromParcel(Parcel source) {
                return new Price(source);
            }

            @Override
            public Price[] newArray(int size) {
                return new Price[size];
            }
        };
    }

    public ResponsePileDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.charging_equipment_interface_id);
        dest.writeString(this.charging_fast_slow);
        dest.writeString(this.parking_fee);
        dest.writeString(this.status);
        dest.writeString(this.status_name);
        // writeParcelable records the Price class name ahead of its fields, so readParcelable
        // needs a class loader that can resolve Price.
        dest.writeParcelable(this.first_price, flags);
        dest.writeList(this.price);
    }

    protected ResponsePileDetail(Parcel in) {
        this.charging_equipment_interface_id = in.readString();
        this.charging_fast_slow = in.readString();
        this.parking_fee = in.readString();
        this.status = in.readString();
        this.status_name = in.readString();
        this.first_price = in.readParcelable(Price.class.getClassLoader());
        // The list is created before readList fills it; writeList stores a null list as -1 and
        // readList then adds nothing, so a null price comes back as an empty list, not null.
        this.price =new ArrayList<>();
        in.readList(this.price, Price.class.getClassLoader());
    }

    public static final Creator<ResponsePileDetail> CREATOR = new Creator<ResponsePileDetail>() {
        @Override
        public ResponsePileDetail createFromParcel(Parcel source) {
            return new ResponsePileDetail(source);
        }

        @Override
        public ResponsePileDetail[] newArray(int size) {
            return new ResponsePileDetail[size];
        }
    };
}
