/*
 * Carries one network's vehicle list and billing data, and moves it between Android components as
 * a Parcel. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order: cars, billingArr, nowTime, time_sign, the two radar ints,
 * then trip_guarantee_content. CREATOR is the hook the framework calls to rebuild an instance, and
 * it passes the Parcel straight to that constructor. The nested BillingArr is a separate
 * Parcelable that keeps the same write/read pairing over its own pricing fields.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述:网点车辆信息
 */
public class ResponseGetNetworkCarListInfo implements Parcelable {

    /**
     * Parcelled through CarInfoBean.CREATOR, so CarInfoBean must itself be Parcelable. A null list
     * is written as a null marker and comes back as null, not as an empty list.
     */
    public List<CarInfoBean> cars;
    /**
     * String keys and string values. The whole map is stored with Java serialization rather than
     * field by field, and the cast in the Parcel constructor depends on this field being declared
     * as a HashMap.
     */
    public HashMap<String, String> billingArr;
    //服务器当前时间
    public long nowTime;
    public long time_sign;
    /**
     * This field and is_open_network_radar are int flags rather than booleans, so they are
     * parcelled with writeInt and readInt.
     */
    public int is_open_radar;
    public int is_open_network_radar;
    public String trip_guarantee_content;

    public ResponseGetNetworkCarListInfo() {
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only thing this value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order that the Parcel constructor mirrors. A new field must be added at
     * the same position in both methods, or every later read is shifted. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.cars);
        // Sends the whole map through Java serialization in one call. A null map is written as
        // null and read back as null.
        dest.writeSerializable(this.billingArr);
        dest.writeLong(this.nowTime);
        dest.writeLong(this.time_sign);
        dest.writeInt(this.is_open_radar);
        dest.writeInt(this.is_open_network_radar);
        dest.writeString(this.trip_guarantee_content);
    }

    /**
     * Rebuilds an instance by reading back exactly what writeToParcel wrote, in the same order.
     * Within the shown code, only CREATOR calls it.
     */
    protected ResponseGetNetworkCarListInfo(Parcel in) {
        this.cars = in.createTypedArrayList(CarInfoBean.CREATOR);
        // readSerializable returns Object, so this cast is unchecked. For a Parcel produced by
        // writeToParcel, the value here is a HashMap<String, String> or null.
        this.billingArr = (HashMap<String, String>) in.readSerializable();
        this.nowTime = in.readLong();
        this.time_sign = in.readLong();
        this.is_open_radar = in.readInt();
        this.is_open_network_radar = in.readInt();
        this.trip_guarantee_content = in.readString();
    }

    /**
     * The framework looks up this field by the name CREATOR to rebuild instances. newArray returns
     * an array of the requested size filled with nulls, for typed-array reads.
     */
    public static final Creator<ResponseGetNetworkCarListInfo> CREATOR = new Creator<ResponseGetNetworkCarListInfo>() {
        @Override
        public ResponseGetNetworkCarListInfo createFromParcel(Parcel source) {
            return new ResponseGetNetworkCarListInfo(source);
        }

        @Override
        public ResponseGetNetworkCarListInfo[] newArray(int size) {
            return new ResponseGetNetworkCarListInfo[size];
        }
    };

    /**
     * A pricing record kept in private fields, with a getter and setter for each. It uses the same
     * strict pairing: writeToParcel emits 24 values and BillingArr(Parcel) reads them back in the
     * same sequence.
     */
    public static class BillingArr implements Parcelable {

        private int billing_config_id;
        private String billing_name;
        private int billing_type;
        private int is_open_sdew;
        private String sdew;
        private double run_minute_money;
        private double stop_minute_money;
        private double mileage_money;
        private double minute_money;
        private int is_open_adjust_price;
        private int timeshare_billing_type;
        private int adjust_start_time;
        private int adjust_end_time;
        private String adjust_fixation_time;
        private String adjust_reason;
        private String billing_remark;

        /**
         * These four are adjusted counterparts of run_minute_money, stop_minute_money,
         * mileage_money and minute_money. In the parcel they come right after billing_remark, in
         * this order.
         */
        private double adjust_run_minute_money;
        private double adjust_stop_minute_money;
        private double adjust_mileage_money;
        private double adjust_minute_money;

        /**
         * base_price and everyday_top_money are each paired with an adjust_ value. All four are
         * the last doubles written and read.
         */
        private double base_price;
        private double adjust_base_price;
        private double everyday_top_money;
        private double adjust_everyday_top_money;

        /**
         * The accessors below only read or assign their field. Nothing checks ranges or nulls, so
         * values come out exactly as they were set or parcelled.
         */
        public int getBilling_config_id() {
            return billing_config_id;
        }

        public void setBilling_config_id(int billing_config_id) {
            this.billing_config_id = billing_config_id;
        }

        public String getBilling_name() {
            return billing_name;
        }

        public void setBilling_name(String billing_name) {
            this.billing_name = billing_name;
        }

        public int getBilling_type() {
            return billing_type;
        }

        public void setBilling_type(int billing_type) {
            this.billing_type = billing_type;
        }

        public int getIs_open_sdew() {
            return is_open_sdew;
        }

        public void setIs_open_sdew(int is_open_sdew) {
            this.is_open_sdew = is_open_sdew;
        }

        public String getSdew() {
            return sdew;
        }

        public void setSdew(String sdew) {
            this.sdew = sdew;
        }

        public double getRun_minute_money() {
            return run_minute_money;
        }

        public void setRun_minute_money(double run_minute_money) {
            this.run_minute_money = run_minute_money;
        }

        public double getStop_minute_money() {
            return stop_minute_money;
        }

        public void setStop_minute_money(double stop_minute_money) {
            this.stop_minute_money = stop_minute_money;
        }

        public double getMileage_money() {
            return mileage_money;
        }

        public void setMileage_money(double mileage_money) {
            this.mileage_money = mileage_money;
        }

        public double getMinute_money() {
            return minute_money;
        }

        public void setMinute_money(double minute_money) {
            this.minute_money = minute_money;
        }

        public int getIs_open_adjust_price() {
            return is_open_adjust_price;
        }

        public void setIs_open_adjust_price(int is_open_adjust_price) {
            this.is_open_adjust_price = is_open_adjust_price;
        }

        public int getTimeshare_billing_type() {
            return timeshare_billing_type;
        }

        public void setTimeshare_billing_type(int timeshare_billing_type) {
            this.timeshare_billing_type = timeshare_billing_type;
        }

        public int getAdjust_start_time() {
            return adjust_start_time;
        }

        public void setAdjust_start_time(int adjust_start_time) {
            this.adjust_start_time = adjust_start_time;
        }

        public int getAdjust_end_time() {
            return adjust_end_time;
        }

        public void setAdjust_end_time(int adjust_end_time) {
            this.adjust_end_time = adjust_end_time;
        }

        public String getAdjust_fixation_time() {
            return adjust_fixation_time;
        }

        public void setAdjust_fixation_time(String adjust_fixation_time) {
            this.adjust_fixation_time = adjust_fixation_time;
        }

        public String getAdjust_reason() {
            return adjust_reason;
        }

        public void setAdjust_reason(String adjust_reason) {
            this.adjust_reason = adjust_reason;
        }

        public String getBilling_remark() {
            return billing_remark;
        }

        public void setBilling_remark(String billing_remark) {
            this.billing_remark = billing_remark;
        }

        public double getAdjust_run_minute_money() {
            return adjust_run_minute_money;
        }

        public void setAdjust_run_minute_money(double adjust_run_minute_money) {
            this.adjust_run_minute_money = adjust_run_minute_money;
        }

        public double getAdjust_stop_minute_money() {
            return adjust_stop_minute_money;
        }

        public void setAdjust_stop_minute_money(double adjust_stop_minute_money) {
            this.adjust_stop_minute_money = adjust_stop_minute_money;
        }

        public double getAdjust_mileage_money() {
            return adjust_mileage_money;
        }

        public void setAdjust_mileage_money(double adjust_mileage_money) {
            this.adjust_mileage_money = adjust_mileage_money;
        }

        public double getAdjust_minute_money() {
            return adjust_minute_money;
        }

        public void setAdjust_minute_money(double adjust_minute_money) {
            this.adjust_minute_money = adjust_minute_money;
        }

        public double getBase_price() {
            return base_price;
        }

        public void setBase_price(double base_price) {
            this.base_price = base_price;
        }

        public double getAdjust_base_price() {
            return adjust_base_price;
        }

        public void setAdjust_base_price(double adjust_base_price) {
            this.adjust_base_price = adjust_base_price;
        }

        public double getEveryday_top_money() {
            return everyday_top_money;
        }

        public void setEveryday_top_money(double everyday_top_money) {
            this.everyday_top_money = everyday_top_money;
        }

        public double getAdjust_everyday_top_money() {
            return adjust_everyday_top_money;
        }

        public void setAdjust_everyday_top_money(double adjust_everyday_top_money) {
            this.adjust_everyday_top_money = adjust_everyday_top_money;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ints, strings and doubles are mixed in a fixed order. A Parcel is read by position, not
         * by type, so swapping two writes of different sizes (an int and a double, say) corrupts
         * every value after them, not just those two.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.billing_config_id);
            dest.writeString(this.billing_name);
            dest.writeInt(this.billing_type);
            dest.writeInt(this.is_open_sdew);
            dest.writeString(this.sdew);
            dest.writeDouble(this.run_minute_money);
            dest.writeDouble(this.stop_minute_money);
            dest.writeDouble(this.mileage_money);
            dest.writeDouble(this.minute_money);
            dest.writeInt(this.is_open_adjust_price);
            dest.writeInt(this.timeshare_billing_type);
            dest.writeInt(this.adjust_start_time);
            dest.writeInt(this.adjust_end_time);
            dest.writeString(this.adjust_fixation_time);
            dest.writeString(this.adjust_reason);
            dest.writeString(this.billing_remark);
            dest.writeDouble(this.adjust_run_minute_money);
            dest.writeDouble(this.adjust_stop_minute_money);
            dest.writeDouble(this.adjust_mileage_money);
            dest.writeDouble(this.adjust_minute_money);
            dest.writeDouble(this.base_price);
            dest.writeDouble(this.adjust_base_price);
            dest.writeDouble(this.everyday_top_money);
            dest.writeDouble(this.adjust_everyday_top_money);
        }

        /**
         * For code that fills the fields through setters. Numbers start at 0 and strings at null.
         */
        public BillingArr() {
        }

        /**
         * Reads the 24 values in the order writeToParcel writes them.
         */
        protected BillingArr(Parcel in) {
            this.billing_config_id = in.readInt();
            this.billing_name = in.readString();
            this.billing_type = in.readInt();
            this.is_open_sdew = in.readInt();
            this.sdew = in.readString();
            this.run_minute_money = in.readDouble();
            this.stop_minute_money = in.readDouble();
            this.mileage_money = in.readDouble();
            this.minute_money = in.readDouble();
            this.is_open_adjust_price = in.readInt();
            this.timeshare_billing_type = in.readInt();
            this.adjust_start_time = in.readInt();
            this.adjust_end_time = in.readInt();
            this.adjust_fixation_time = in.readString();
            this.adjust_reason = in.readString();
            this.billing_remark = in.readString();
            this.adjust_run_minute_money = in.readDouble();
            this.adjust_stop_minute_money = in.readDouble();
            this.adjust_mileage_money = in.readDouble();
            this.adjust_minute_money = in.readDouble();
            this.base_price = in.readDouble();
            this.adjust_base_price = in.readDouble();
            this.everyday_top_money = in.readDouble();
            this.adjust_everyday_top_money = in.readDouble();
        }

        /**
         * Plays the same role for BillingArr as the outer CREATOR does for its class.
         */
        public static final Creator<BillingArr> CREATOR = new Creator<BillingArr>() {
            @Override
            public BillingArr createFromParcel(Parcel source) {
                return new BillingArr(source);
            }

            @Override
            public BillingArr[] newArray(int size) {
                return new BillingArr[size];
            }
        };
    }
}
