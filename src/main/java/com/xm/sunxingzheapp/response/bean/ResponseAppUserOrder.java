/*
 * Holds one user order as read from a server response: the rental network and its coordinates, the
 * car and its per-minute prices, the device identifiers, the send-car service details, and the
 * car's endurance and charge level. It travels between Android components as a Parcelable.
 * writeToParcel writes the fields declared here in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Any field added or moved must
 * therefore change in both places together. Several interface getters return fixed values rather
 * than reading fields.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm.sunxingzheapp.model.OrderBeanModel;
import com.xm.sunxingzheapp.tools.StringTools;

public class ResponseAppUserOrder extends OrderBeanModel implements UserOrderInfoInterFace, Parcelable {


	public String order_id;
	public String network_id;
	public String network_name;
	public String network_longitude;
	public String network_latitude;
	public String car_id;
	public String car_number;
	public String off_minute_money;
	public String on_minute_money;
	public String tbox_sim;
	public String car_genre_name;
	public String car_genre_img;
	public String device_mac;
	public String device_id;
	public int is_support_search;
	public int car_seat;
	public int is_lock_money;

	public double Endurance;
	public double dianLiang;

	/**
	 * Passes the raw Endurance value through StringTools.getDdouble, so callers get that helper's
	 * form of the number rather than the stored field.
	 */
	public double getEndurance(){

		return StringTools.getDdouble(Endurance);
	}
	/**
	 * The cast truncates toward zero rather than rounding: 87.9 gives 87 and -2.5 gives -2.
	 */
	public int getDianLiang(){

		return (int)dianLiang;
	}



	public int is_show_send_car_alert;
	public String send_car_service_money;
	public String send_car_service_time;
	public String send_car_service_tel;
	public int charging_method_type;

	@Override
	public int getChargingMethodType(){
		return charging_method_type;
	}

	/**
	 * Always reports 0 whatever the order holds.
	 */
	@Override
	public int getLongShortType(){
		return 0;
	}




	@Override
	public String getCar_number() {
		return null;
	}

	@Override
	public String getSubscribe_network_name() {
		return null;
	}

	@Override
	public int getSubscribeOrderExpire() {
		return 0;
	}

	@Override
	public String getSubscribe_order_id() {
		return null;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The sequence is strings, then three ints, then the two doubles, then one int, three strings
	 * and a final int. The Parcel constructor below must read in exactly this order and with the
	 * same types, or every later field is read from the wrong bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.order_id);
		dest.writeString(this.network_id);
		dest.writeString(this.network_name);
		dest.writeString(this.network_longitude);
		dest.writeString(this.network_latitude);
		dest.writeString(this.car_id);
		dest.writeString(this.car_number);
		dest.writeString(this.off_minute_money);
		dest.writeString(this.on_minute_money);
		dest.writeString(this.tbox_sim);
		dest.writeString(this.car_genre_name);
		dest.writeString(this.car_genre_img);
		dest.writeString(this.device_mac);
		dest.writeString(this.device_id);
		dest.writeInt(this.is_support_search);
		dest.writeInt(this.car_seat);
		dest.writeInt(this.is_lock_money);
		dest.writeDouble(this.Endurance);
		dest.writeDouble(this.dianLiang);
		dest.writeInt(this.is_show_send_car_alert);
		dest.writeString(this.send_car_service_money);
		dest.writeString(this.send_car_service_time);
		dest.writeString(this.send_car_service_tel);
		dest.writeInt(this.charging_method_type);
	}

	public ResponseAppUserOrder() {
	}

	/**
	 * Mirrors writeToParcel call for call. A Parcel has no field names, so only the position and
	 * type of each read decide which value lands in which field.
	 */
	protected ResponseAppUserOrder(Parcel in) {
		this.order_id = in.readString();
		this.network_id = in.readString();
		this.network_name = in.readString();
		this.network_longitude = in.readString();
		this.network_latitude = in.readString();
		this.car_id = in.readString();
		this.car_number = in.readString();
		this.off_minute_money = in.readString();
		this.on_minute_money = in.readString();
		this.tbox_sim = in.readString();
		this.car_genre_name = in.readString();
		this.car_genre_img = in.readString();
		this.device_mac = in.readString();
		this.device_id = in.readString();
		this.is_support_search = in.readInt();
		this.car_seat = in.readInt();
		this.is_lock_money = in.readInt();
		this.Endurance = in.readDouble();
		this.dianLiang = in.readDouble();
		this.is_show_send_car_alert = in.readInt();
		this.send_car_service_money = in.readString();
		this.send_car_service_time = in.readString();
		this.send_car_service_tel = in.readString();
		this.charging_method_type = in.readInt();
	}

	/**
	 * Android finds this static field by reflection when it rebuilds the object from a Parcel, so
	 * it must stay public, static and named CREATOR.
	 */
	public static final Creator<ResponseAppUserOrder> CREATOR = new Creator<ResponseAppUserOrder>() {
		@Override
		public ResponseAppUserOrder createFromParcel(Parcel source) {
			return new ResponseAppUserOrder(source);
		}

		@Override
		public ResponseAppUserOrder[] newArray(int size) {
			return new ResponseAppUserOrder[size];
		}
	};
}
