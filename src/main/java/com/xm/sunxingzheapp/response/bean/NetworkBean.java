/*
 * Represents a location with address text and coordinates stored as Strings, and adapts it to the
 * ClusterItem contract. getLatLng turns the coordinate Strings into an AMap LatLng, getNetworkId
 * parses network_id, and the other ClusterItem methods return fixed values. The class is
 * Serializable and also writes and reads itself through a Parcel in field order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.map.ClusterItem;

import java.io.Serializable;

public class NetworkBean implements ClusterItem ,Serializable {
    @Override
    public LatLng getLatLng() {
        // An empty or null coordinate is replaced by "0" and written back to the field, so after
        // the first call the bean itself holds "0". A non-numeric string still makes
        // Double.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(latitude)){
            latitude="0";
        }
        if (TextUtils.isEmpty(longitude)){
            longitude="0";
        }

        LatLng latlng=new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
        return latlng;
    }

    @Override
    public String getName() {
        return network_name;
    }

    /**
     * Integer.parseInt throws NumberFormatException when network_id is null, empty or not a whole
     * number.
     */
    @Override
    public int getNetworkId() {
        return Integer.parseInt(network_id);
    }

    @Override
    public int getCars(int carGenreType) {
        return 0;
    }

    @Override
    public Bitmap getImageBitmap(int SelType) {
        return null;
    }

    /**
     * Returns the constant 3 for every instance. getCars and getImageBitmap likewise ignore their
     * arguments.
     */
    @Override
    public int getType() {
        return 3;
    }

    public String area_name;
    public String city_name;
    public String province_name;
    public String network_name;
    public String network_id;
    public String address;
    public String latitude;
    public String longitude;

    public NetworkBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_name);
        dest.writeString(this.city_name);
        dest.writeString(this.province_name);
        dest.writeString(this.network_name);
        dest.writeString(this.network_id);
        dest.writeString(this.address);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    protected NetworkBean(Parcel in) {
        this.area_name = in.readString();
        this.city_name = in.readString();
        this.province_name = in.readString();
        this.network_name = in.readString();
        this.network_id = in.readString();
        this.address = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    public static final Parcelable.Creator<NetworkBean> CREATOR = new Parcelable.Creator<NetworkBean>() {
        @Override
        public NetworkBean createFromParcel(Parcel source) {
            return new NetworkBean(source);
        }

        @Override
        public NetworkBean[] newArray(int size) {
            return new NetworkBean[size];
        }
    };
}
