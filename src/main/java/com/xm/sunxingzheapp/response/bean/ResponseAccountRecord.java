/*
 * Carries one account ledger entry as public fields and can cross Android component boundaries as
 * a Parcelable. writeToParcel flattens the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseAccountRecord implements Parcelable{

    public String corresponding_order_sn;
    public String account_record_id;
    public String order_sn;
    public String user_id;
    /**
     * The balance and the frozen amount are kept as strings, while amount and donate_money below
     * are doubles.
     */
    public String user_money;
    public String frozen_money;
    public int process_type; //消费类型
    public int money_user_way; //金额方向
    public int payment_type; //交易方式
    public String payment_small_type;//支付方式
    public String payment_user_name; //微信or支付宝
    public int is_success;
    public long add_time;
    public long handle_time;
    public String remark;
    public String money_user_way_text;
    public double amount;
    public double donate_money;
    public int type;
    public ResponseAccountRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format and does not follow declaration order; the
        // Parcel constructor must read the same types in the same sequence, or every later field
        // is read from the wrong bytes.
        dest.writeString(this.corresponding_order_sn);
        dest.writeString(this.frozen_money);
        dest.writeString(this.account_record_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.payment_small_type);
        dest.writeString(this.payment_user_name);
        dest.writeString(this.remark);
        dest.writeString(this.user_id);
        dest.writeString(this.user_money);
        dest.writeInt(this.process_type);
        dest.writeInt(this.is_success);
        dest.writeInt(this.payment_type);
        dest.writeInt(this.type);
        dest.writeInt(this.money_user_way);
        // Both times are written as longs; narrowing either side to int would shift every read
        // that follows.
        dest.writeLong(this.add_time);
        dest.writeLong(this.handle_time);
        dest.writeDouble(amount);
        dest.writeDouble(donate_money);
        dest.writeString(this.money_user_way_text);
    }

    /**
     * Mirrors writeToParcel step by step, so a new field must be appended at the same position in
     * both methods.
     */
    protected ResponseAccountRecord(Parcel in) {
        this.corresponding_order_sn = in.readString();
        this.frozen_money = in.readString();
        this.account_record_id = in.readString();
        this.order_sn = in.readString();
        this.payment_small_type = in.readString();
        this.payment_user_name = in.readString();
        this.remark = in.readString();
        this.user_id = in.readString();
        this.user_money = in.readString();
        this.process_type = in.readInt();
        this.is_success = in.readInt();
        this.payment_type = in.readInt();
        this.type = in.readInt();
        this.money_user_way = in.readInt();
        this.add_time = in.readLong();
        this.handle_time = in.readLong();
        amount = in.readDouble();
        donate_money = in.readDouble();
        this.money_user_way_text = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild records from a Parcel; newArray only
     * allocates an array of null slots of the given size.
     */
    public static final Creator<ResponseAccountRecord> CREATOR = new Creator<ResponseAccountRecord>() {
        @Override
        public ResponseAccountRecord createFromParcel(Parcel source) {
            return new ResponseAccountRecord(source);
        }

        @Override
        public ResponseAccountRecord[] newArray(int size) {
            return new ResponseAccountRecord[size];
        }
    };
}
