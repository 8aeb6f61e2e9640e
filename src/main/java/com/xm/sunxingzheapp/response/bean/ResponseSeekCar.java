/*
 * Holds one position with a timestamp and a type, and offers it to the map as a ClusterItem whose
 * location is built directly from the two double coordinates. The other ClusterItem queries return
 * fixed empty answers: a null name, 0 for the id, counts and type, and no bitmap. The object
 * crosses a Parcel as latitude, longitude, datetime and type, in that order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.map.ClusterItem;

public class ResponseSeekCar implements ClusterItem {
    public double latitude;
    public double longitude;
    public long datetime;
    public int type;

    @Override
    public LatLng getLatLng() {
        LatLng latlng = new LatLng(latitude,longitude);
        return latlng;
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
    public int getCars(int i) {
        return 0;
    }

    @Override
    public Bitmap getImageBitmap(int i) {
        return null;
    }

    @Override
    public int getType() {
        // Returns 0 whatever the type field holds; that field is only carried through the parcel.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.datetime);
        dest.writeInt(this.type);
    }

    public ResponseSeekCar() {
    }

    protected ResponseSeekCar(Parcel in) {
        // Reads in exactly the order writeToParcel writes, so both methods must change together.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.datetime = in.readLong();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<ResponseSeekCar> CREATOR = new Parcelable.Creator<ResponseSeekCar>() {
        @Override
        public ResponseSeekCar createFromParcel(Parcel source) {
            return new ResponseSeekCar(source);
        }

        @Override
        public ResponseSeekCar[] newArray(int size) {
            return new ResponseSeekCar[size];
        }
    };
}
