/*
 * Holds the time-share billing settings for a car in three parts: a long time_sign, one
 * BillingConfigBean, and a list of CarPackagePriceBean package entries. BillingConfigBean keeps
 * per-minute, mileage, daily-cap and period-rent prices, each beside its adjust_ counterpart. The
 * outer class and BillingConfigBean only have getters and setters with no logic, so each value
 * comes back exactly as it was set. Only CarPackagePriceBean implements Parcelable. Its
 * writeToParcel and its Parcel constructor must handle the same fields in the same order, because
 * Parcel values are read by position and carry no names.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * No constructor logic runs, so until a setter is called time_sign is 0 and both object references
 * are null; callers must handle a missing config or a missing list.
 */
public class ResponseGetCarTimeShareBilling {

    /**
     * Kept as a raw long with no unit conversion; the getter returns whatever was set, or 0 if
     * nothing was.
     */
    private long time_sign;

    public long getTime_sign() {
        return time_sign;
    }

    public void setTime_sign(long time_sign) {
        this.time_sign = time_sign;
    }

    /**
     * A single config object, not a list; it stays null when setBillingConfig is never called.
     */
    private BillingConfigBean billingConfig;

    /**
     * Declared as ArrayList rather than List, so setter callers must pass an ArrayList, and the
     * field keeps that reference as given.
     */
    private ArrayList<CarPackagePriceBean> carPackagePrice;

    public BillingConfigBean getBillingConfig() {
        return billingConfig;
    }

    public void setBillingConfig(BillingConfigBean billingConfig) {
        this.billingConfig = billingConfig;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's contents; returns null if no list was set.
     */
    public ArrayList<CarPackagePriceBean> getCarPackagePrice() {
        return carPackagePrice;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to that list show
     * through getCarPackagePrice.
     */
    public void setCarPackagePrice(ArrayList<CarPackagePriceBean> carPackagePrice) {
        this.carPackagePrice = carPackagePrice;
    }

    /**
     * Flat price settings in pairs: each base rate (run, stop, minute, mileage, daily cap, base
     * price) has an adjust_ twin, alongside adjust_start_time, adjust_end_time and
     * adjust_fixation_time. Nothing here picks between a rate and its twin; both are stored side
     * by side. Unlike CarPackagePriceBean it does not implement Parcelable, so it has no Parcel
     * round trip in this file.
     */
    public static class BillingConfigBean {
        private String billing_config_id;
        /**
         * base_price and adjust_base_price are text while the per-minute and mileage rates below
         * are doubles, so using them together in arithmetic needs a parse step first.
         */
        private String base_price;
        private String adjust_base_price;
        /**
         * An unset double stays 0.0, which cannot be told apart from a real cap of zero.
         */
        private double everyday_top_money;
        private double adjust_everyday_top_money;
        /**
         * The adjustment window bounds are plain ints with no range check and default to 0 when
         * absent, while adjust_fixation_time beside them is kept as a String.
         */
        private int adjust_start_time;
        private int adjust_end_time;
        private String adjust_fixation_time;
        private double run_minute_money;
        private double stop_minute_money;
        private double minute_money;
        private double mileage_money;
        private double adjust_run_minute_money;
        private double adjust_stop_minute_money;
        private double adjust_minute_money;
        private double adjust_mileage_money;
        /**
         * 调价备注说明
         */
        private String adjust_reason;
        /**
         * The period rent and deposit amounts are all Strings, so an absent one is null rather
         * than 0, unlike the double rates above.
         */
        private String car_year_money;
        private String car_year_deposit_money;
        private String car_half_year_money;
        private String car_half_year_deposit_money;
        private String car_month_money;
        private String car_month_deposit_money;
        private String longrent_subscribe_deposit;
        private String is_del;
        private String created_by;
        private String modified_by;
        private String created_on;
        private String modified_on;
        /**
         * An unset int stays 0, so a missing flag reads exactly like the 0 state the comment
         * describes.
         */
        private int is_open_adjust_price;    //0：没有调价费率  1：开启调价费率 |Not Null|
        /**
         * Also defaults to 0 when missing, which matches none of the listed values.
         */
        private int timeshare_billing_type;  //分时计费类型 1：计费，费率设置 2：套餐，收费标准 |Not Null|

        private String sdew;  //备取车费
        private String sdew_remark;  //备取车费备注
        /**
         * This flag is an int, whereas sdew and sdew_remark above are text.
         */
        private int is_open_sdew;  //是否开启备用车费 0：否 1：是

        private String billing_remark;
        private String billing_name;  //分时计费方案名称 |Options|

        /**
         * Defaults to 0 when absent, which is outside the listed range.
         */
        private int billing_type;  //计费类型 1、日租 2、月租 3、年租 4、半年租 5、长租 6、分时 7、网约车 |Options|


        /**
         * The minute count is an int but its matching amount start_minute_sdew_money is a String,
         * so the pair uses two different types.
         */
        private int start_minute_sdew;  //开始分钟数 |Options容错|
        private String start_minute_sdew_money;  //开始分钟数收费 |Options容错|

        public int getStart_minute_sdew() {
            return start_minute_sdew;
        }

        public void setStart_minute_sdew(int start_minute_sdew) {
            this.start_minute_sdew = start_minute_sdew;
        }

        public String getStart_minute_sdew_money() {
            return start_minute_sdew_money;
        }

        public void setStart_minute_sdew_money(String start_minute_sdew_money) {
            this.start_minute_sdew_money = start_minute_sdew_money;
        }

        public String getBilling_config_id() {
            return billing_config_id;
        }

        public void setBilling_config_id(String billing_config_id) {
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

        public String getSdew_remark() {
            return sdew_remark;
        }

        public void setSdew_remark(String sdew_remark) {
            this.sdew_remark = sdew_remark;
        }

        /**
         * The getter and setter pairs from here on copy values in and out unchanged; the doubles
         * are never rounded or checked.
         */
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

        public String getCar_year_money() {
            return car_year_money;
        }

        public void setCar_year_money(String car_year_money) {
            this.car_year_money = car_year_money;
        }

        public String getCar_year_deposit_money() {
            return car_year_deposit_money;
        }

        public void setCar_year_deposit_money(String car_year_deposit_money) {
            this.car_year_deposit_money = car_year_deposit_money;
        }

        public String getCar_half_year_money() {
            return car_half_year_money;
        }

        public void setCar_half_year_money(String car_half_year_money) {
            this.car_half_year_money = car_half_year_money;
        }

        public String getCar_half_year_deposit_money() {
            return car_half_year_deposit_money;
        }

        public void setCar_half_year_deposit_money(String car_half_year_deposit_money) {
            this.car_half_year_deposit_money = car_half_year_deposit_money;
        }

        public String getCar_month_money() {
            return car_month_money;
        }

        public void setCar_month_money(String car_month_money) {
            this.car_month_money = car_month_money;
        }

        public String getCar_month_deposit_money() {
            return car_month_deposit_money;
        }

        public void setCar_month_deposit_money(String car_month_deposit_money) {
            this.car_month_deposit_money = car_month_deposit_money;
        }

        public String getLongrent_subscribe_deposit() {
            return longrent_subscribe_deposit;
        }

        public void setLongrent_subscribe_deposit(String longrent_subscribe_deposit) {
            this.longrent_subscribe_deposit = longrent_subscribe_deposit;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public String getModified_by() {
            return modified_by;
        }

        public void setModified_by(String modified_by) {
            this.modified_by = modified_by;
        }

        public String getCreated_on() {
            return created_on;
        }

        public void setCreated_on(String created_on) {
            this.created_on = created_on;
        }

        public String getModified_on() {
            return modified_on;
        }

        public void setModified_on(String modified_on) {
            this.modified_on = modified_on;
        }

        /**
         * Returns the raw flag; nothing in this class consults it when the adjust_ getters are
         * called, so base and adjusted rates can both always be read.
         */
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

        /**
         * The adjust_ rate getters from here on mirror their base getters above one for one, each
         * returning the stored double or 0.0 if it was never set.
         */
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

        /**
         * Comes back as the stored String, possibly null, whereas the everyday cap getter just
         * below returns a primitive double.
         */
        public String getBase_price() {
            return base_price;
        }

        public void setBase_price(String base_price) {
            this.base_price = base_price;
        }

        public String getAdjust_base_price() {
            return adjust_base_price;
        }

        public void setAdjust_base_price(String adjust_base_price) {
            this.adjust_base_price = adjust_base_price;
        }

        public double getEveryday_top_money() {
            return everyday_top_money;
        }

        public void setEveryday_top_money(double everyday_top_money) {
            this.everyday_top_money = everyday_top_money;
        }

        /**
         * Returns 0.0 when the adjusted cap was never set, the same value as an explicit zero cap.
         */
        public double getAdjust_everyday_top_money() {
            return adjust_everyday_top_money;
        }

        public void setAdjust_everyday_top_money(double adjust_everyday_top_money) {
            this.adjust_everyday_top_money = adjust_everyday_top_money;
        }

        /**
         * is_del is text here, as it is in CarPackagePriceBean, so any check on it compares
         * strings rather than ints.
         */
        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }
    }

    /**
     * 套餐
     */
    public static class CarPackagePriceBean implements Parcelable {

        /**
         * Every package field is written to and read from a Parcel; a new field needs matching
         * lines in both writeToParcel and the Parcel constructor, or it is dropped when the object
         * passes through a Parcel.
         */
        private String car_package_price_id;
        private String package_price_name;   //包时套餐名称 |Options|
        /**
         * is_open is a String while the on/off flags at the end of the class are ints, so checks
         * on it compare text.
         */
        private String is_open;   //1开启用启用套餐类型，0为不开启套餐类型 |Options|
        /**
         * When the value is absent, type stays 0 and so falls into the first of the two behaviours
         * named in the comment.
         */
        private int type; //0：超过按超出收费，1：超过按包时费收费
        /**
         * All window bounds are kept as Strings; no parsing is done here and nothing checks that a
         * start comes before its end.
         */
        private String fixation_time; //固定时段
        private String fixation_end_time; //固定时段结束时段
        private String fixation_start_time; //固定时段开始时段
        private String dynamic_start_time; //浮动时段
        private String dynamic_end_time; //浮动时段结束时段
        /**
         * Both amounts are text, as is package_price_miles further down.
         */
        private String package_price; // 包时费用
        private String package_billing_price; // 超出收费
        private String city_id;
        private String car_genre_id;
        private String is_del;
        private String created_by;
        private String modified_by;
        private String created_on;
        private String modified_on;
        private String version;
        private String package_price_miles;
        /**
         * Two int flags and two double prices, written to the Parcel last, after all the String
         * fields.
         */
        private int is_open_express_price;  // 网约车时段是否开启快车定价
        private int is_open_activity_price;   // 网约车时段是否开启活动定价
        private double express_price;  //快车定价价
        private double activity_price;   //活动定价价

        public String getPackage_billing_price() {
            return package_billing_price;
        }

        public void setPackage_billing_price(String package_billing_price) {
            this.package_billing_price = package_billing_price;
        }

        public int getIs_open_express_price() {
            return is_open_express_price;
        }

        public void setIs_open_express_price(int is_open_express_price) {
            this.is_open_express_price = is_open_express_price;
        }

        public int getIs_open_activity_price() {
            return is_open_activity_price;
        }

        public void setIs_open_activity_price(int is_open_activity_price) {
            this.is_open_activity_price = is_open_activity_price;
        }

        public double getExpress_price() {
            return express_price;
        }

        public void setExpress_price(double express_price) {
            this.express_price = express_price;
        }

        public double getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(double activity_price) {
            this.activity_price = activity_price;
        }

        public String getPackage_price_miles() {
            return package_price_miles;
        }

        public void setPackage_price_miles(String package_price_miles) {
            this.package_price_miles = package_price_miles;
        }

        public String getCar_package_price_id() {
            return car_package_price_id;
        }

        public void setCar_package_price_id(String car_package_price_id) {
            this.car_package_price_id = car_package_price_id;
        }

        public String getPackage_price_name() {
            return package_price_name;
        }

        public void setPackage_price_name(String package_price_name) {
            this.package_price_name = package_price_name;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFixation_time() {
            return fixation_time;
        }

        public void setFixation_time(String fixation_time) {
            this.fixation_time = fixation_time;
        }

        public String getFixation_end_time() {
            return fixation_end_time;
        }

        public void setFixation_end_time(String fixation_end_time) {
            this.fixation_end_time = fixation_end_time;
        }

        public String getFixation_start_time() {
            return fixation_start_time;
        }

        public void setFixation_start_time(String fixation_start_time) {
            this.fixation_start_time = fixation_start_time;
        }

        public String getDynamic_start_time() {
            return dynamic_start_time;
        }

        public void setDynamic_start_time(String dynamic_start_time) {
            this.dynamic_start_time = dynamic_start_time;
        }

        public String getDynamic_end_time() {
            return dynamic_end_time;
        }

        public void setDynamic_end_time(String dynamic_end_time) {
            this.dynamic_end_time = dynamic_end_time;
        }

        public String getPackage_price() {
            return package_price;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCar_genre_id() {
            return car_genre_id;
        }

        public void setCar_genre_id(String car_genre_id) {
            this.car_genre_id = car_genre_id;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public String getModified_by() {
            return modified_by;
        }

        public void setModified_by(String modified_by) {
            this.modified_by = modified_by;
        }

        public String getCreated_on() {
            return created_on;
        }

        public void setCreated_on(String created_on) {
            this.created_on = created_on;
        }

        public String getModified_on() {
            return modified_on;
        }

        public void setModified_on(String modified_on) {
            this.modified_on = modified_on;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Declaring the protected Parcel constructor removes Java's implicit no-arg constructor,
         * so this one is needed for code that builds an instance directly.
         */
        public CarPackagePriceBean() {
        }

        /**
         * Returns 0 because no field is a file descriptor, so no special-content bit is reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 24 values in field declaration order: 19 Strings, 3 ints and 2 doubles. flags is
         * ignored. writeString accepts null, so absent text comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.car_package_price_id);
            dest.writeString(this.package_price_name);
            dest.writeString(this.is_open);
            // type is the only int among the leading Strings, so reading must call readInt at this
            // same position.
            dest.writeInt(this.type);
            dest.writeString(this.fixation_time);
            dest.writeString(this.fixation_end_time);
            dest.writeString(this.fixation_start_time);
            dest.writeString(this.dynamic_start_time);
            dest.writeString(this.dynamic_end_time);
            dest.writeString(this.package_price);
            dest.writeString(this.package_billing_price);
            dest.writeString(this.city_id);
            dest.writeString(this.car_genre_id);
            dest.writeString(this.is_del);
            dest.writeString(this.created_by);
            dest.writeString(this.modified_by);
            dest.writeString(this.created_on);
            dest.writeString(this.modified_on);
            dest.writeString(this.version);
            dest.writeString(this.package_price_miles);
            dest.writeInt(this.is_open_express_price);
            dest.writeInt(this.is_open_activity_price);
            dest.writeDouble(this.express_price);
            dest.writeDouble(this.activity_price);
        }

        /**
         * Reads values back in exactly the order writeToParcel wrote them; one read out of place
         * shifts everything after it, for example reading type with readString would misalign all
         * 20 values that follow.
         */
        protected CarPackagePriceBean(Parcel in) {
            this.car_package_price_id = in.readString();
            this.package_price_name = in.readString();
            this.is_open = in.readString();
            this.type = in.readInt();
            this.fixation_time = in.readString();
            this.fixation_end_time = in.readString();
            this.fixation_start_time = in.readString();
            this.dynamic_start_time = in.readString();
            this.dynamic_end_time = in.readString();
            this.package_price = in.readString();
            this.package_billing_price = in.readString();
            this.city_id = in.readString();
            this.car_genre_id = in.readString();
            this.is_del = in.readString();
            this.created_by = in.readString();
            this.modified_by = in.readString();
            this.created_on = in.readString();
            this.modified_on = in.readString();
            this.version = in.readString();
            this.package_price_miles = in.readString();
            this.is_open_express_price = in.readInt();
            this.is_open_activity_price = in.readInt();
            this.express_price = in.readDouble();
            this.activity_price = in.readDouble();
        }

        /**
         * Android uses this static CREATOR to rebuild instances from a Parcel; createFromParcel
         * hands off to the protected constructor.
         */
        public static final Creator<CarPackagePriceBean> CREATOR = new Creator<CarPackagePriceBean>() {
            @Override
            public CarPackagePriceBean createFromParcel(Parcel source) {
                return new CarPackagePriceBean(source);
            }

            @Override
            public CarPackagePriceBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null, used when a
                // typed array of these beans is read from a Parcel.
                return new CarPackagePriceBean[size];
            }
        };
    }
}
