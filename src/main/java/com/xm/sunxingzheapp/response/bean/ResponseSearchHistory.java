/*
 * Stores one search history entry, which is either a place or a network point depending on isNet,
 * and presents it to the map as a ClusterItem. For places, getLatLng takes the coordinates from
 * the latLonPoint JSON object. For network points, it takes them from the latitude and longitude
 * strings. The parcel methods write and read the fields in the same order, and getNetworkId is
 * kept out of JSON output.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.map.ClusterItem;

import java.io.Serializable;

public class ResponseSearchHistory implements ClusterItem, Serializable{
    public String adName;//区域
    public String cityName;//城市
    public String provinceName;//省份
    public String title;//标题
    public String address;//详细地址
    public boolean isNet;//是否是网点
    public JSONObject latLonPoint;
    public String latitude;
    public String longitude;
    public String network_id;

    @Override
    public LatLng getLatLng() {
        // Missing data never leaves latlng unset: a place with no latLonPoint gets (0, 0), and a
        // missing key reads as 0 through getDoubleValue.
        LatLng latlng ;
        if (!isNet) {
            double lat=0;
            if (latLonPoint!=null) {
                lat = latLonPoint.getDoubleValue("latitude");
            }
            double lon=0;
            if (latLonPoint!=null) {
                lon = latLonPoint.getDoubleValue("longitude");
            }
            latlng= new LatLng(lat,lon);
        } else {
            // Empty or null strings are replaced with "0" in the fields themselves, so this call
            // also changes the object. For example, latitude "" and longitude "118.1" yield (0,
            // 118.1). Non-numeric text makes Double.valueOf throw NumberFormatException.
            if (TextUtils.isEmpty(latitude)) {
                latitude="0";
            }
            if (TextUtils.isEmpty(longitude)) {
                longitude="0";
            }
            latlng= new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
        }
        return latlng;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    @JSONField(serialize = false)
    public int getNetworkId() {
        // network_id must hold an integer. Integer.parseInt throws NumberFormatException for null
        // or non-numeric text (a place has none), so the saved history leaves this getter out.
        return Integer.parseInt(network_id);
    }

    @Override
    public int getCars(int i) {
        return 0;
    }

    @Override
    public Bitmap getImageBitmap(int i) {
        return null;
    }

    @Override
    public int getType() {
        // Every search history entry reports the fixed type 3 to callers of getType.
        return 3;
    }

    public ResponseSearchHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adName);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceName);
        dest.writeString(this.title);
        dest.writeString(this.address);
        // The boolean goes out as a byte, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.isNet ? (byte) 1 : (byte) 0);
        // latLonPoint travels as a Serializable and is cast back to JSONObject on read; a null
        // value comes back as null.
        dest.writeSerializable(this.latLonPoint);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.network_id);
    }

    protected ResponseSearchHistory(Parcel in) {
        this.adName = in.readString();
        this.cityName = in.readString();
        this.provinceName = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.isNet = in.readByte() != 0;
        this.latLonPoint = (JSONObject) in.readSerializable();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.network_id = in.readString();
    }

    public static final Parcelable.Creator<ResponseSearchHistory> CREATOR = new Parcelable.Creator<ResponseSearchHistory>() {
        @Override
        public ResponseSearchHistory createFromParcel(Parcel source) {
            return new ResponseSearchHistory(source);
        }

        @Override
        public ResponseSearchHistory[] newArray(int size) {
            return new ResponseSearchHistory[size];
        }
    };
}
