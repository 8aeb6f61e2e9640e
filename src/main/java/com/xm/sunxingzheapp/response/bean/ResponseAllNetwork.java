/*
 * Wraps a list of charging pile networks with times and is_update counters. Each PileNetWork
 * adapts one site to the map ClusterItem contract and to Parcelable. As a cluster item it reports
 * its position, name, id, a fixed type of 1 and a car count of 0, and it picks a red or blue
 * marker from its collect flag. The Parcelable half writes and reads its seven fields in one
 * shared order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.tools.ImageTool;

import java.util.ArrayList;

public class ResponseAllNetwork {
    public int times;
    public int is_update;
    public ArrayList<PileNetWork> points;

    public static class PileNetWork implements ClusterItem, Parcelable{

        private static final long serialVersionUID = -5072427623198814932L;

        public int is_fast;
        public int is_self;
        public int pileNetworkId;
        public String charging_network_name;
        public double latitude;
        public double longitude;
        /**
         * Zero or non-zero chooses the marker colour in getImageBitmap; the getter and setter let
         * callers change it.
         */
        public int is_collect;

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        @Override
        public LatLng getLatLng() {
            LatLng latLng;
            try {
                latLng = new LatLng(latitude, longitude);
            } catch (Exception e) {
                e.printStackTrace();
                latLng = new LatLng(0, 0);
            }
            return latLng;
        }

        @Override
        public String getName() {
            return charging_network_name;
        }

        @Override
        public int getNetworkId() {
            return pileNetworkId;
        }

        @Override
        public int getCars(int type) {
            return 0;
        }

        @Override
        public Bitmap getImageBitmap(int type) {
            if(is_collect == 0){
                return ImageTool.getBitmap("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_elect_red_60);
            }else {
                return ImageTool.getBitmap("", MyAppcation.getMyAppcation(), R.mipmap.map_icon_elect_blue_60);
            }
        }

        @Override
        public int getType() {
            return 1;
        }

        public PileNetWork() {
        }

        public static final Creator<PileNetWork> CREATOR = new Creator<PileNetWork>() {
            @Override
            public PileNetWork createFromParcel(Parcel source) {
                return new PileNetWork(source);
            }

            @Override
            public PileNetWork[] newArray(int size) {
                return new PileNetWork[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.is_fast);
            dest.writeInt(this.is_self);
            dest.writeInt(this.pileNetworkId);
            dest.writeInt(this.is_collect);
            dest.writeString(this.charging_network_name);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
        }

        protected PileNetWork(Parcel in) {
            this.is_fast = in.readInt();
            this.is_self = in.readInt();
            this.pileNetworkId = in.readInt();
            this.is_collect = in.readInt();
            this.charging_network_name = in.readString();
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
        }
    }
}
