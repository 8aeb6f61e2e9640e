/*
 * Holds one violation record and carries it through an Android Parcel. Fourteen of its fields are
 * Strings and only status is an int, so amounts, points and flags all stay as text. writeToParcel
 * and the protected Parcel constructor must list the 15 fields in the same order, with status at
 * the same position in both.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desction:   违章查询 响应bean
 */
public class ResponseGetCarViolationRecord implements Parcelable {

    /**
     * 违章记录主键id
     */
    private String car_violation_record_id;
    /**
     * 车牌号
     */
    private String car_number;
    /**
     * 车架号
     */
    private String car_chassis_number;
    /**
     * 发动机号
     */
    private String car_engine_number;
    /**
     * 违章时间
     */
    private String breakdate;
    /**
     * 违章地址
     */
    private String address;
    /**
     * 违章记录摘要
     */
    private String illegalact;
    /**
     * 违章积分扣分
     */
    private String points;
    /**
     * 超时处理标签   1:超时处理， 0:不超时处理
     */
    private String is_reserve;
    /**
     * 连续扣车标签  1:连续扣车， 0:不连续扣车
     */
    private String is_overdue;
    /**
     * 处理原因
     */
    private String handle_reason;
    /**
     * 违章图片列表，逗号分割
     */
    private String img_url;
    /**
     * 备注
     */
    private String remark;
    /**
     * 处理记录状态，0：未处理，1：处理中，2：处理完成
     */
    private int status;
    /**
     * 违章罚款金额
     */
    private String violation_money;

    public String getCar_violation_record_id() {
        return car_violation_record_id;
    }

    public void setCar_violation_record_id(String car_violation_record_id) {
        this.car_violation_record_id = car_violation_record_id;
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

    public String getCar_engine_number() {
        return car_engine_number;
    }

    public void setCar_engine_number(String car_engine_number) {
        this.car_engine_number = car_engine_number;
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

    /**
     * points comes back as text, so any numeric use needs a parse by the caller.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * is_reserve and is_overdue are Strings, so a flag check compares against text such as "1"
     * rather than the int 1.
     */
    public String getIs_reserve() {
        return is_reserve;
    }

    public void setIs_reserve(String is_reserve) {
        this.is_reserve = is_reserve;
    }

    public String getIs_overdue() {
        return is_overdue;
    }

    public void setIs_overdue(String is_overdue) {
        this.is_overdue = is_overdue;
    }

    public String getHandle_reason() {
        return handle_reason;
    }

    public void setHandle_reason(String handle_reason) {
        this.handle_reason = handle_reason;
    }

    /**
     * Returns the joined string as stored; nothing here splits it, so a record with one image and
     * one with several both come back as a single String.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Unlike the other fields, status is an int, so an unset record reads 0, the same as the first
     * listed state.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getViolation_money() {
        return violation_money;
    }

    public void setViolation_money(String violation_money) {
        this.violation_money = violation_money;
    }

    /**
     * Needed because the protected Parcel constructor removes Java's implicit no-arg constructor.
     */
    public ResponseGetCarViolationRecord() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 15 values in field declaration order; flags is unused, and null Strings are written
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.car_violation_record_id);
        dest.writeString(this.car_number);
        dest.writeString(this.car_chassis_number);
        dest.writeString(this.car_engine_number);
        dest.writeString(this.breakdate);
        dest.writeString(this.address);
        dest.writeString(this.illegalact);
        dest.writeString(this.points);
        dest.writeString(this.is_reserve);
        dest.writeString(this.is_overdue);
        dest.writeString(this.handle_reason);
        dest.writeString(this.img_url);
        dest.writeString(this.remark);
        // The only write that is not a String, so readInt must sit at the matching 14th position
        // when reading.
        dest.writeInt(this.status);
        dest.writeString(this.violation_money);
    }

    /**
     * Mirrors writeToParcel step for step; a changed order on either side would put values into
     * the wrong fields.
     */
    protected ResponseGetCarViolationRecord(Parcel in) {
        this.car_violation_record_id = in.readString();
        this.car_number = in.readString();
        this.car_chassis_number = in.readString();
        this.car_engine_number = in.readString();
        this.breakdate = in.readString();
        this.address = in.readString();
        this.illegalact = in.readString();
        this.points = in.readString();
        this.is_reserve = in.readString();
        this.is_overdue = in.readString();
        this.handle_reason = in.readString();
        this.img_url = in.readString();
        this.remark = in.readString();
        this.status = in.readInt();
        this.violation_money = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a record through the protected constructor, and
     * newArray to size typed arrays.
     */
    public static final Parcelable.Creator<ResponseGetCarViolationRecord> CREATOR = new Parcelable.Creator<ResponseGetCarViolationRecord>() {
        @Override
        public ResponseGetCarViolationRecord createFromParcel(Parcel source) {
            return new ResponseGetCarViolationRecord(source);
        }

        @Override
        public ResponseGetCarViolationRecord[] newArray(int size) {
            return new ResponseGetCarViolationRecord[size];
        }
    };
}
