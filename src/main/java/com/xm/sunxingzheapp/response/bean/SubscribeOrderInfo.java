/*
 * Holds a reserved-order record (car, network location and name, package, pricing strings, several
 * int flags and counts, and return-park photo urls) and exposes parts of it through the getters
 * required by UserOrderInfoInterFace and NetworkReturnParkInfo. It overrides describeContents and
 * writeToParcel, so one of those supertypes brings in the Parcelable contract. writeToParcel and
 * the Parcel constructor share one field sequence, and CREATOR starts the read.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubscribeOrderInfo implements UserOrderInfoInterFace, NetworkReturnParkInfo {
    public String car_number;
    public String off_minute_money;
    public String on_minute_money;
    public String subscribe_network_id;
    public String subscribe_network_latitude;
    public String subscribe_network_longitude;
    public String subscribe_network_name;
    public String subscribe_order_id;
    public String tbox_sim;
    public String car_genre_img;
    public String network_return_park_remark;
	/**
	 * These two are declared together, but in the parcel they are written after package_price_id,
	 * not beside the other Strings.
	 */
	public String package_name, package_price;
    public int endurance;
    public int subscribeOrderExpire;
    public int is_support_search;
    public int dianLiang;
    public int car_id;
	public int is_buy_sdew;
    public int package_price_id;
    public ArrayList<String> network_return_park_img_url;
    public String provide_user;
    public int is_auth;



	public int is_show_park_info;

    /**
     * Only exactly 1 counts as bought; 0, 2 or any other value returns false.
     */
    public boolean isBuySdew() {
        return is_buy_sdew == 1;
    }

    /**
     * Any non-zero id counts as a bought package, including a negative one; 0 means none.
     */
    public boolean isBuyPackage() {
        return package_price_id != 0;
    }

    /**
     * getCarNumber below returns the same field. Both are overrides, so each one satisfies a
     * supertype's method.
     */
    @Override
    public String getCar_number() {
        return car_number;
    }

    @Override
	public String getSubscribe_network_name() {
		return subscribe_network_name;
	}

	@Override
	public String getSubscribe_order_id() {
		return subscribe_order_id;
	}

	@Override
	public int getSubscribeOrderExpire() {
		return subscribeOrderExpire;
	}

	public SubscribeOrderInfo() {
	}

	@Override
	public ArrayList<String> getImg() {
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format and differs from the declaration order: the ints, then
		// package_price_id, package_name, package_price, the url list, provide_user and is_auth.
		// The Parcel constructor must match it field for field.
		dest.writeString(car_number);
		dest.writeString(off_minute_money);
		dest.writeString(on_minute_money);
		dest.writeString(subscribe_network_id);
		dest.writeString(subscribe_network_latitude);
		dest.writeString(subscribe_network_longitude);
		dest.writeString(subscribe_network_name);
		dest.writeString(subscribe_order_id);
		dest.writeString(tbox_sim);
		dest.writeString(car_genre_img);
		dest.writeString(network_return_park_remark);
		dest.writeInt(endurance);
		dest.writeInt(subscribeOrderExpire);
		dest.writeInt(is_support_search);
		dest.writeInt(dianLiang);
		dest.writeInt(car_id);
		dest.writeInt(is_buy_sdew);
        dest.writeInt(package_price_id);
        dest.writeString(package_name);
        dest.writeString(package_price);
		// writeStringList writes -1 for a null list and createStringArrayList then returns null,
		// so the url list may be null after unparcelling.
		dest.writeStringList(network_return_park_img_url);
        dest.writeString(provide_user);
        dest.writeInt(is_auth);
	}

	protected SubscribeOrderInfo(Parcel in) {
		car_number = in.readString();
		off_minute_money = in.readString();
		on_minute_money = in.readString();
		subscribe_network_id = in.readString();
		subscribe_network_latitude = in.readString();
		subscribe_network_longitude = in.readString();
		subscribe_network_name = in.readString();
		subscribe_order_id = in.readString();
		tbox_sim = in.readString();
		car_genre_img = in.readString();
		network_return_park_remark = in.readString();
		endurance = in.readInt();
		subscribeOrderExpire = in.readInt();
		is_support_search = in.readInt();
		dianLiang = in.readInt();
		car_id = in.readInt();
		is_buy_sdew = in.readInt();
        package_price_id = in.readInt();
        package_name = in.readString();
        package_price = in.readString();
		network_return_park_img_url = in.createStringArrayList();
        provide_user = in.readString();
        is_auth = in.readInt();
    }

	/**
	 * newArray only allocates; all slots start null.
	 */
	public static final Parcelable.Creator<SubscribeOrderInfo> CREATOR = new Parcelable.Creator<SubscribeOrderInfo>() {
		@Override
		public SubscribeOrderInfo createFromParcel(Parcel source) {
			return new SubscribeOrderInfo(source);
		}

		@Override
		public SubscribeOrderInfo[] newArray(int size) {
			return new SubscribeOrderInfo[size];
		}
	};
}
