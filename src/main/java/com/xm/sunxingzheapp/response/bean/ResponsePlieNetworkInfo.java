/*
 * Holds the details of one network point (location, contacts, opening hours, delivery-service and
 * parking settings) as public fields, and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens every field in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two methods together define one format.
 * Three helpers turn int flags into booleans, and one of them also checks the return price.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResponsePlieNetworkInfo implements Parcelable {

    public String area_id;
    public String area_name;
    public String city_id;
    public String city_name;
    public String created_on;
    public String is_manned_platform;
    public String is_open;
    public String modified_by;
    public String modified_on;
    public String network_car_off_scope;
    public String network_grade;
    public String network_id;
    public String network_phone;
    public String network_principal;
    public String network_remark;
    public String opening_hours;
    public String province_id;
    public String province_name;
    public String longrent_car_number; //	预定车辆数量
    public String is_send_car_service;	//是否开通上门送车服务
    public String send_car_service_tel;	//上门送车服务电话
    public String send_car_service_money;	//上门送车费用，元/公里
    public String send_car_service_time;	//上门送车服务时间
    public String is_del;	//是否删除
    public String created_by;
    public String contact;
    public String note;
    public String parking_space;//停车位
    public float send_car_service_range;	//上门送车服务范围，公里
    public double latitude;	//纬度
    public double longitude;	//经度
    public ArrayList<String> img_list;  //图片介绍
    public int is_open_network_charge;//网点归还是否收费：1开启
    public int is_open_network_return_discount;//网点归还车辆是否减免费用：1开启
    public int is_all_day;//是否全天营业：1开启
    public String tip;//小贴士
    public String network_name;
    public String address;
    public String start_time;
    public String end_time;
    public String principal_phone;
    public String network_intro;
    public int network_parking_num;//停车位数
    public double network_money;//归还收费价格
    public int is_show_network_parking;//是否展示网点停车场

    /**
     * True only when is_all_day is exactly 1. A value of 0 or any other value, including the
     * default of a freshly built object, counts as not all-day.
     */
    public boolean isAllDay() {
        return is_all_day==1;
    }

    /**
     * Same rule: only the value 1 turns the return discount on.
     */
    public boolean isOpenNetworkReturnDiscount() {
        return is_open_network_return_discount==1;
    }

    /**
     * Needs both the flag set to 1 and a positive network_money. With the flag at 1 and a price of
     * 0.0 it returns false, so a zero price counts as no charge.
     */
    public boolean isOpenNetworkCharge() {
        return is_open_network_charge==1&&network_money>0;
    }

    /**
     * Leaves the strings and img_list null and the numbers at zero, so each helper above returns
     * false until the fields are filled.
     */
    public ResponsePlieNetworkInfo() {
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel stores values by position only. Each field must be written here at the same
        // place and with the same type as it is read in the Parcel constructor, or every later
        // field is read misaligned.
        dest.writeString(this.area_id);
        dest.writeString(this.area_name);
        dest.writeString(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.created_on);
        dest.writeString(this.is_manned_platform);
        dest.writeString(this.is_open);
        dest.writeString(this.modified_by);
        dest.writeString(this.modified_on);
        dest.writeString(this.network_car_off_scope);
        dest.writeString(this.network_grade);
        dest.writeString(this.network_id);
        dest.writeString(this.network_phone);
        dest.writeString(this.network_principal);
        dest.writeString(this.network_remark);
        dest.writeString(this.opening_hours);
        dest.writeString(this.province_id);
        dest.writeString(this.province_name);
        dest.writeString(this.longrent_car_number);
        dest.writeString(this.is_send_car_service);
        dest.writeString(this.send_car_service_tel);
        dest.writeString(this.send_car_service_money);
        dest.writeString(this.send_car_service_time);
        dest.writeString(this.is_del);
        dest.writeString(this.created_by);
        dest.writeString(this.contact);
        dest.writeString(this.note);
        dest.writeString(this.parking_space);
        // Primitives sit between the strings, so the float and the doubles must be read with
        // readFloat and readDouble at this exact spot.
        dest.writeFloat(this.send_car_service_range);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // A null list is written as a length of -1 and comes back as null from
        // createStringArrayList, not as an empty list.
        dest.writeStringList(this.img_list);
        dest.writeInt(this.is_open_network_charge);
        dest.writeInt(this.is_open_network_return_discount);
        dest.writeInt(this.is_all_day);
        dest.writeString(this.tip);
        dest.writeString(this.network_name);
        dest.writeString(this.address);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.principal_phone);
        dest.writeString(this.network_intro);
        dest.writeInt(this.network_parking_num);
        dest.writeDouble(this.network_money);
        dest.writeInt(this.is_show_network_parking);
    }

    protected ResponsePlieNetworkInfo(Parcel in) {
        // Reads the fields back in exactly the order writeToParcel wrote them, so a new field
        // needs a matching line in both methods.
        this.area_id = in.readString();
        this.area_name = in.readString();
        this.city_id = in.readString();
        this.city_name = in.readString();
        this.created_on = in.readString();
        this.is_manned_platform = in.readString();
        this.is_open = in.readString();
        this.modified_by = in.readString();
        this.modified_on = in.readString();
        this.network_car_off_scope = in.readString();
        this.network_grade = in.readString();
        this.network_id = in.readString();
        this.network_phone = in.readString();
        this.network_principal = in.readString();
        this.network_remark = in.readString();
        this.opening_hours = in.readString();
        this.province_id = in.readString();
        this.province_name = in.readString();
        this.longrent_car_number = in.readString();
        this.is_send_car_service = in.readString();
        this.send_car_service_tel = in.readString();
        this.send_car_service_money = in.readString();
        this.send_car_service_time = in.readString();
        this.is_del = in.readString();
        this.created_by = in.readString();
        this.contact = in.readString();
        this.note = in.readString();
        this.parking_space = in.readString();
        this.send_car_service_range = in.readFloat();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.img_list = in.createStringArrayList();
        this.is_open_network_charge = in.readInt();
        this.is_open_network_return_discount = in.readInt();
        this.is_all_day = in.readInt();
        this.tip = in.readString();
        this.network_name = in.readString();
        this.address = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.principal_phone = in.readString();
        this.network_intro = in.readString();
        this.network_parking_num = in.readInt();
        this.network_money = in.readDouble();
        this.is_show_network_parking = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel. createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<ResponsePlieNetworkInfo> CREATOR = new Creator<ResponsePlieNetworkInfo>() {
        @Override
        public ResponsePlieNetworkInfo createFromParcel(Parcel source) {
            return new ResponsePlieNetworkInfo(source);
        }

        @Override
        public ResponsePlieNetworkInfo[] newArray(int size) {
            // Returns an array of the given size filled with nulls, for when Android unparcels
            // arrays of this type.
            return new ResponsePlieNetworkInfo[size];
        }
    };
}
