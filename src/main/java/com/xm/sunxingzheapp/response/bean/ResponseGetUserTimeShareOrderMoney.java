/*
 * Holds one server reply about a time-share order's charges and carries it between Android
 * components as a Parcelable. Top-level amounts, parking-return details and flags sit on the outer
 * object. The per-order billing breakdown lives in the nested OrderMoneyInfoArrBean, where each
 * standard total has a package_price_ counterpart. Two values arrive as JSON text and are turned
 * into beans with fastjson: network_info becomes a Point each time getmPbean is called, and
 * setPackagePriceArr parses its string at once. Each writeToParcel and its matching Parcel
 * constructor must handle the same fields in the same order, or every later field is read wrong.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.xm.sunxingzheapp.exception.MyException;

import java.util.ArrayList;

/**
 * Fields are a mix of private fields with accessors and public fields, and both kinds are
 * parceled. The five interface overrides near the end read only from this object's own fields or
 * from orderMoneyInfoArr.
 */
public class ResponseGetUserTimeShareOrderMoney implements NetworkReturnParkInfo {

    /**
     * An int flag kept as received. It is the first value written to and read from the parcel, so
     * it must stay an int in both places.
     */
    private int time_sign;
    private double money;
    /**
     * Kept alongside money as a separate amount. It is parceled third, right after money.
     */
    private double async_return_car_money;

    /**
     * Decided only by user_vip_discount_money being strictly positive. For example, 0.0 or any
     * negative value gives false, and 3.5 gives true. A missing value leaves the field at its
     * default of 0 and so also gives false.
     */
    public boolean getIsShowVipDiscount() {
        return user_vip_discount_money > 0;
    }

    public double getAsync_return_car_money() {
        return async_return_car_money;
    }

    public void setAsync_return_car_money(double async_return_car_money) {
        this.async_return_car_money = async_return_car_money;
    }

    /**
     * Returns the raw int flag declared further down as app_is_show_base_price. It does no
     * conversion to boolean, so callers must compare the value themselves.
     */
    public int getApp_is_show_base_price() {
        return app_is_show_base_price;
    }

    public void setApp_is_show_base_price(int app_is_show_base_price) {
        this.app_is_show_base_price = app_is_show_base_price;
    }

    /**
     * 网点之外询的是要进行停车扣款的金额(network_info) 此金额是从其他页面扣除是否进行停车扣款
     */
    public double stop_return_money;
    /**
     * Nested billing breakdown. getCarNumber reads through it, so it must be set, by JSON mapping,
     * the setter or the parcel, before that method is called.
     */
    private OrderMoneyInfoArrBean orderMoneyInfoArr;
    /**
     * Private amount with a plain getter and setter. It is parceled between orderMoneyInfoArr and
     * car_lock_discount_money.
     */
    private double onlineMoney;
    /**
     * 当车辆是锁车的时候：车辆锁车的时间已经折算的金额
     */
    private double car_lock_discount_money;
    /**
     * 车辆vip 折扣的金额
     */
    public double user_vip_discount_money;

    public double getStop_return_money() {
        return stop_return_money;
    }

    /**
     * 网点车位信息 json string
     */
    public String network_info;

    public double getCar_lock_discount_money() {
        return car_lock_discount_money;
    }

    public String getNetwork_info() {
        return network_info;
    }


    /**
     * Cache for the parsed form of network_info. It is replaced whenever getmPbean parses
     * successfully, and it is also parceled on its own, right after network_info.
     */
    private ResponseAllNetworkCoords.Point mPbean;

    /**
     * Public field with no accessor. It is still written to and read from the parcel, so renaming
     * or retyping it affects both sides.
     */
    public int billing_total_times;

    /**
     * Parses network_info again on every call, so a later change to network_info shows up on the
     * next call. A successful parse overwrites anything stored through setmPbean. If parsing
     * throws, the error is logged and the previous mPbean is returned unchanged, whether it came
     * from an earlier parse, the setter or the parcel.
     */
    public ResponseAllNetworkCoords.Point getmPbean() {
        try {
            mPbean = JSON.parseObject(network_info, ResponseAllNetworkCoords.Point.class);
        } catch (Exception e) {
            MyException.printStackTrace(e);
        }
        return mPbean;
    }

    /**
     * Public int with both a getter and a setter. It is parceled between breakDownReturnCar and
     * parking_discount_amount.
     */
    public int park_space_number;
    /**
     * 车位编号
     */
    public int getPark_space_number() {
        return park_space_number;
    }
    /**
     * Kept as a String rather than a number and passed through untouched. Callers that need
     * arithmetic must parse it themselves.
     */
    public String parking_discount_amount;
    /**
     * 车位优惠金额-正
     */
    public String getParking_discount_amount() {
        return parking_discount_amount;
    }
    /**
     * 还车有奖励的随机值
     */
    public int park_num;
    /**
     * Public int with a getter and setter. It is parceled right after park_num.
     */
    public int valid_count;
    /**
     * Public int with no accessor. It is carried across the parcel but is otherwise not read in
     * this class.
     */
    public int charging_method_type;
    /**
     * Public int with no accessor. Like charging_method_type, it is only copied through the parcel
     * here.
     */
    public int breakDownReturnCar;
    /**
     * 手机版是否显示基础费用
     */
    public int app_is_show_base_price;

    /**
     * Plain read of the public field park_num. The field can also be written directly, without
     * going through the setter.
     */
    public int getPark_num() {
        return park_num;
    }

    public int getValid_count() {
        return valid_count;
    }

    public void setPark_space_number(int park_space_number) {
        this.park_space_number = park_space_number;
    }

    public void setParking_discount_amount(String parking_discount_amount) {
        this.parking_discount_amount = parking_discount_amount;
    }

    public void setPark_num(int park_num) {
        this.park_num = park_num;
    }

    public void setValid_count(int valid_count) {
        this.valid_count = valid_count;
    }


    public void setCar_lock_discount_money(double car_lock_discount_money) {
        this.car_lock_discount_money = car_lock_discount_money;
    }

    /**
     * Stores a Point directly. The next successful getmPbean call replaces it with the bean parsed
     * from network_info.
     */
    public void setmPbean(ResponseAllNetworkCoords.Point mPbean) {
        this.mPbean = mPbean;
    }


    public void setStop_return_money(double stop_return_money) {
        this.stop_return_money = stop_return_money;
    }

    /**
     * Returns true only when the flag equals exactly 1. Zero, any negative value and values such
     * as 2 all give false.
     */
    public boolean isNeedUploadImg() {
        return is_need_upload_img == 1;
    }

    /**
     * Replacing this string does not touch mPbean. The new value is only parsed when getmPbean is
     * next called.
     */
    public void setNetwork_info(String network_info) {
        this.network_info = network_info;
    }

    /**
     * 是否需要上传图片
     */
    public int is_need_upload_img;

    public void setIs_need_upload_img(int is_need_upload_img) {
        this.is_need_upload_img = is_need_upload_img;
    }

    /**
     * 是否显示停车优惠金额
     */
    public int is_show_park_info;

    /**
     * 停车图片，第一张，第二张地址
     */
    public ArrayList<String> network_return_park_img_url;

    /**
     * Returns the raw int, while isNeedUploadImg gives the same field as a true-or-false test.
     */
    public int getIs_need_upload_img() {
        return is_need_upload_img;
    }
    /**
     * 停车拍照页面需要扣除的会员优惠金额和停车金额
     */
    public double need_money;

    /**
     * Static accessor for the CREATOR declared at the bottom of the class. It returns that same
     * shared instance.
     */
    public static Creator<ResponseGetUserTimeShareOrderMoney> getCREATOR() {
        return CREATOR;
    }

    public double getNeed_money() {
        return need_money;
    }

    public void setNeed_money(double need_money) {
        this.need_money = need_money;
    }

    public int getTime_sign() {
        return time_sign;
    }

    public void setTime_sign(int time_sign) {
        this.time_sign = time_sign;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public OrderMoneyInfoArrBean getOrderMoneyInfoArr() {
        return orderMoneyInfoArr;
    }

    public void setOrderMoneyInfoArr(OrderMoneyInfoArrBean orderMoneyInfoArr) {
        this.orderMoneyInfoArr = orderMoneyInfoArr;
    }

    public double getOnlineMoney() {
        return onlineMoney;
    }

    public void setOnlineMoney(double onlineMoney) {
        this.onlineMoney = onlineMoney;
    }

    /**
     * Returns the list field itself, not a copy, so a caller that changes the list changes this
     * object. The result is null when no image URLs were received.
     */
    @Override
    public ArrayList<String> getImg() {
        return network_return_park_img_url;
    }

    @Override
    public String getCarNumber() {
        // Delegates to the nested bean's car_number. It therefore requires orderMoneyInfoArr to be
        // non-null at call time.
        return orderMoneyInfoArr.getCar_number();
    }

    @Override
    public String getNetworkReturnParkRemark() {
        // Returns the public remark field declared just below. That field can also be written
        // directly.
        return network_return_park_remark;
    }

    @Override
    public String getProvideUser() {
        // Returns provide_user as stored. The field is public, so its value may also have been set
        // directly.
        return provide_user;
    }
    public String provide_user;

    public String network_return_park_remark;

    /**
     * Per-order billing detail. Identifying strings come first, then package and lock flags,
     * standard time and mileage totals, their package_price_ counterparts, the parsed package
     * price bean, and display totals as strings. Its own writeToParcel and Parcel constructor must
     * keep matching field order, separately from the outer class.
     */
    public static class OrderMoneyInfoArrBean implements Parcelable {
        /**
         * 排序类型：1：上月的订单信息
         */
        private int showType;

        /**
         * Returns the raw showType int, whose meaning is only given by its field comment. No value
         * check is done here.
         */
        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        /**
         * Identifiers are kept as strings even where they look numeric. The parcel code writes
         * them with writeString, so any type change must be made on both sides.
         */
        private String order_id;
        private String car_id;
        private String user_id;
        private String car_number;
        /**
         * Int flag paired with sdew_total, which is stored as a string. The two are parceled next
         * to each other.
         */
        private int is_buy_sdew;
        private String sdew_total;
        private String start_network_id;
        private String start_network_name;
        private String start_billing_time;

        /**
         * Package-use flag as a raw int. Together with user_package_id, package_name and
         * user_package_discount, it describes the package applied to the order.
         */
        public int getIs_use_user_package() {
            return is_use_user_package;
        }

        public void setIs_use_user_package(int is_use_user_package) {
            this.is_use_user_package = is_use_user_package;
        }

        private int is_use_user_package;

        public int getUser_package_id() {
            return user_package_id;
        }

        public void setUser_package_id(int user_package_id) {
            this.user_package_id = user_package_id;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getUser_package_discount() {
            return user_package_discount;
        }

        public void setUser_package_discount(String user_package_discount) {
            this.user_package_discount = user_package_discount;
        }

        private int user_package_id;
        private String package_name;
        private String user_package_discount;
        /**
         * Int flag next to billing_type. Both are parceled with writeInt before base_price.
         */
        private int is_lock_money;
        private int billing_type;
        /**
         * Only double in the leading group of fields. It is parceled with writeDouble between
         * billing_type and top_money_times.
         */
        private double base_price;
        private int top_money_times;
        private double top_money_total;
        private int car_off_minute_today_total;
        private double car_off_money_today_total;
        private double car_on_money_today_total;
        private int car_on_minute_today_total;
        /**
         * Mileage total kept as a String, while the money totals around it are doubles. It is
         * parceled with writeString.
         */
        private String car_mileage_today_total;
        private double car_mileage_today_money_total;
        private int car_mileage_minute_today_total;
        private double car_mileage_minute_today_money_total;

        /**
         * Held as an int even though neighbouring money totals are doubles. Its setter takes an
         * int, and the parcel code uses writeInt and readInt, so a type change needs all three
         * updated together.
         */
        private int car_mileage_money_today_total;

        /**
         * From here to car_package_price_id each field mirrors a standard total under the
         * package_price_ prefix. package_price_car_mileage_today_total stays a String like its
         * standard twin.
         */
        private double package_price_top_money_total;
        private int package_price_top_money_times;
        private int package_price_car_off_minute_today_total;
        private double package_price_car_off_money_today_total;
        private double package_price_car_on_money_today_total;
        private int package_price_car_on_minute_today_total;
        private int package_price_car_mileage_minute_today_total;
        private double package_price_car_mileage_minute_money_today_total;
        private double package_price_car_mileage_money_today_total;
        private String package_price_car_mileage_today_total;
        private double package_price_car_usemileage_money_today_total;
        private int car_package_price_id;

        /**
         * Holds the already-parsed package price bean. It is filled from JSON text by
         * setPackagePriceArr and parceled as a nested Parcelable.
         */
        private ResponseGetCarTimeShareBilling.CarPackagePriceBean packagePriceArr;

        /**
         * Int total of locked minutes. It is parceled near the end of the field list, after
         * now_everyday_top_money.
         */
        public int getLock_minute_total() {
            return lock_minute_total;
        }

        public void setLock_minute_total(int lock_minute_total) {
            this.lock_minute_total = lock_minute_total;
        }

        private int lock_minute_total;

        /**
         * Both display totals are stored as strings and not recomputed from the numeric fields.
         * Setting one does not change any other field.
         */
        public void setStandardMoneyTotal(String standardMoneyTotal) {
            this.standardMoneyTotal = standardMoneyTotal;
        }

        public void setPackagePriceTotal(String packagePriceTotal) {
            this.packagePriceTotal = packagePriceTotal;
        }

        /**
         * 标准计费金额
         */
        private String standardMoneyTotal;
        /**
         * 套餐计费金额
         */
        private String packagePriceTotal;

        public String getStandardMoneyTotal() {
            return standardMoneyTotal;
        }

        public String getPackagePriceTotal() {
            return packagePriceTotal;
        }

        /**
         * 上门取车费
         */
        private double send_car_service_money;

        /**
         * Plain setter for send_car_service_money. The value is parceled right after
         * packagePriceArr.
         */
        public void setSend_car_service_money(double send_car_service_money) {
            this.send_car_service_money = send_car_service_money;
        }

        public double getSend_car_service_money() {
            return send_car_service_money;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public int getIs_buy_sdew() {
            return is_buy_sdew;
        }

        public void setIs_buy_sdew(int is_buy_sdew) {
            this.is_buy_sdew = is_buy_sdew;
        }

        public String getSdew_total() {
            return sdew_total;
        }

        public void setSdew_total(String sdew_total) {
            this.sdew_total = sdew_total;
        }

        public String getStart_network_id() {
            return start_network_id;
        }

        public void setStart_network_id(String start_network_id) {
            this.start_network_id = start_network_id;
        }

        public String getStart_network_name() {
            return start_network_name;
        }

        public void setStart_network_name(String start_network_name) {
            this.start_network_name = start_network_name;
        }

        public String getStart_billing_time() {
            return start_billing_time;
        }

        public void setStart_billing_time(String start_billing_time) {
            this.start_billing_time = start_billing_time;
        }

        public int getIs_lock_money() {
            return is_lock_money;
        }

        public void setIs_lock_money(int is_lock_money) {
            this.is_lock_money = is_lock_money;
        }

        public int getBilling_type() {
            return billing_type;
        }

        public void setBilling_type(int billing_type) {
            this.billing_type = billing_type;
        }

        public double getBase_price() {
            return base_price;
        }

        public void setBase_price(double base_price) {
            this.base_price = base_price;
        }

        public int getTop_money_times() {
            return top_money_times;
        }

        public void setTop_money_times(int top_money_times) {
            this.top_money_times = top_money_times;
        }

        public double getTop_money_total() {
            return top_money_total;
        }

        public void setTop_money_total(double top_money_total) {
            this.top_money_total = top_money_total;
        }

        public int getCar_off_minute_today_total() {
            return car_off_minute_today_total;
        }

        public void setCar_off_minute_today_total(int car_off_minute_today_total) {
            this.car_off_minute_today_total = car_off_minute_today_total;
        }

        public double getCar_off_money_today_total() {
            return car_off_money_today_total;
        }

        public void setCar_off_money_today_total(double car_off_money_today_total) {
            this.car_off_money_today_total = car_off_money_today_total;
        }

        public double getCar_on_money_today_total() {
            return car_on_money_today_total;
        }

        public void setCar_on_money_today_total(double car_on_money_today_total) {
            this.car_on_money_today_total = car_on_money_today_total;
        }

        public int getCar_on_minute_today_total() {
            return car_on_minute_today_total;
        }

        public void setCar_on_minute_today_total(int car_on_minute_today_total) {
            this.car_on_minute_today_total = car_on_minute_today_total;
        }

        public String getCar_mileage_today_total() {
            return car_mileage_today_total;
        }

        public void setCar_mileage_today_total(String car_mileage_today_total) {
            this.car_mileage_today_total = car_mileage_today_total;
        }

        public double getCar_mileage_today_money_total() {
            return car_mileage_today_money_total;
        }

        public void setCar_mileage_today_money_total(double car_mileage_today_money_total) {
            this.car_mileage_today_money_total = car_mileage_today_money_total;
        }

        public int getCar_mileage_minute_today_total() {
            return car_mileage_minute_today_total;
        }

        public void setCar_mileage_minute_today_total(int car_mileage_minute_today_total) {
            this.car_mileage_minute_today_total = car_mileage_minute_today_total;
        }

        public double getCar_mileage_minute_today_money_total() {
            return car_mileage_minute_today_money_total;
        }

        public void setCar_mileage_minute_today_money_total(double car_mileage_minute_today_money_total) {
            this.car_mileage_minute_today_money_total = car_mileage_minute_today_money_total;
        }

        public int getCar_mileage_money_today_total() {
            return car_mileage_money_today_total;
        }

        public void setCar_mileage_money_today_total(int car_mileage_money_today_total) {
            this.car_mileage_money_today_total = car_mileage_money_today_total;
        }

        public double getPackage_price_top_money_total() {
            return package_price_top_money_total;
        }

        public void setPackage_price_top_money_total(double package_price_top_money_total) {
            this.package_price_top_money_total = package_price_top_money_total;
        }

        public int getPackage_price_top_money_times() {
            return package_price_top_money_times;
        }

        public void setPackage_price_top_money_times(int package_price_top_money_times) {
            this.package_price_top_money_times = package_price_top_money_times;
        }

        public int getPackage_price_car_off_minute_today_total() {
            return package_price_car_off_minute_today_total;
        }

        public void setPackage_price_car_off_minute_today_total(int package_price_car_off_minute_today_total) {
            this.package_price_car_off_minute_today_total = package_price_car_off_minute_today_total;
        }

        public double getPackage_price_car_off_money_today_total() {
            return package_price_car_off_money_today_total;
        }

        public void setPackage_price_car_off_money_today_total(double package_price_car_off_money_today_total) {
            this.package_price_car_off_money_today_total = package_price_car_off_money_today_total;
        }

        public double getPackage_price_car_on_money_today_total() {
            return package_price_car_on_money_today_total;
        }

        public void setPackage_price_car_on_money_today_total(double package_price_car_on_money_today_total) {
            this.package_price_car_on_money_today_total = package_price_car_on_money_today_total;
        }

        public int getPackage_price_car_on_minute_today_total() {
            return package_price_car_on_minute_today_total;
        }

        public void setPackage_price_car_on_minute_today_total(int package_price_car_on_minute_today_total) {
            this.package_price_car_on_minute_today_total = package_price_car_on_minute_today_total;
        }

        public int getPackage_price_car_mileage_minute_today_total() {
            return package_price_car_mileage_minute_today_total;
        }

        public void setPackage_price_car_mileage_minute_today_total(int package_price_car_mileage_minute_today_total) {
            this.package_price_car_mileage_minute_today_total = package_price_car_mileage_minute_today_total;
        }

        public double getPackage_price_car_mileage_minute_money_today_total() {
            return package_price_car_mileage_minute_money_today_total;
        }

        public void setPackage_price_car_mileage_minute_money_today_total(double package_price_car_mileage_minute_money_today_total) {
            this.package_price_car_mileage_minute_money_today_total = package_price_car_mileage_minute_money_today_total;
        }

        public double getPackage_price_car_mileage_money_today_total() {
            return package_price_car_mileage_money_today_total;
        }

        public void setPackage_price_car_mileage_money_today_total(double package_price_car_mileage_money_today_total) {
            this.package_price_car_mileage_money_today_total = package_price_car_mileage_money_today_total;
        }

        public String getPackage_price_car_mileage_today_total() {
            return package_price_car_mileage_today_total;
        }

        public void setPackage_price_car_mileage_today_total(String package_price_car_mileage_today_total) {
            this.package_price_car_mileage_today_total = package_price_car_mileage_today_total;
        }

        public double getPackage_price_car_usemileage_money_today_total() {
            return package_price_car_usemileage_money_today_total;
        }

        public void setPackage_price_car_usemileage_money_today_total(double package_price_car_usemileage_money_today_total) {
            this.package_price_car_usemileage_money_today_total = package_price_car_usemileage_money_today_total;
        }

        public int getCar_package_price_id() {
            return car_package_price_id;
        }

        public void setCar_package_price_id(int car_package_price_id) {
            this.car_package_price_id = car_package_price_id;
        }

        /**
         * Returns the bean parsed by the last setPackagePriceArr call. It returns null when that
         * parse threw, and the parcel may also have restored a null.
         */
        public ResponseGetCarTimeShareBilling.CarPackagePriceBean getPackagePriceArr() {
            return packagePriceArr;
        }

        /**
         * Takes JSON text, not the bean type the getter returns. On any parse exception the field
         * is set to null, so a bad string also wipes out a previously good bean instead of keeping
         * it.
         */
        public void setPackagePriceArr(String packagePriceArr) {
            try {
                this.packagePriceArr = JSON.parseObject(packagePriceArr, ResponseGetCarTimeShareBilling.CarPackagePriceBean.class);
            } catch (Exception e) {
                this.packagePriceArr = null;
            }
        }

        /**
         * Raw int flag for the package price. It sits beside is_top_today_money, the
         * standard-billing flag.
         */
        public int getPackage_price_is_top_today_money() {
            return package_price_is_top_today_money;
        }

        public void setPackage_price_is_top_today_money(int package_price_is_top_today_money) {
            this.package_price_is_top_today_money = package_price_is_top_today_money;
        }

        /**
         * 套餐价格是否封顶
         */
        private int package_price_is_top_today_money;

        public int getIs_top_today_money() {
            return is_top_today_money;
        }

        public void setIs_top_today_money(int is_top_today_money) {
            this.is_top_today_money = is_top_today_money;
        }

        /**
         * 普通封顶是否
         */
        private int is_top_today_money;

        /**
         * 当时的封顶价格
         */
        private String now_everyday_top_money;

        /**
         * Kept as a String. It is parceled just before lock_minute_total.
         */
        public String getNow_everyday_top_money() {
            return now_everyday_top_money;
        }

        public void setNow_everyday_top_money(String now_everyday_top_money) {
            this.now_everyday_top_money = now_everyday_top_money;
        }

        /**
         * Public no-argument constructor that leaves every field at its default. The Parcel
         * constructor is protected, so this is the public way to build an empty instance.
         */
        public OrderMoneyInfoArrBean() {
        }

        /**
         * Returns 0 because no field here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order that the Parcel constructor must read back the same way.
         * The parse-only source string for packagePriceArr is not kept; the parsed bean goes in
         * through writeParcelable with the same flags. The last three fields were added at the
         * end, and new fields should also be appended on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.showType);
            dest.writeString(this.order_id);
            dest.writeString(this.car_id);
            dest.writeString(this.user_id);
            dest.writeString(this.car_number);
            dest.writeInt(this.is_buy_sdew);
            dest.writeString(this.sdew_total);
            dest.writeString(this.start_network_id);
            dest.writeString(this.start_network_name);
            dest.writeString(this.start_billing_time);
            dest.writeInt(this.is_use_user_package);
            dest.writeInt(this.user_package_id);
            dest.writeString(this.package_name);
            dest.writeString(this.user_package_discount);
            dest.writeInt(this.is_lock_money);
            dest.writeInt(this.billing_type);
            dest.writeDouble(this.base_price);
            dest.writeInt(this.top_money_times);
            dest.writeDouble(this.top_money_total);
            dest.writeInt(this.car_off_minute_today_total);
            dest.writeDouble(this.car_off_money_today_total);
            dest.writeDouble(this.car_on_money_today_total);
            dest.writeInt(this.car_on_minute_today_total);
            dest.writeString(this.car_mileage_today_total);
            dest.writeDouble(this.car_mileage_today_money_total);
            dest.writeInt(this.car_mileage_minute_today_total);
            dest.writeDouble(this.car_mileage_minute_today_money_total);
            dest.writeInt(this.car_mileage_money_today_total);
            dest.writeDouble(this.package_price_top_money_total);
            dest.writeInt(this.package_price_top_money_times);
            dest.writeInt(this.package_price_car_off_minute_today_total);
            dest.writeDouble(this.package_price_car_off_money_today_total);
            dest.writeDouble(this.package_price_car_on_money_today_total);
            dest.writeInt(this.package_price_car_on_minute_today_total);
            dest.writeInt(this.package_price_car_mileage_minute_today_total);
            dest.writeDouble(this.package_price_car_mileage_minute_money_today_total);
            dest.writeDouble(this.package_price_car_mileage_money_today_total);
            dest.writeString(this.package_price_car_mileage_today_total);
            dest.writeDouble(this.package_price_car_usemileage_money_today_total);
            dest.writeInt(this.car_package_price_id);
            // Nested Parcelable write. The reading side uses CarPackagePriceBean's class loader to
            // find the class again.
            dest.writeParcelable(this.packagePriceArr, flags);
            dest.writeDouble(this.send_car_service_money);
            dest.writeString(this.standardMoneyTotal);
            dest.writeString(this.packagePriceTotal);
            dest.writeString(this.now_everyday_top_money);
            dest.writeInt(this.lock_minute_total);
            dest.writeInt(this.package_price_is_top_today_money);
            dest.writeInt(this.is_top_today_money);
        }

        /**
         * Reads values in exactly the order writeToParcel wrote them. Changing the order or type
         * of any one read shifts every value after it.
         */
        protected OrderMoneyInfoArrBean(Parcel in) {
            this.showType = in.readInt();
            this.order_id = in.readString();
            this.car_id = in.readString();
            this.user_id = in.readString();
            this.car_number = in.readString();
            this.is_buy_sdew = in.readInt();
            this.sdew_total = in.readString();
            this.start_network_id = in.readString();
            this.start_network_name = in.readString();
            this.start_billing_time = in.readString();
            this.is_use_user_package = in.readInt();
            this.user_package_id = in.readInt();
            this.package_name = in.readString();
            this.user_package_discount = in.readString();
            this.is_lock_money = in.readInt();
            this.billing_type = in.readInt();
            this.base_price = in.readDouble();
            this.top_money_times = in.readInt();
            this.top_money_total = in.readDouble();
            this.car_off_minute_today_total = in.readInt();
            this.car_off_money_today_total = in.readDouble();
            this.car_on_money_today_total = in.readDouble();
            this.car_on_minute_today_total = in.readInt();
            this.car_mileage_today_total = in.readString();
            this.car_mileage_today_money_total = in.readDouble();
            this.car_mileage_minute_today_total = in.readInt();
            this.car_mileage_minute_today_money_total = in.readDouble();
            this.car_mileage_money_today_total = in.readInt();
            this.package_price_top_money_total = in.readDouble();
            this.package_price_top_money_times = in.readInt();
            this.package_price_car_off_minute_today_total = in.readInt();
            this.package_price_car_off_money_today_total = in.readDouble();
            this.package_price_car_on_money_today_total = in.readDouble();
            this.package_price_car_on_minute_today_total = in.readInt();
            this.package_price_car_mileage_minute_today_total = in.readInt();
            this.package_price_car_mileage_minute_money_today_total = in.readDouble();
            this.package_price_car_mileage_money_today_total = in.readDouble();
            this.package_price_car_mileage_today_total = in.readString();
            this.package_price_car_usemileage_money_today_total = in.readDouble();
            this.car_package_price_id = in.readInt();
            // Needs CarPackagePriceBean's class loader so the nested Parcelable class written by
            // writeParcelable can be resolved.
            this.packagePriceArr = in.readParcelable(ResponseGetCarTimeShareBilling.CarPackagePriceBean.class.getClassLoader());
            this.send_car_service_money = in.readDouble();
            this.standardMoneyTotal = in.readString();
            this.packagePriceTotal = in.readString();
            this.now_everyday_top_money = in.readString();
            this.lock_minute_total = in.readInt();
            this.package_price_is_top_today_money = in.readInt();
            this.is_top_today_money = in.readInt();
        }

        /**
         * Lets Android rebuild this bean from a Parcel, and is also used when the outer class
         * reads orderMoneyInfoArr back.
         */
        public static final Creator<OrderMoneyInfoArrBean> CREATOR = new Creator<OrderMoneyInfoArrBean>() {
            @Override
            public OrderMoneyInfoArrBean createFromParcel(Parcel source) {
                return new OrderMoneyInfoArrBean(source);
            }

            @Override
            public OrderMoneyInfoArrBean[] newArray(int size) {
                return new OrderMoneyInfoArrBean[size];
            }
        };
    }

    /**
     * Public no-argument constructor that leaves all fields at their defaults.
     */
    public ResponseGetUserTimeShareOrderMoney() {
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes both network_info and the cached mPbean, so the receiver gets the cache as it was
     * without parsing again. The image URL list goes last with writeStringList, and the
     * constructor must read it with createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time_sign);
        dest.writeDouble(this.money);
        dest.writeDouble(this.async_return_car_money);
        dest.writeDouble(this.stop_return_money);
        dest.writeDouble(this.user_vip_discount_money);
        // Writes the nested bean with its own writeToParcel. This ties the outer layout to
        // OrderMoneyInfoArrBean's layout.
        dest.writeParcelable(this.orderMoneyInfoArr, flags);
        dest.writeDouble(this.onlineMoney);
        dest.writeDouble(this.car_lock_discount_money);
        dest.writeString(this.network_info);
        dest.writeParcelable(this.mPbean, flags);
        dest.writeInt(this.billing_total_times);
        dest.writeInt(this.app_is_show_base_price);
        dest.writeInt(this.charging_method_type);
        dest.writeInt(this.breakDownReturnCar);
        dest.writeInt(this.park_space_number);
        dest.writeString(this.parking_discount_amount);
        dest.writeString(this.provide_user);
        dest.writeString(this.network_return_park_remark);
        dest.writeInt(this.park_num);
        dest.writeInt(this.valid_count);
        dest.writeInt(this.is_need_upload_img);
        dest.writeInt(this.is_show_park_info);
        dest.writeDouble(this.need_money);
        dest.writeStringList(this.network_return_park_img_url);
    }

    /**
     * Mirror of writeToParcel: every read must match the type and position of its write. For
     * example, swapping the two doubles money and async_return_car_money would silently exchange
     * their values.
     */
    protected ResponseGetUserTimeShareOrderMoney(Parcel in) {
        this.time_sign = in.readInt();
        this.money = in.readDouble();
        this.async_return_car_money = in.readDouble();
        this.stop_return_money = in.readDouble();
        this.user_vip_discount_money = in.readDouble();
        // OrderMoneyInfoArrBean's class loader lets readParcelable find the nested class named in
        // the stream.
        this.orderMoneyInfoArr = in.readParcelable(OrderMoneyInfoArrBean.class.getClassLoader());
        this.onlineMoney = in.readDouble();
        this.car_lock_discount_money = in.readDouble();
        this.network_info = in.readString();
        this.mPbean = in.readParcelable(ResponseAllNetworkCoords.Point.class.getClassLoader());
        this.billing_total_times = in.readInt();
        this.app_is_show_base_price = in.readInt();
        this.charging_method_type = in.readInt();
        this.breakDownReturnCar = in.readInt();
        this.park_space_number = in.readInt();
        this.parking_discount_amount = in.readString();
        this.provide_user = in.readString();
        this.network_return_park_remark = in.readString();
        this.park_num = in.readInt();
        this.valid_count = in.readInt();
        this.is_need_upload_img = in.readInt();
        this.is_show_park_info = in.readInt();
        this.need_money = in.readDouble();
        // Builds a new ArrayList from the values written by writeStringList.
        this.network_return_park_img_url = in.createStringArrayList();
    }

    /**
     * Required by the Parcelable contract. It delegates to the protected Parcel constructor and to
     * a plain array allocation.
     */
    public static final Creator<ResponseGetUserTimeShareOrderMoney> CREATOR = new Creator<ResponseGetUserTimeShareOrderMoney>() {
        @Override
        public ResponseGetUserTimeShareOrderMoney createFromParcel(Parcel source) {
            return new ResponseGetUserTimeShareOrderMoney(source);
        }

        @Override
        public ResponseGetUserTimeShareOrderMoney[] newArray(int size) {
            return new ResponseGetUserTimeShareOrderMoney[size];
        }
    };

    /**
     * Always returns 0 whatever the field values are. None of this object's fields affect the
     * result.
     */
    @Override
    public int getIsAuth() {
        return 0;
    }
}
