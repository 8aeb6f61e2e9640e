/*
 * Carries a user's account balance, frozen-money, payable and redemption figures plus a set of int
 * flags, and lets the whole record travel between Android components as a Parcelable.
 * writeToParcel flattens every field in one fixed sequence, and the Parcel constructor reads them
 * back in that same sequence. CREATOR is the entry point the framework calls to rebuild an
 * instance, and the nested big-customer record rides inside the same parcel as its own Parcelable.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseUserMoney implements Parcelable {
    public String pay_points;
    public String rank_points;
    public String user_id;
    public String refund_content;
    public String transfer_tips;
    public String cmb_pay_favourable;
    public String frozen_money_time_limit;
    public String cash_redemption_m_dou_str;
    public double frozen_money;
    public double payable_money;
    public double car_frozen_money;
    public double user_payable_money;
    /**
     * These int fields are plain numbers as received; nothing in this class maps them to booleans,
     * so callers decide which values count as set.
     */
    public int is_avoid_frozen_money;
    public int zhima_is_authorize;
    public int notice_money_to_mdou;
    public int is_big_customer;
    public int is_bind_cmb_card;
    public int is_open_transfer_set;
    public int is_transfer_up_limit;
    public int is_ali_prepare;
    public int is_open_ali_yu_pay;
    /**
     * May be null: writeParcelable records a null marker and readParcelable then returns null, so
     * an absent big-customer block survives the round trip.
     */
    public ResponseBigCustomerInfo big_customer_info;
    public double user_total_money;
    public double donate_money;
    public double user_money;
    public double cash_redemption_m_dou;
    public double cash_redemption;

    public double ali_prepare_money;


    public ResponseUserMoney() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here, not the declaration order, is the wire format. For example,
        // transfer_tips is declared fourth but written eighth, after cash_redemption_m_dou_str.
        // Any field that is added, removed or moved must change the Parcel constructor at the same
        // position, or every later value is read from the wrong offset.
        dest.writeString(this.pay_points);
        dest.writeString(this.rank_points);
        dest.writeString(this.user_id);
        dest.writeString(this.refund_content);
        dest.writeString(this.cmb_pay_favourable);
        dest.writeString(this.frozen_money_time_limit);
        dest.writeString(this.cash_redemption_m_dou_str);
        dest.writeString(this.transfer_tips);
        dest.writeDouble(this.frozen_money);
        dest.writeDouble(this.payable_money);
        dest.writeDouble(this.car_frozen_money);
        dest.writeDouble(this.user_payable_money);
        dest.writeInt(this.is_avoid_frozen_money);
        dest.writeInt(this.zhima_is_authorize);
        dest.writeInt(this.notice_money_to_mdou);
        dest.writeInt(this.is_big_customer);
        dest.writeInt(this.is_bind_cmb_card);
        dest.writeInt(this.is_open_transfer_set);
        dest.writeInt(this.is_transfer_up_limit);
        dest.writeInt(this.is_ali_prepare);
        dest.writeInt(this.is_open_ali_yu_pay);
        dest.writeParcelable(this.big_customer_info, flags);
        dest.writeDouble(this.user_total_money);
        dest.writeDouble(this.donate_money);
        dest.writeDouble(this.user_money);
        dest.writeDouble(this.cash_redemption_m_dou);
        dest.writeDouble(this.cash_redemption);
        dest.writeDouble(this.ali_prepare_money);
    }

    protected ResponseUserMoney(Parcel in) {
        this.pay_points = in.readString();
        this.rank_points = in.readString();
        this.user_id = in.readString();
        this.refund_content = in.readString();
        this.cmb_pay_favourable = in.readString();
        this.frozen_money_time_limit = in.readString();
        this.cash_redemption_m_dou_str = in.readString();
        this.transfer_tips = in.readString();
        this.frozen_money = in.readDouble();
        this.payable_money = in.readDouble();
        this.car_frozen_money = in.readDouble();
        this.user_payable_money = in.readDouble();
        this.is_avoid_frozen_money = in.readInt();
        this.zhima_is_authorize = in.readInt();
        this.notice_money_to_mdou = in.readInt();
        this.is_big_customer = in.readInt();
        this.is_bind_cmb_card = in.readInt();
        this.is_open_transfer_set = in.readInt();
        this.is_transfer_up_limit = in.readInt();
        this.is_ali_prepare = in.readInt();
        this.is_open_ali_yu_pay = in.readInt();
        // Passing ResponseBigCustomerInfo's class loader lets the framework find that type's
        // CREATOR when unflattening.
        this.big_customer_info = in.readParcelable(ResponseBigCustomerInfo.class.getClassLoader());
        this.user_total_money = in.readDouble();
        this.donate_money = in.readDouble();
        this.user_money = in.readDouble();
        this.cash_redemption_m_dou = in.readDouble();
        this.cash_redemption = in.readDouble();
        this.ali_prepare_money = in.readDouble();
    }

    /**
     * The framework uses this to rebuild instances; newArray only allocates, so every slot starts
     * null.
     */
    public static final Creator<ResponseUserMoney> CREATOR = new Creator<ResponseUserMoney>() {
        @Override
        public ResponseUserMoney createFromParcel(Parcel source) {
            return new ResponseUserMoney(source);
        }

        @Override
        public ResponseUserMoney[] newArray(int size) {
            return new ResponseUserMoney[size];
        }
    };
}
