/*
 * Carries one order record: flat public fields for times, car, network, money and status flags,
 * plus a few helpers that turn int flags into booleans. It extends OrderBeanModel, returning its
 * own long/short type and a fixed charging-method type. For passing between Android components it
 * implements Parcelable. writeToParcel flattens every field declared here in one fixed sequence,
 * and the Parcel constructor reads them back in that same sequence. CREATOR is what Android uses
 * to rebuild instances. Any new field must be written and read at matching positions in both
 * methods.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm.sunxingzheapp.model.OrderBeanModel;

/**
 * Amounts are split across types: order_total_money, pay_money and need_pay_money are Strings,
 * while discounts and fee breakdowns are doubles, so code that adds amounts together must parse
 * the String ones first.
 */
public class ResponseOrderBean extends OrderBeanModel implements Parcelable {
    public long add_time;
    public long return_time;
    public int retreat_frozen_money;
    public int lease_type;
    public int pay_way_type;
    public String car_genre_name;
    public String car_id;
    public String car_number;
    public String car_tbox_sim;
    public String created_by;
    public String created_on;
    public String frozen_money;
    public String modified_on;
    public String order_id;
    public String order_sn;
    public String order_total_money;
    public String pay_money;
    public String user_id;
    public String long_rent_repay_date;
    public String car_frozen_money;
    public String car_genre_img;
    public String car_off_minute_today_total;
    public String car_off_money_today_total;
    public String car_on_minute_today_total;
    public String car_on_money_today_total;
    public String need_pay_money;
    public int lock_minute_total;
    public int order_status;//后台定的是：1，租赁订单、2，违章订单
    public int is_comment;//0 未评论 1 已评论
    public int billing_type;// 0: 日
    public int order_pay_status;//0 ：未支付 1 支付成功

    public double send_car_service_money;
    public double network_money;
    public double car_lock_discount_money;
    public double discount_amount;
    public double guli_money;
    public double return_park_money;
    public double user_vip_discount_money;//会员收
    public double cmb_discount_money;//积分抵扣
    // 计费规则
    public String billing_content;

    /**
     * This field has three values, -1, 0 and 1, but isRedOrder treats only 1 as true, so -1 and 0
     * look the same through that helper.
     */
    public int is_red_order;//-1表示没有红包 0：用户下单红包则是可使用的红包，1呢已使用
    public int is_open_red;//是否开启红包模式 0未开启 1已开启
    public int is_red_network_order;//1：充电网点下单退惠租红包
    public int is_share_order;//1：分享好友

    public double red_money;
    public double network_red_money;

    public int day_times;//天数
    public double day_money_total;//天费用总计
    public double over_due_money;//超时费
    public double sdew_total;//保险费
    public double charging_gun_money;//充电费用
    public double long_over_due_sdew_money;//longover_due_sdew超时保险 long_over_due_rent_car超时租车费
    public double long_over_due_rent_car_money;
    public double long_rent_car_money;//租车费
    public int long_short_type;
    public int tenancy_type;//1：包月 0：不包月

    public String return_network_name;//还车网点
    public String add_network_name;//取车网点

    public int is_need_charging_gun;//是否需要充电枪，0为不需要，1为需要
    public int is_renewal;//是否续租，0为未续租，1为已续租 2为需要续租
    public int clean_star;//还车快清星星
    public double async_return_car_money;//与供应商结算金额
    public double other_money;//其他费用
    public double bu_async_return_car_money;//初始售卖的价钱
    public int is_open_network_charge;//是否开启充电功能 1为开启
    /**
     * True only when is_red_order is exactly 1; -1 (no red packet), 0 and any other number all
     * return false.
     */
    public boolean isRedOrder(){
        return is_red_order==1;
    }
    /**
     * Same rule for is_red_network_order: only 1 gives true, so a field left at its default 0
     * reads as false.
     */
    public boolean isRedNetworkOrder(){
        return is_red_network_order==1;
    }
    /**
     * Only is_open_red == 1 gives true; 0, and the default of a freshly built instance, give
     * false.
     */
    public boolean isOpenRed(){
        return is_open_red==1;
    }

    @Override
    public int getLongShortType() {
        return long_short_type;
    }

    /**
     * Looks at no field and returns 0, so every instance of this class reports the same
     * charging-method type.
     */
    @Override
    public int getChargingMethodType() {
        return 0;
    }



    /**
     * Leaves every number at 0 and every String null, so is_red_order starts at 0 (usable red
     * packet), not -1 (none).
     */
    public ResponseOrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields declared in this class and never calls into OrderBeanModel, so any
     * state the superclass holds is not carried through the parcel; flags is unused. This sequence
     * is the wire format: swapping, for example, a writeInt with a writeDouble shifts the offsets
     * of every later field when the constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.add_time);
        dest.writeLong(this.return_time);
        dest.writeInt(this.retreat_frozen_money);
        dest.writeInt(this.lease_type);
        dest.writeInt(this.pay_way_type);
        dest.writeString(this.car_genre_name);
        dest.writeString(this.car_id);
        dest.writeString(this.car_number);
        dest.writeString(this.car_tbox_sim);
        dest.writeString(this.created_by);
        dest.writeString(this.created_on);
        dest.writeString(this.frozen_money);
        dest.writeString(this.modified_on);
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_total_money);
        dest.writeString(this.pay_money);
        dest.writeString(this.user_id);
        dest.writeString(this.long_rent_repay_date);
        dest.writeString(this.car_frozen_money);
        dest.writeString(this.car_genre_img);
        dest.writeString(this.car_off_minute_today_total);
        dest.writeString(this.car_off_money_today_total);
        dest.writeString(this.car_on_minute_today_total);
        dest.writeString(this.car_on_money_today_total);
        dest.writeString(this.need_pay_money);
        dest.writeInt(this.lock_minute_total);
        dest.writeInt(this.order_status);
        dest.writeInt(this.is_comment);
        dest.writeInt(this.billing_type);
        dest.writeInt(this.order_pay_status);
        dest.writeDouble(this.send_car_service_money);
        dest.writeDouble(this.network_money);
        dest.writeDouble(this.car_lock_discount_money);
        dest.writeDouble(this.discount_amount);
        dest.writeDouble(this.guli_money);
        dest.writeDouble(this.return_park_money);
        dest.writeDouble(this.user_vip_discount_money);
        dest.writeDouble(this.cmb_discount_money);
        // billing_content sits between the doubles and the red-packet ints, and the constructor
        // reads it at the same point, so moving it in one method means moving it in the other.
        dest.writeString(this.billing_content);
        dest.writeInt(this.is_red_order);
        dest.writeInt(this.is_open_red);
        dest.writeInt(this.is_red_network_order);
        dest.writeInt(this.is_share_order);
        dest.writeDouble(this.red_money);
        dest.writeDouble(this.network_red_money);
        dest.writeInt(this.day_times);
        dest.writeDouble(this.day_money_total);
        dest.writeDouble(this.over_due_money);
        dest.writeDouble(this.sdew_total);
        dest.writeDouble(this.charging_gun_money);
        dest.writeDouble(this.long_over_due_sdew_money);
        dest.writeDouble(this.long_over_due_rent_car_money);
        dest.writeDouble(this.long_rent_car_money);
        dest.writeInt(this.long_short_type);
        dest.writeInt(this.tenancy_type);
        dest.writeString(this.return_network_name);
        dest.writeString(this.add_network_name);
        dest.writeInt(this.is_need_charging_gun);
        dest.writeInt(this.is_renewal);
        dest.writeInt(this.clean_star);
        dest.writeDouble(this.async_return_car_money);
        dest.writeDouble(this.other_money);
        dest.writeDouble(this.bu_async_return_car_money);
        // Last value written; a field appended after it must also be read after
        // is_open_network_charge in the constructor.
        dest.writeInt(this.is_open_network_charge);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * superclass fields keep whatever the implicit OrderBeanModel no-arg constructor gives them.
     */
    protected ResponseOrderBean(Parcel in) {
        this.add_time = in.readLong();
        this.return_time = in.readLong();
        this.retreat_frozen_money = in.readInt();
        this.lease_type = in.readInt();
        this.pay_way_type = in.readInt();
        this.car_genre_name = in.readString();
        this.car_id = in.readString();
        this.car_number = in.readString();
        this.car_tbox_sim = in.readString();
        this.created_by = in.readString();
        this.created_on = in.readString();
        this.frozen_money = in.readString();
        this.modified_on = in.readString();
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.order_total_money = in.readString();
        this.pay_money = in.readString();
        this.user_id = in.readString();
        this.long_rent_repay_date = in.readString();
        this.car_frozen_money = in.readString();
        this.car_genre_img = in.readString();
        this.car_off_minute_today_total = in.readString();
        this.car_off_money_today_total = in.readString();
        this.car_on_minute_today_total = in.readString();
        this.car_on_money_today_total = in.readString();
        this.need_pay_money = in.readString();
        this.lock_minute_total = in.readInt();
        this.order_status = in.readInt();
        this.is_comment = in.readInt();
        this.billing_type = in.readInt();
        this.order_pay_status = in.readInt();
        this.send_car_service_money = in.readDouble();
        this.network_money = in.readDouble();
        this.car_lock_discount_money = in.readDouble();
        this.discount_amount = in.readDouble();
        this.guli_money = in.readDouble();
        this.return_park_money = in.readDouble();
        this.user_vip_discount_money = in.readDouble();
        this.cmb_discount_money = in.readDouble();
        this.billing_content = in.readString();
        this.is_red_order = in.readInt();
        this.is_open_red = in.readInt();
        this.is_red_network_order = in.readInt();
        this.is_share_order = in.readInt();
        this.red_money = in.readDouble();
        this.network_red_money = in.readDouble();
        this.day_times = in.readInt();
        this.day_money_total = in.readDouble();
        this.over_due_money = in.readDouble();
        this.sdew_total = in.readDouble();
        this.charging_gun_money = in.readDouble();
        this.long_over_due_sdew_money = in.readDouble();
        this.long_over_due_rent_car_money = in.readDouble();
        this.long_rent_car_money = in.readDouble();
        this.long_short_type = in.readInt();
        this.tenancy_type = in.readInt();
        this.return_network_name = in.readString();
        this.add_network_name = in.readString();
        this.is_need_charging_gun = in.readInt();
        this.is_renewal = in.readInt();
        this.clean_star = in.readInt();
        this.async_return_car_money = in.readDouble();
        this.other_money = in.readDouble();
        this.bu_async_return_car_money = in.readDouble();
        this.is_open_network_charge = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name when unparceling; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Creator<ResponseOrderBean> CREATOR = new Creator<ResponseOrderBean>() {
        @Override
        public ResponseOrderBean createFromParcel(Parcel source) {
            return new ResponseOrderBean(source);
        }

        @Override
        public ResponseOrderBean[] newArray(int size) {
            return new ResponseOrderBean[size];
        }
    };
}
