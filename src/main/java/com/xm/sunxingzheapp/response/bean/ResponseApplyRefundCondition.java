/*
 * Carries the data for a refund request: a text payload, the user's name, a tip for long returns
 * and a nested Total of amounts. Both classes are Parcelable and use the same pattern, where the
 * write order in writeToParcel is replayed exactly by the protected Parcel constructor.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class  ResponseApplyRefundCondition implements Parcelable {

    public String data;
    public String user_name;
    public String long_return_tips;
    public Total total;


    /**
     * Five per-channel amounts written as raw doubles, so every field is always present in the
     * Parcel and reads back as 0.0 if it was never set.
     */
    public static class Total implements Parcelable {

        public double alipay;
        public double bank;
        public double wx_app;
        public double wx_gzh;
        public double cmb;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.alipay);
            dest.writeDouble(this.bank);
            dest.writeDouble(this.wx_app);
            dest.writeDouble(this.wx_gzh);
            dest.writeDouble(this.cmb);
        }

        public Total() {
        }

        protected Total(Parcel in) {
            this.alipay = in.readDouble();
            this.bank = in.readDouble();
            this.wx_app = in.readDouble();
            this.wx_gzh = in.readDouble();
            this.cmb = in.readDouble();
        }

        public static final Parcelable.Creator<Total> CREATOR = new Parcelable.Creator<Total>() {
            @Override
            public Total createFromParcel(Parcel source) {
                return new Total(source);
            }

            @Override
            public Total[] newArray(int size) {
                return new Total[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.user_name);
        dest.writeString(this.long_return_tips);
        // writeParcelable records the object's class name before its fields, and records a null
        // marker if total is null, so a missing Total survives the round trip as null.
        dest.writeParcelable(this.total, flags);
    }

    public ResponseApplyRefundCondition() {
    }

    protected ResponseApplyRefundCondition(Parcel in) {
        this.data = in.readString();
        this.user_name = in.readString();
        this.long_return_tips = in.readString();
        // The class loader passed here is used to resolve the class name that writeParcelable
        // stored.
        this.total = in.readParcelable(Total.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResponseApplyRefundCondition> CREATOR = new Parcelable.Creator<ResponseApplyRefundCondition>() {
        @Override
        public ResponseApplyRefundCondition createFromParcel(Parcel source) {
            return new ResponseApplyRefundCondition(source);
        }

        @Override
        public ResponseApplyRefundCondition[] newArray(int size) {
            return new ResponseApplyRefundCondition[size];
        }
    };
}
