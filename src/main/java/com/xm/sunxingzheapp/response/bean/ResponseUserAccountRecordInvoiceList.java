/*
 * Bean for one page of invoice records. Each row is Parcelable so it can travel inside an Intent
 * or Bundle. writeToParcel writes the four strings, ListBean(Parcel) reads them back in the same
 * order, and CREATOR is how Android rebuilds the row on the other side.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 开票记录 (one page). A row travels to the detail screen as a Parcelable.
 */
public class ResponseUserAccountRecordInvoiceList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        private String userAccountRecordInvoiceId; //开票记录id
        private String invoice_money; //发票面额
        private String submit_time; //申请时间
        private String status; //0 开票中, 1 完成

        public String getUserAccountRecordInvoiceId() {
            return userAccountRecordInvoiceId;
        }

        public void setUserAccountRecordInvoiceId(String userAccountRecordInvoiceId) {
            this.userAccountRecordInvoiceId = userAccountRecordInvoiceId;
        }

        public String getInvoice_money() {
            return invoice_money;
        }

        public void setInvoice_money(String invoice_money) {
            this.invoice_money = invoice_money;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Declaring the Parcel constructor removes the implicit no-argument one, so this
         * constructor is needed to build a row with the setters.
         */
        public ListBean() {
        }

        @Override
        public int describeContents() {
            // 0 because the row carries only strings and no file descriptors.
            return 0;
        }

        /**
         * Write order must match ListBean(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so unset fields arrive as null on the reading side.
            dest.writeString(this.userAccountRecordInvoiceId);
            dest.writeString(this.invoice_money);
            dest.writeString(this.submit_time);
            dest.writeString(this.status);
        }

        /**
         * Reads in exactly the order writeToParcel wrote; adding or moving a field on only one
         * side shifts every later field into the wrong slot.
         */
        protected ListBean(Parcel in) {
            this.userAccountRecordInvoiceId = in.readString();
            this.invoice_money = in.readString();
            this.submit_time = in.readString();
            this.status = in.readString();
        }

        /**
         * Android finds this by its name CREATOR through reflection, so it must stay public,
         * static and final.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the given size, used when rows are unparcelled as a
                // typed array.
                return new ListBean[size];
            }
        };
    }
}
