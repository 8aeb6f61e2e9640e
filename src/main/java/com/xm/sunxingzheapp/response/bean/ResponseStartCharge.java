/*
 * Carries three strings returned when charging starts (charging type, connector ID and order
 * number) and lets Android hand them between components as a Parcelable.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseStartCharge implements Parcelable {
    public String charging_type;	//	充电类型 0： 直流  1： 交流
    public String connectorID;	//充电枪号，用户扫二维码充电时交互生成，长度为15位
    public String orderNo;	//订单号

    public ResponseStartCharge() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order charging_type, connectorID, orderNo must match the reads in the Parcel
        // constructor one for one.
        dest.writeString(this.charging_type);
        dest.writeString(this.connectorID);
        dest.writeString(this.orderNo);
    }

    protected ResponseStartCharge(Parcel in) {
        this.charging_type = in.readString();
        this.connectorID = in.readString();
        this.orderNo = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the object.
     */
    public static final Creator<ResponseStartCharge> CREATOR = new Creator<ResponseStartCharge>() {
        @Override
        public ResponseStartCharge createFromParcel(Parcel source) {
            return new ResponseStartCharge(source);
        }

        @Override
        public ResponseStartCharge[] newArray(int size) {
            return new ResponseStartCharge[size];
        }
    };
}
