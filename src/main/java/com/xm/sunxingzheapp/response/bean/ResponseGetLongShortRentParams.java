/*
 * Holds rental parameters from a response: seven top-level strings plus a list of car genre
 * entries. Each entry carries its specs as ints, its prices as strings and two JSON objects of
 * money data. The outer class and the nested CarGenreListBean both implement Android Parcelable,
 * so the whole tree can be written to a Parcel and rebuilt from it. Writing happens in each
 * writeToParcel, and reading happens in the protected Parcel constructors reached through each
 * CREATOR. The outer class hands every list element to the nested class's writer and CREATOR, so
 * each writer/reader pair must keep its field order in step.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ResponseGetLongShortRentParams implements Parcelable {
    /**
     * All top-level values are kept as strings, including the time bounds and the day count, so
     * callers must parse them before doing any arithmetic. Each one stays null until a setter or
     * the Parcel constructor assigns it.
     */
    private String short_min_time;
    private String short_max_time;
    private String start_time;
    private String end_time;
    private String long_day;
    private String charging_deposit;
    private String charging_tips;

    public String getCharging_tips() {
        return charging_tips;
    }

    public void setCharging_tips(String charging_tips) {
        this.charging_tips = charging_tips;
    }

    public String getShort_min_time() {
        return short_min_time;
    }

    public void setShort_min_time(String short_min_time) {
        this.short_min_time = short_min_time;
    }

    public String getShort_max_time() {
        return short_max_time;
    }

    public void setShort_max_time(String short_max_time) {
        this.short_max_time = short_max_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLong_day() {
        return long_day;
    }

    public void setLong_day(String long_day) {
        this.long_day = long_day;
    }

    public String getCharging_deposit() {
        return charging_deposit;
    }

    public void setCharging_deposit(String charging_deposit) {
        this.charging_deposit = charging_deposit;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it change this object
     * and what a later writeToParcel writes.
     */
    public List<CarGenreListBean> getCar_genre_list() {
        return car_genre_list;
    }

    public void setCar_genre_list(List<CarGenreListBean> car_genre_list) {
        this.car_genre_list = car_genre_list;
    }

    /**
     * The field is declared after its accessors, which has no effect in Java; its position in the
     * Parcel is set by writeToParcel, where it is written last.
     */
    private List<CarGenreListBean> car_genre_list;

    /**
     * One car genre entry. Because it is a static nested class, it can be created without an outer
     * instance, which its CREATOR and the outer Parcel constructor rely on.
     */
    public static class CarGenreListBean implements Parcelable {

        /**
         * The numeric specs are primitive ints, so an entry built with the no-arg constructor
         * holds 0 in each until it is set. After a Parcel round trip, 0 cannot be told apart from
         * a value that was never set.
         */
        private int car_genre_id;
        private String car_genre_identify;
        private String car_genre_name;
        private String car_genre_img;
        private String car_genre_remark;
        private String modified_on;
        private String created_on;
        private String created_by;
        private String modified_by;
        private int card_exceed_time;
        private int car_status_uploading_time;
        private int car_data_uploading_time;
        private int car_soc_floor;
        private int car_soc_upper;
        private int car_seat;
        private int car_max_mileage;
        private int car_rate;
        private int car_battery_capacity;
        private int car_battery_category;
        private int hundred_mileage_battery;
        private int charging_method;
        private int fast_charge_time;
        private int slow_charge_time;
        private int energy_way;
        private int gearbox_way;
        /**
         * Prices and money amounts are strings, so unlike the int fields above they can be null,
         * and Parcel carries that null through.
         */
        private String min_car_price;
        private String max_car_price;
        private String desc;
        private String short_rent_day_top_money;
        private String short_rent_wai_money;
        private String everyday_top_money;
        private String short_rent_wai_top_money;
        private String long_rent_wai_top_money;
        private String long_rent_wai_money;

        public String getLong_rent_wai_top_money() {
            return long_rent_wai_top_money;
        }

        public void setLong_rent_wai_top_money(String long_rent_wai_top_money) {
            this.long_rent_wai_top_money = long_rent_wai_top_money;
        }

        public String getLong_rent_wai_money() {
            return long_rent_wai_money;
        }

        public void setLong_rent_wai_money(String long_rent_wai_money) {
            this.long_rent_wai_money = long_rent_wai_money;
        }

        public String getShort_rent_wai_top_money() {
            return short_rent_wai_top_money;
        }

        public void setShort_rent_wai_top_money(String short_rent_wai_top_money) {
            this.short_rent_wai_top_money = short_rent_wai_top_money;
        }

        public String getEveryday_top_money() {
            return everyday_top_money;
        }

        public void setEveryday_top_money(String everyday_top_money) {
            this.everyday_top_money = everyday_top_money;
        }

        /**
         * This field is declared among the accessors, but in the Parcel it comes after
         * long_rent_wai_money and before the two JSON objects.
         */
        private String sdew;

        public String getSdew() {
            return sdew;
        }

        public void setSdew(String sdew) {
            this.sdew = sdew;
        }

        /**
         * Returns the live JSONObject, so edits made by a caller show up in this entry.
         */
        public JSONObject getRentcar_money_array() {
            return rentcar_money_array;
        }

        public void setRentcar_money_array(JSONObject rentcar_money_array) {
            this.rentcar_money_array = rentcar_money_array;
        }

        public JSONObject getDeposit_money_array() {
            return deposit_money_array;
        }

        public void setDeposit_money_array(JSONObject deposit_money_array) {
            this.deposit_money_array = deposit_money_array;
        }

        /**
         * These two objects go through the Parcel by Java serialization, not field by field. Every
         * value they hold must therefore be serializable, or writeSerializable fails at runtime
         * while writeToParcel is running.
         */
        private JSONObject rentcar_money_array;
        private JSONObject deposit_money_array;

        public int getCar_genre_id() {
            return car_genre_id;
        }

        public void setCar_genre_id(int car_genre_id) {
            this.car_genre_id = car_genre_id;
        }

        public String getCar_genre_identify() {
            return car_genre_identify;
        }

        public void setCar_genre_identify(String car_genre_identify) {
            this.car_genre_identify = car_genre_identify;
        }

        public String getCar_genre_name() {
            return car_genre_name;
        }

        public void setCar_genre_name(String car_genre_name) {
            this.car_genre_name = car_genre_name;
        }

        public String getCar_genre_img() {
            return car_genre_img;
        }

        public void setCar_genre_img(String car_genre_img) {
            this.car_genre_img = car_genre_img;
        }

        public String getCar_genre_remark() {
            return car_genre_remark;
        }

        public void setCar_genre_remark(String car_genre_remark) {
            this.car_genre_remark = car_genre_remark;
        }

        public String getModified_on() {
            return modified_on;
        }

        public void setModified_on(String modified_on) {
            this.modified_on = modified_on;
        }

        public String getCreated_on() {
            return created_on;
        }

        public void setCreated_on(String created_on) {
            this.created_on = created_on;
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

        public int getCard_exceed_time() {
            return card_exceed_time;
        }

        public void setCard_exceed_time(int card_exceed_time) {
            this.card_exceed_time = card_exceed_time;
        }

        public int getCar_status_uploading_time() {
            return car_status_uploading_time;
        }

        public void setCar_status_uploading_time(int car_status_uploading_time) {
            this.car_status_uploading_time = car_status_uploading_time;
        }

        public int getCar_data_uploading_time() {
            return car_data_uploading_time;
        }

        public void setCar_data_uploading_time(int car_data_uploading_time) {
            this.car_data_uploading_time = car_data_uploading_time;
        }

        public int getCar_soc_floor() {
            return car_soc_floor;
        }

        public void setCar_soc_floor(int car_soc_floor) {
            this.car_soc_floor = car_soc_floor;
        }

        public int getCar_soc_upper() {
            return car_soc_upper;
        }

        public void setCar_soc_upper(int car_soc_upper) {
            this.car_soc_upper = car_soc_upper;
        }

        public int getCar_seat() {
            return car_seat;
        }

        public void setCar_seat(int car_seat) {
            this.car_seat = car_seat;
        }

        public int getCar_max_mileage() {
            return car_max_mileage;
        }

        public void setCar_max_mileage(int car_max_mileage) {
            this.car_max_mileage = car_max_mileage;
        }

        public int getCar_rate() {
            return car_rate;
        }

        public void setCar_rate(int car_rate) {
            this.car_rate = car_rate;
        }

        public int getCar_battery_capacity() {
            return car_battery_capacity;
        }

        public void setCar_battery_capacity(int car_battery_capacity) {
            this.car_battery_capacity = car_battery_capacity;
        }

        public int getCar_battery_category() {
            return car_battery_category;
        }

        public void setCar_battery_category(int car_battery_category) {
            this.car_battery_category = car_battery_category;
        }

        public int getHundred_mileage_battery() {
            return hundred_mileage_battery;
        }

        public void setHundred_mileage_battery(int hundred_mileage_battery) {
            this.hundred_mileage_battery = hundred_mileage_battery;
        }

        public int getCharging_method() {
            return charging_method;
        }

        public void setCharging_method(int charging_method) {
            this.charging_method = charging_method;
        }

        public int getFast_charge_time() {
            return fast_charge_time;
        }

        public void setFast_charge_time(int fast_charge_time) {
            this.fast_charge_time = fast_charge_time;
        }

        public int getSlow_charge_time() {
            return slow_charge_time;
        }

        public void setSlow_charge_time(int slow_charge_time) {
            this.slow_charge_time = slow_charge_time;
        }

        public int getEnergy_way() {
            return energy_way;
        }

        public void setEnergy_way(int energy_way) {
            this.energy_way = energy_way;
        }

        public int getGearbox_way() {
            return gearbox_way;
        }

        public void setGearbox_way(int gearbox_way) {
            this.gearbox_way = gearbox_way;
        }

        public String getMin_car_price() {
            return min_car_price;
        }

        public void setMin_car_price(String min_car_price) {
            this.min_car_price = min_car_price;
        }

        public String getMax_car_price() {
            return max_car_price;
        }

        public void setMax_car_price(String max_car_price) {
            this.max_car_price = max_car_price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShort_rent_day_top_money() {
            return short_rent_day_top_money;
        }

        public void setShort_rent_day_top_money(String short_rent_day_top_money) {
            this.short_rent_day_top_money = short_rent_day_top_money;
        }

        public String getShort_rent_wai_money() {
            return short_rent_wai_money;
        }

        public void setShort_rent_wai_money(String short_rent_wai_money) {
            this.short_rent_wai_money = short_rent_wai_money;
        }

        /**
         * Leaves every field at its default (0 for ints, null for references); the Parcel
         * constructor below is the other way to build an entry.
         */
        public CarGenreListBean() {
        }

        @Override
        public int describeContents() {
            // 0 means the flattened form contains no file descriptors, which holds here because
            // only ints, strings and serialized objects are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.car_genre_id);
            dest.writeString(this.car_genre_identify);
            dest.writeString(this.car_genre_name);
            dest.writeString(this.car_genre_img);
            dest.writeString(this.car_genre_remark);
            dest.writeString(this.modified_on);
            dest.writeString(this.created_on);
            dest.writeString(this.created_by);
            dest.writeString(this.modified_by);
            // This run of 16 ints, from card_exceed_time to gearbox_way, must match the 16 readInt
            // calls in the constructor one to one.
            dest.writeInt(this.card_exceed_time);
            dest.writeInt(this.car_status_uploading_time);
            dest.writeInt(this.car_data_uploading_time);
            dest.writeInt(this.car_soc_floor);
            dest.writeInt(this.car_soc_upper);
            dest.writeInt(this.car_seat);
            dest.writeInt(this.car_max_mileage);
            dest.writeInt(this.car_rate);
            dest.writeInt(this.car_battery_capacity);
            dest.writeInt(this.car_battery_category);
            dest.writeInt(this.hundred_mileage_battery);
            dest.writeInt(this.charging_method);
            dest.writeInt(this.fast_charge_time);
            dest.writeInt(this.slow_charge_time);
            dest.writeInt(this.energy_way);
            dest.writeInt(this.gearbox_way);
            dest.writeString(this.min_car_price);
            dest.writeString(this.max_car_price);
            dest.writeString(this.desc);
            dest.writeString(this.short_rent_day_top_money);
            dest.writeString(this.short_rent_wai_money);
            dest.writeString(this.everyday_top_money);
            dest.writeString(this.short_rent_wai_top_money);
            dest.writeString(this.long_rent_wai_top_money);
            dest.writeString(this.long_rent_wai_money);
            dest.writeString(this.sdew);
            // A null JSONObject is written as a null marker, and readSerializable returns null for
            // it, so absent money data survives the round trip.
            dest.writeSerializable(this.rentcar_money_array);
            dest.writeSerializable(this.deposit_money_array);
        }

        /**
         * Rebuilds an entry by reading in exactly the order writeToParcel wrote. Adding a field
         * means adding a write and a read at the same position in both methods.
         */
        protected CarGenreListBean(Parcel in) {
            this.car_genre_id = in.readInt();
            this.car_genre_identify = in.readString();
            this.car_genre_name = in.readString();
            this.car_genre_img = in.readString();
            this.car_genre_remark = in.readString();
            this.modified_on = in.readString();
            this.created_on = in.readString();
            this.created_by = in.readString();
            this.modified_by = in.readString();
            this.card_exceed_time = in.readInt();
            this.car_status_uploading_time = in.readInt();
            this.car_data_uploading_time = in.readInt();
            this.car_soc_floor = in.readInt();
            this.car_soc_upper = in.readInt();
            this.car_seat = in.readInt();
            this.car_max_mileage = in.readInt();
            this.car_rate = in.readInt();
            this.car_battery_capacity = in.readInt();
            this.car_battery_category = in.readInt();
            this.hundred_mileage_battery = in.readInt();
            this.charging_method = in.readInt();
            this.fast_charge_time = in.readInt();
            this.slow_charge_time = in.readInt();
            this.energy_way = in.readInt();
            this.gearbox_way = in.readInt();
            this.min_car_price = in.readString();
            this.max_car_price = in.readString();
            this.desc = in.readString();
            this.short_rent_day_top_money = in.readString();
            this.short_rent_wai_money = in.readString();
            this.everyday_top_money = in.readString();
            this.short_rent_wai_top_money = in.readString();
            this.long_rent_wai_top_money = in.readString();
            this.long_rent_wai_money = in.readString();
            this.sdew = in.readString();
            // The cast assumes the serialized object is a JSONObject; if the stream held some
            // other type, this line would throw ClassCastException.
            this.rentcar_money_array = (JSONObject) in.readSerializable();
            this.deposit_money_array = (JSONObject) in.readSerializable();
        }

        /**
         * Android looks up Parcelable types by a public static final field named CREATOR. The
         * outer Parcel constructor also passes this one to createTypedArrayList to rebuild each
         * list element.
         */
        public static final Creator<CarGenreListBean> CREATOR = new Creator<CarGenreListBean>() {
            @Override
            public CarGenreListBean createFromParcel(Parcel source) {
                return new CarGenreListBean(source);
            }

            @Override
            public CarGenreListBean[] newArray(int size) {
                // Returns an array of the requested size filled with nulls; Parcel uses it when it
                // needs a typed array of entries.
                return new CarGenreListBean[size];
            }
        };
    }

    /**
     * Leaves every field null, including car_genre_list, until the setters fill them in.
     */
    public ResponseGetLongShortRentParams() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in this class or its entries holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.short_min_time);
        dest.writeString(this.short_max_time);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.long_day);
        dest.writeString(this.charging_deposit);
        dest.writeString(this.charging_tips);
        // writeTypedList writes the element count, or -1 for a null list, and then writes each
        // element through CarGenreListBean.writeToParcel behind a marker that also covers null
        // elements.
        dest.writeTypedList(this.car_genre_list);
    }

    /**
     * Reads the seven strings in the order they were written, then rebuilds the list.
     */
    protected ResponseGetLongShortRentParams(Parcel in) {
        this.short_min_time = in.readString();
        this.short_max_time = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.long_day = in.readString();
        this.charging_deposit = in.readString();
        this.charging_tips = in.readString();
        // createTypedArrayList returns null when it reads a count of -1. Otherwise it builds an
        // ArrayList. For example, for a count of 2 it calls CREATOR.createFromParcel twice and
        // returns a two-element ArrayList, whatever List type was set before writing.
        this.car_genre_list = in.createTypedArrayList(CarGenreListBean.CREATOR);
    }

    public static final Creator<ResponseGetLongShortRentParams> CREATOR = new Creator<ResponseGetLongShortRentParams>() {
        @Override
        public ResponseGetLongShortRentParams createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields in writeToParcel's
            // order.
            return new ResponseGetLongShortRentParams(source);
        }

        @Override
        public ResponseGetLongShortRentParams[] newArray(int size) {
            return new ResponseGetLongShortRentParams[size];
        }
    };
}
