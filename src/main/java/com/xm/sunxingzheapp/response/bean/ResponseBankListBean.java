/*
 * A list of banks that can travel between screens in a Parcel. The outer class writes its list as
 * a typed list and rebuilds it with T.CREATOR. Each T writes its id and name in a fixed order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 退款银行列表. Passed whole to the bank picker, and each bank comes back from it as a
 * CustomItemTextBean, so both are Parcelable.
 */
public class ResponseBankListBean implements Parcelable {
    /**
     * Public and possibly null; writeTypedList writes a null list as a marker, and
     * createTypedArrayList reads it back as null.
     */
    public ArrayList<T> list;

    public ResponseBankListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match ResponseBankListBean(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected ResponseBankListBean(Parcel in) {
        // Must use T.CREATOR, the same element type written in writeToParcel, or the items could
        // not be rebuilt.
        this.list = in.createTypedArrayList(T.CREATOR);
    }

    public static final Parcelable.Creator<ResponseBankListBean> CREATOR = new Parcelable.Creator<ResponseBankListBean>() {
        @Override
        public ResponseBankListBean createFromParcel(Parcel source) {
            return new ResponseBankListBean(source);
        }

        @Override
        public ResponseBankListBean[] newArray(int size) {
            return new ResponseBankListBean[size];
        }
    };

    /**
     * A bank: getText shows its name and getId gives its id.
     */
    public static class T implements CustomItemTextBean {
        public int bank_id;
        public String bank_name;

        @Override
        public String getText() {
            return bank_name;
        }

        @Override
        public int getId() {
            // Returns bank_id directly, so a bank whose id was never set reads as 0.
            return bank_id;
        }

        public T() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match T(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bank_id);
            dest.writeString(this.bank_name);
        }

        protected T(Parcel in) {
            // Reads in the written order, the int first and then the string; changing the order on
            // one side only would shift every later value.
            this.bank_id = in.readInt();
            this.bank_name = in.readString();
        }

        public static final Parcelable.Creator<T> CREATOR = new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return new T(source);
            }

            @Override
            public T[] newArray(int size) {
                return new T[size];
            }
        };
    }
}
