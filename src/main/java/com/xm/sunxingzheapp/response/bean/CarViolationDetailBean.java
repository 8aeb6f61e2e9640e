/*
 * Models the detail of one car violation: the record itself, a reservation with time and address,
 * a status text, the record id and a list of image URLs. The two nested beans hold the record
 * fields and the reservation fields, and each can be parceled on its own. The outer writeToParcel
 * nests them with writeParcelable, and the Parcel constructor reads them back with each nested
 * class's class loader, followed by the status text, the id and the URL list in the same order.
 * All fields are private and reached through plain getters and setters.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarViolationDetailBean implements Parcelable {

    /**
     * Written with writeParcelable, so a null record goes through the parcel and comes back as
     * null.
     */
    private CarViolationRecordInfoBean carViolationRecordInfo;
    private UserCarViolationReserveInfoBean userCarViolationReserveInfo;
    private String statusStr;
    private String carViolationRecordId;
    /**
     * Parceled with writeStringList and read with createStringArrayList, so a null list comes back
     * as null, not as an empty list.
     */
    private List<String> imgUrlArray;

    /**
     * The record id is parceled after statusStr and before the URL list.
     */
    public String getCarViolationRecordId() {
        return carViolationRecordId;
    }

    public void setCarViolationRecordId(String carViolationRecordId) {
        this.carViolationRecordId = carViolationRecordId;
    }

    public CarViolationRecordInfoBean getCarViolationRecordInfo() {
        return carViolationRecordInfo;
    }

    /**
     * Stores the given object itself, so later changes through the caller's reference show up in
     * this bean.
     */
    public void setCarViolationRecordInfo(CarViolationRecordInfoBean carViolationRecordInfo) {
        this.carViolationRecordInfo = carViolationRecordInfo;
    }

    public UserCarViolationReserveInfoBean getUserCarViolationReserveInfo() {
        return userCarViolationReserveInfo;
    }

    /**
     * Stores the given object itself; a null is allowed and is parceled as null.
     */
    public void setUserCarViolationReserveInfo(UserCarViolationReserveInfoBean userCarViolationReserveInfo) {
        this.userCarViolationReserveInfo = userCarViolationReserveInfo;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }


    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getImgUrlArray() {
        return imgUrlArray;
    }

    public void setImgUrlArray(List<String> imgUrlArray) {
        this.imgUrlArray = imgUrlArray;
    }

    /**
     * Kept explicit because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public CarViolationDetailBean() {
    }

    /**
     * Fields of one violation record. money and points are kept as strings, while is_reserve,
     * handle_status and is_overdue are integer codes that this class stores without interpreting.
     */
    public static class CarViolationRecordInfoBean implements Parcelable {
        private String car_number;
        private String car_chassis_number;
        private String breakdate;
        private String address;
        private String illegalact;
        private String money;
        private String points;
        private int is_reserve;
        private int handle_status;
        private int is_overdue;

        /**
         * Declared after the integer codes and parceled last, after is_overdue; new fields must
         * keep the same position on both the write and the read side.
         */
        private String get_driving_license_str;

        public String getGet_driving_license_str() {
            return get_driving_license_str;
        }

        public void setGet_driving_license_str(String get_driving_license_str) {
            this.get_driving_license_str = get_driving_license_str;
        }


        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public String getCar_chassis_number() {
            return car_chassis_number;
        }

        public void setCar_chassis_number(String car_chassis_number) {
            this.car_chassis_number = car_chassis_number;
        }

        public String getBreakdate() {
            return breakdate;
        }

        public void setBreakdate(String breakdate) {
            this.breakdate = breakdate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIllegalact() {
            return illegalact;
        }

        public void setIllegalact(String illegalact) {
            this.illegalact = illegalact;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public int getIs_reserve() {
            return is_reserve;
        }

        public void setIs_reserve(int is_reserve) {
            this.is_reserve = is_reserve;
        }

        public int getHandle_status() {
            return handle_status;
        }

        public void setHandle_status(int handle_status) {
            this.handle_status = handle_status;
        }

        public int getIs_overdue() {
            return is_overdue;
        }

        public void setIs_overdue(int is_overdue) {
            this.is_overdue = is_overdue;
        }

        public CarViolationRecordInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.car_number);
            dest.writeString(this.car_chassis_number);
            dest.writeString(this.breakdate);
            dest.writeString(this.address);
            dest.writeString(this.illegalact);
            dest.writeString(this.money);
            dest.writeString(this.points);
            dest.writeInt(this.is_reserve);
            dest.writeInt(this.handle_status);
            dest.writeInt(this.is_overdue);
            dest.writeString(this.get_driving_license_str);
        }

        /**
         * Mirrors writeToParcel in both order and type.
         */
        protected CarViolationRecordInfoBean(Parcel in) {
            this.car_number = in.readString();
            this.car_chassis_number = in.readString();
            this.breakdate = in.readString();
            this.address = in.readString();
            this.illegalact = in.readString();
            this.money = in.readString();
            this.points = in.readString();
            this.is_reserve = in.readInt();
            this.handle_status = in.readInt();
            this.is_overdue = in.readInt();
            this.get_driving_license_str = in.readString();
        }

        /**
         * Found by the outer bean's readParcelable when it restores carViolationRecordInfo, and
         * used whenever this record is unparceled on its own.
         */
        public static final Creator<CarViolationRecordInfoBean> CREATOR = new Creator<CarViolationRecordInfoBean>() {
            @Override
            public CarViolationRecordInfoBean createFromParcel(Parcel source) {
                return new CarViolationRecordInfoBean(source);
            }

            @Override
            public CarViolationRecordInfoBean[] newArray(int size) {
                return new CarViolationRecordInfoBean[size];
            }
        };
    }

    /**
     * Reservation details linked to the violation: a time and an address split into a name and a
     * detail, all kept as strings.
     */
    public static class UserCarViolationReserveInfoBean implements Parcelable {

        private String reserve_time;
        private String address_name;
        private String address_detail;

        public String getReserve_time() {
            return reserve_time;
        }

        public void setReserve_time(String reserve_time) {
            this.reserve_time = reserve_time;
        }

        public String getAddress_name() {
            return address_name;
        }

        public void setAddress_name(String address_name) {
            this.address_name = address_name;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public UserCarViolationReserveInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings in fixed order; the Parcel constructor below reads them back in the
            // same order.
            dest.writeString(this.reserve_time);
            dest.writeString(this.address_name);
            dest.writeString(this.address_detail);
        }

        protected UserCarViolationReserveInfoBean(Parcel in) {
            this.reserve_time = in.readString();
            this.address_name = in.readString();
            this.address_detail = in.readString();
        }

        /**
         * Found by readParcelable when the outer bean restores userCarViolationReserveInfo.
         */
        public static final Creator<UserCarViolationReserveInfoBean> CREATOR = new Creator<UserCarViolationReserveInfoBean>() {
            @Override
            public UserCarViolationReserveInfoBean createFromParcel(Parcel source) {
                return new UserCarViolationReserveInfoBean(source);
            }

            @Override
            public UserCarViolationReserveInfoBean[] newArray(int size) {
                return new UserCarViolationReserveInfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // 0 because neither this bean nor its nested beans hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the two nested beans first, passing flags on, and then the status text, the
        // record id and the URL list. writeParcelable also records each nested object's class
        // name, which is how readParcelable later finds the right CREATOR.
        dest.writeParcelable(this.carViolationRecordInfo, flags);
        dest.writeParcelable(this.userCarViolationReserveInfo, flags);
        dest.writeString(this.statusStr);
        dest.writeString(this.carViolationRecordId);
        dest.writeStringList(this.imgUrlArray);
    }

    protected CarViolationDetailBean(Parcel in) {
        // Reads in write order; each readParcelable gets the nested class's class loader so the
        // class named in the parcel can be resolved. A missing or reordered read would shift
        // statusStr, the id and the list.
        this.carViolationRecordInfo = in.readParcelable(CarViolationRecordInfoBean.class.getClassLoader());
        this.userCarViolationReserveInfo = in.readParcelable(UserCarViolationReserveInfoBean.class.getClassLoader());
        this.statusStr = in.readString();
        this.carViolationRecordId = in.readString();
        this.imgUrlArray = in.createStringArrayList();
    }

    /**
     * Public static CREATOR through which Android rebuilds detail beans and arrays of them.
     */
    public static final Creator<CarViolationDetailBean> CREATOR = new Creator<CarViolationDetailBean>() {
        @Override
        public CarViolationDetailBean createFromParcel(Parcel source) {
            return new CarViolationDetailBean(source);
        }

        @Override
        public CarViolationDetailBean[] newArray(int size) {
            return new CarViolationDetailBean[size];
        }
    };
}
