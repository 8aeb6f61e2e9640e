/*
 * Represents a recently used network listed from the search box, and plugs it into the map
 * clustering code through ClusterItem. Its position comes from the latLonPoint JSON object, and
 * its name and id come from the string fields. The remaining ClusterItem methods return fixed
 * values. It can also be written to a Parcel and rebuilt from one, with writeToParcel and the
 * Parcel constructor sharing the same order for the six fields.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.map.ClusterItem;

import java.io.Serializable;

/**
 * 类描述：点击搜索框显示最近使用的网点
 */
public class ResponseNetSearchHistory implements ClusterItem, Serializable {
    public String area_name;
    public String city_name;
    public String province_name;
    public String network_name;
    public String network_id;
    public JSONObject latLonPoint;

    @Override
    public LatLng getLatLng() {
        // Both coordinates start at 0, so a missing latLonPoint yields the point (0, 0) instead of
        // throwing. When the object is present, its latitude and longitude keys supply the values.
        double latitude = 0;
        double longitude = 0;
        if (latLonPoint != null) {
            latitude = latLonPoint.getDoubleValue("latitude");
        }
        if (latLonPoint != null) {
            longitude = latLonPoint.getDoubleValue("longitude");
        }
        LatLng latLng = new LatLng(latitude, longitude);
        return latLng;
    }

    @Override
    public String getName() {
        return network_name;
    }

    @Override
    public int getNetworkId() {
        // Parses the string id on each call. For example, "105" gives 105, while a null or
        // non-numeric id throws NumberFormatException.
        return Integer.parseInt(network_id);
    }

    /**
     * Holds no car counts, so every type gives 0. Likewise, getImageBitmap returns null for any
     * argument.
     */
    @Override
    public int getCars(int type) {
        return 0;
    }

    @Override
    public Bitmap getImageBitmap(int custumer_type) {
        return null;
    }

    /**
     * Returns the same type value, 3, for every instance.
     */
    @Override
    public int getType() {
        return 3;
    }


    public ResponseNetSearchHistory() {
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
        dest.writeSerializable(this.latLonPoint);
    }

    /**
     * Reads the five strings and then the serialized point, matching the order of writeToParcel.
     */
    protected ResponseNetSearchHistory(Parcel in) {
        this.area_name = in.readString();
        this.city_name = in.readString();
        this.province_name = in.readString();
        this.network_name = in.readString();
        this.network_id = in.readString();
        this.latLonPoint = (JSONObject) in.readSerializable();
    }

    public static final Parcelable.Creator<ResponseNetSearchHistory> CREATOR = new Parcelable.Creator<ResponseNetSearchHistory>() {
        @Override
        public ResponseNetSearchHistory createFromParcel(Parcel source) {
            return new ResponseNetSearchHistory(source);
        }

        @Override
        public ResponseNetSearchHistory[] newArray(int size) {
            return new ResponseNetSearchHistory[size];
        }
    };
}
