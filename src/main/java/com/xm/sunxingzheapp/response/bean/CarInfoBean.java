/*
 * Holds one car's data as the app receives it: position, rental and fault flags, pricing, network
 * and return-park fields, and opening hours. Small helper methods turn integer flags into
 * booleans, mostly by comparing against 1. The car is also a map cluster item, giving its position
 * as an AMap LatLng, and it supplies return-park info through the second interface. writeToParcel
 * and the Parcel constructor copy the fields declared here in one fixed order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.model.CarInfoBeanModel;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class CarInfoBean extends CarInfoBeanModel implements ClusterItem, NetworkReturnParkInfo {

	/** 经度 */
	public double car_longitude;
	/** 纬度 */
	public double car_latitude;
	/** 是否有车在预定中 0-没有 1-有 */
	public int is_subscribe;
	/** 车是否故障 0-否 1-是 */
	public int is_fault;
	/** 座位数 */
	public int car_seat;
	/** 汽车是否在维护中 0-否 1-是 */
	public int is_maintain;
	/**是否有资格租车*/
	public int is_rent;
	/**是否开通网点充电服务 0_否 1_开通*/
	public int is_open_network_charge;
	/**是否开通完网点还车优惠活动*/
	public int is_open_network_return_discount;
	/**起停费*/
	public float starting_fare;
    /** 天上限金额 */
    public float day_max_money;
    /**当前汽车电量*/
    private float dianLiang;
	/**汽车网点充电费用*/
	public double network_money;
	/**汽车网点充电时戳*/
	public long time_sign;
	/** 足力收入 */
	public double guli_money;
	/** 泊车费(单程) */
	public double park_money;
	/**交车须知*/
	public String trip_guarantee_content;
	/**还车网点图片*/
	public ArrayList<String> network_return_park_img_url;
	/**车辆续航里程*/
	private double endurance;
	/**汽车的车牌号*/
	public String car_number;
	/** 分钟计费金额 */
	public String off_minute_money;
	/** 点钟价格 */
	public String on_minute_money;
	/** 该车的预定订单id，用户本人不能租该车，此项才有内容！ */
	public String subscribe_order_id;
	/** 图片url */
	public String car_genre_img;
	/** 车型名称 */
	public String car_genre_name;
	/** 车辆禁用原因 */
	public String disabled_reason;
	/** 网点id */
	public String network_id;
	/** 网点名称 */
	public String network_name;
	/** 车计费id */
	public String billing_id;
	/** 计费规则（json） */
	public String carBillingConfig;
	/**
	 * Car id held as a String, while car_genre_id below is an int.
	 */
	public String car_id;
	/**交车备注说明*/
	public String network_return_park_remark;
	/**
	 * Handed out unchanged by getProvideUser.
	 */
	public String provide_user;
	public String address;
	/**
	 * Raw integer passed through unchanged by getIsAuth; no helper here turns it into a boolean.
	 */
	public int is_auth;
	/**是否显示车助理*/
	public int is_show_network_parking;
	/**是否显示停车点信息*/
	public int is_show_park_info;
	/**是否红车 0-否 1-是*/
	public int is_red_car;
	/**是否是全天营业 1-是  0-否*/
	public int is_all_day;
	/**
	 * Integer model id, parceled with writeInt and readInt; changing its type on one side only
	 * would misalign every later field in the parcel.
	 */
	public int car_genre_id;
	/**余件数,0代表没有入住套餐*/
	public int package_number;
    /**计费方式标签 1_标准 2_长短租共享 3_短租共享 5_离线无网计费*/
    public int charging_method_type;

	/**
	 * Opening start time string, joined with end_time by getShowTime unless the car is marked
	 * all-day.
	 */
	public String start_time;
	/** 计价标准结束时间 */
	public String end_time;
	/**泊车时间*/
	public String parking_time;
	/**天上限*/
	public double short_rent_day_top_money;
	/**小时收费滞后0.75h*/
	public double short_rent_wai_money;
	/**未预约*/
    public double everyday_top_money;
    /**点钟收费*/
    public double short_rent_sdew_money;
    /**预约后*/
    public double short_rent_wai_top_money;
	/**是否开通异步还车 0_否 1_是*/
	public int is_open_async_return_car;
    /**是否开启短租共享计费规则提示(0 不开启 1开启)*/
    public int is_show_tips;
	
	/**
	 * Builds the opening-hours label: the fixed text 全天营业 when isAllDay holds, otherwise start and
	 * end joined by a dash, e.g. 08:00 and 20:00 give 08:00—20:00. A null start_time or end_time
	 * is concatenated as the text null.
	 */
	public String getShowTime(){
		return isAllDay()?"全天营业":start_time+"—"+end_time;
	}
	
	/**
	 * Only the value 1 counts as all-day; 0, 2 or any other value gives false.
	 */
	public boolean isAllDay(){
		return is_all_day == 1?true:false;
	}

	/**
	 * Any non-zero count, negative ones included, gives true; only 0 gives false.
	 */
	public boolean isShowPackage(){
		return package_number!=0?true:false;
	}
	public boolean isRedCar(){
		return is_red_car == 1?true:false;
	}
	public boolean isOpenNetworkReturnDiscount(){
		return is_open_network_return_discount == 1?true:false;
	}
    public boolean isShowNetworkParking(){
        return is_show_network_parking!=1;
    }

	/**
	 * Needs both the charge flag at 1 and a positive network_money: flag 1 with network_money 0.0
	 * still gives false, as does a negative amount.
	 */
	public boolean isOpenNetworkCharge(){
		return is_open_network_charge==1&&network_money>0?true:false;
	}
	/**
	 * endurance and dianLiang are private, so other classes can only set them through these
	 * setters.
	 */
	public void setEndurance(double endurance) {
		this.endurance = endurance;
	}
	public void setDianLiang(float dianLiang) {
		this.dianLiang = dianLiang;
	}
	/**
	 * Casts to int, truncating toward zero: a stored 87.9 reads back as 87, while the float field
	 * keeps 87.9 and is parceled in full.
	 */
	public int getDianLiang() {
		return (int) dianLiang;
	}
	/**
	 * Returns endurance after passing it through StringTools.getDdouble, not the raw field.
	 */
	public double getEndurance() {
		return StringTools.getDdouble(endurance);
	}
	@Override
	public LatLng getLatLng() {
		// AMap's LatLng takes latitude first, so the fields go in the reverse of their declaration
		// order; swapping them would put the car at the wrong point.
		return new LatLng(car_latitude, car_longitude);
	}
	@Override
	public String getName() {
		return null;
	}
	@Override
	public int getNetworkId() {
		return 0;
	}
	@Override
	public int getCars(int position) {
		return 0;
	}
	@Override
	public Bitmap getImageBitmap(int pop) {
		return null;
	}
	@Override
	public int getType() {
		// Every instance reports the same type value, 2, whatever its fields hold.
		return 2;
	}

	@Override
	public ArrayList<String> getImg() {
		// Returns the field's list itself, so changes made through it show up in this bean; it is
		// null if the field was never set.
		return network_return_park_img_url;
	}
	@Override
	public String getCarNumber() {
		return car_number;
	}
	@Override
	public String getNetworkReturnParkRemark() {
		return network_return_park_remark;
	}
	@Override
	public String getProvideUser() {
		return provide_user;
	}
	@Override
	public int getIsAuth() {
		return is_auth;
	}

	@Override
	public int getChargingMethodType() {
		return charging_method_type;
	}

	@Override
	public int describeContents() {
		// 0 means nothing flattened here holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads back in exactly this order and with the same types; adding,
		// removing or moving a field on one side only shifts every later value.
		dest.writeDouble(this.car_longitude);
		dest.writeDouble(this.car_latitude);
		dest.writeInt(this.is_subscribe);
		dest.writeInt(this.is_fault);
		dest.writeInt(this.car_seat);
		dest.writeInt(this.is_maintain);
		dest.writeInt(this.is_rent);
		dest.writeInt(this.is_open_network_charge);
		dest.writeInt(this.is_open_network_return_discount);
		dest.writeFloat(this.starting_fare);
		dest.writeFloat(this.day_max_money);
		dest.writeFloat(this.dianLiang);
		dest.writeDouble(this.network_money);
		dest.writeLong(this.time_sign);
		dest.writeDouble(this.guli_money);
		dest.writeDouble(this.park_money);
		dest.writeString(this.trip_guarantee_content);
		// writeStringList stores a null list as null, and createStringArrayList then gives null
		// back rather than an empty list.
		dest.writeStringList(this.network_return_park_img_url);
		dest.writeDouble(this.endurance);
		dest.writeString(this.car_id);
		dest.writeString(this.car_number);
		dest.writeString(this.off_minute_money);
		dest.writeString(this.on_minute_money);
		dest.writeString(this.subscribe_order_id);
		dest.writeString(this.car_genre_img);
		dest.writeString(this.car_genre_name);
		dest.writeString(this.disabled_reason);
		dest.writeString(this.network_id);
		dest.writeString(this.network_name);
		dest.writeString(this.billing_id);
		dest.writeString(this.carBillingConfig);
		dest.writeString(this.network_return_park_remark);
		dest.writeString(this.provide_user);
		dest.writeString(this.address);
		dest.writeInt(this.is_auth);
		dest.writeInt(this.is_show_network_parking);
		dest.writeInt(this.is_show_park_info);
		dest.writeInt(this.is_red_car);
		dest.writeInt(this.is_all_day);
		dest.writeInt(this.car_genre_id);
		dest.writeInt(this.package_number);
		dest.writeInt(this.charging_method_type);
		dest.writeString(this.start_time);
		dest.writeString(this.end_time);
		dest.writeString(this.parking_time);
		dest.writeDouble(this.short_rent_day_top_money);
		dest.writeDouble(this.short_rent_wai_money);
		dest.writeDouble(this.everyday_top_money);
		dest.writeDouble(this.short_rent_sdew_money);
		dest.writeDouble(this.short_rent_wai_top_money);
		dest.writeInt(this.is_open_async_return_car);
		dest.writeInt(this.is_show_tips);
	}

	/**
	 * Declaring the Parcel constructor removes Java's implicit no-argument one, so this empty
	 * constructor keeps plain new CarInfoBean() available.
	 */
	public CarInfoBean() {
	}

	/**
	 * Counterpart of writeToParcel: each read mirrors the write at the same position and type,
	 * from car_longitude through is_show_tips.
	 */
	protected CarInfoBean(Parcel in) {
		this.car_longitude = in.readDouble();
		this.car_latitude = in.readDouble();
		this.is_subscribe = in.readInt();
		this.is_fault = in.readInt();
		this.car_seat = in.readInt();
		this.is_maintain = in.readInt();
		this.is_rent = in.readInt();
		this.is_open_network_charge = in.readInt();
		this.is_open_network_return_discount = in.readInt();
		this.starting_fare = in.readFloat();
		this.day_max_money = in.readFloat();
		this.dianLiang = in.readFloat();
		this.network_money = in.readDouble();
		this.time_sign = in.readLong();
		this.guli_money = in.readDouble();
		this.park_money = in.readDouble();
		this.trip_guarantee_content = in.readString();
		this.network_return_park_img_url = in.createStringArrayList();
		this.endurance = in.readDouble();
		this.car_id = in.readString();
		this.car_number = in.readString();
		this.off_minute_money = in.readString();
		this.on_minute_money = in.readString();
		this.subscribe_order_id = in.readString();
		this.car_genre_img = in.readString();
		this.car_genre_name = in.readString();
		this.disabled_reason = in.readString();
		this.network_id = in.readString();
		this.network_name = in.readString();
		this.billing_id = in.readString();
		this.carBillingConfig = in.readString();
		this.network_return_park_remark = in.readString();
		this.provide_user = in.readString();
		this.address = in.readString();
		this.is_auth = in.readInt();
		this.is_show_network_parking = in.readInt();
		this.is_show_park_info = in.readInt();
		this.is_red_car = in.readInt();
		this.is_all_day = in.readInt();
		this.car_genre_id = in.readInt();
		this.package_number = in.readInt();
		this.charging_method_type = in.readInt();
		this.start_time = in.readString();
		this.end_time = in.readString();
		this.parking_time = in.readString();
		this.short_rent_day_top_money = in.readDouble();
		this.short_rent_wai_money = in.readDouble();
		this.everyday_top_money = in.readDouble();
		this.short_rent_sdew_money = in.readDouble();
		this.short_rent_wai_top_money = in.readDouble();
		this.is_open_async_return_car = in.readInt();
		this.is_show_tips = in.readInt();
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild CarInfoBean objects and arrays
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<CarInfoBean> CREATOR = new Parcelable.Creator<CarInfoBean>() {
		@Override
		public CarInfoBean createFromParcel(Parcel source) {
			return new CarInfoBean(source);
		}

		@Override
		public CarInfoBean[] newArray(int size) {
			return new CarInfoBean[size];
		}
	};
}
