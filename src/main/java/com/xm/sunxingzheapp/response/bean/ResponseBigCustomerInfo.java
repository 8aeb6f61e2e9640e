/*
 * Holds a large customer's name, number and address together with four money figures: frozen,
 * balance, credit limit and available credit. As a Parcelable it writes the three strings and then
 * the four doubles, and the Parcel constructor reads them back in that same order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBigCustomerInfo implements Parcelable{

    public String big_customer_name;
    public String big_customer_number;
    public String big_customer_address;
    public double frozen_money;
    public double money;
    public double money_credit_limit;
    public double available_credit_limit;

    public ResponseBigCustomerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the constructor below exactly. Swapping two doubles would not
     * fail at run time but would silently exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.big_customer_name);
        dest.writeString(this.big_customer_number);
        dest.writeString(this.big_customer_address);
        dest.writeDouble(this.frozen_money);
        dest.writeDouble(this.money);
        dest.writeDouble(this.money_credit_limit);
        dest.writeDouble(this.available_credit_limit);
    }

    /**
     * Reads positionally. Each readDouble takes the next eight bytes whatever field they came
     * from.
     */
    protected ResponseBigCustomerInfo(Parcel in) {
        this.big_customer_name = in.readString();
        this.big_customer_number = in.readString();
        this.big_customer_address = in.readString();
        this.frozen_money = in.readDouble();
        this.money = in.readDouble();
        this.money_credit_limit = in.readDouble();
        this.available_credit_limit = in.readDouble();
    }

    public static final Creator<ResponseBigCustomerInfo> CREATOR = new Creator<ResponseBigCustomerInfo>() {
        @Override
        public ResponseBigCustomerInfo createFromParcel(Parcel source) {
            return new ResponseBigCustomerInfo(source);
        }

        @Override
        public ResponseBigCustomerInfo[] newArray(int size) {
            return new ResponseBigCustomerInfo[size];
        }
    };
}
