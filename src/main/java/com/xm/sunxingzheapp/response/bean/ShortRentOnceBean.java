/*
 * Holds the limits and times for a one-off short rental together with a nested list of car
 * entries, and makes both of them Parcelable. The outer writeToParcel sends seven Strings and then
 * the CarListBean through writeParcelable, and CarListBean in turn writes its cars with
 * writeTypedList. The Parcel constructors read the same sequence back, and each CREATOR is the
 * entry point that starts the matching read.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;


public class ShortRentOnceBean implements Parcelable {

    /**
     * Time limits, times, day count and deposit are all kept as Strings; nothing here parses or
     * checks them.
     */
    private String short_min_time;
    private String short_max_time;
    private String start_time;
    private String end_time;
    private String long_day;
    private String charging_deposit;
    private String charging_tips;
    private CarListBean car_list;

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

    public String getCharging_tips() {
        return charging_tips;
    }

    public void setCharging_tips(String charging_tips) {
        this.charging_tips = charging_tips;
    }

    public CarListBean getCar_list() {
        return car_list;
    }

    public void setCar_list(CarListBean car_list) {
        this.car_list = car_list;
    }

    @Override
    public int describeContents() {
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
        // writeParcelable also records the class name, so readParcelable can pick CarListBean's
        // CREATOR. A null car_list is written as a null marker and reads back as null.
        dest.writeParcelable(this.car_list, flags);
    }

    public ShortRentOnceBean() {
    }

    protected ShortRentOnceBean(Parcel in) {
        this.short_min_time = in.readString();
        this.short_max_time = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.long_day = in.readString();
        this.charging_deposit = in.readString();
        this.charging_tips = in.readString();
        // CarListBean's class loader is passed so the framework can resolve that nested type when
        // rebuilding.
        this.car_list = in.readParcelable(CarListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShortRentOnceBean> CREATOR = new Parcelable.Creator<ShortRentOnceBean>() {
        @Override
        public ShortRentOnceBean createFromParcel(Parcel source) {
            return new ShortRentOnceBean(source);
        }

        @Override
        public ShortRentOnceBean[] newArray(int size) {
            return new ShortRentOnceBean[size];
        }
    };

    /**
     * Wraps the car entries so that the list travels as a single Parcelable inside the outer bean.
     */
    public static class CarListBean implements Parcelable {

        /**
         * Package-private field. setCars accepts any List, but after a parcel round trip it is an
         * ArrayList, because createTypedArrayList builds one.
         */
        List<CarInfoBean> cars;

        public List<CarInfoBean> getCars() {
            return cars;
        }

        public void setCars(List<CarInfoBean> cars) {
            this.cars = cars;
        }

        public CarListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each CarInfoBean's own fields without class
            // names, so the reader must name CarInfoBean.CREATOR explicitly. A null list is
            // written as size -1.
            dest.writeTypedList(this.cars);
        }

        protected CarListBean(Parcel in) {
            // Returns null when the writer recorded a null list, so getCars may yield null after
            // unparcelling.
            this.cars = in.createTypedArrayList(CarInfoBean.CREATOR);
        }

        public static final Creator<CarListBean> CREATOR = new Creator<CarListBean>() {
            @Override
            public CarListBean createFromParcel(Parcel source) {
                return new CarListBean(source);
            }

            @Override
            public CarListBean[] newArray(int size) {
                return new CarListBean[size];
            }
        };
    }
}
