/*
 * Holds a driver-licence review result in public fields and carries it through an Android Parcel.
 * status is compared against the four int constants defined at the top.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseGetDriverLicenseReviewInfo implements Parcelable {
    /**
     * NULL is the int 0, not Java null; a newly built object has status 0 and so equals it.
     */
    public static final int NULL = 0;   //未提交
    public static final int STAY = 1;   //待审核
    public static final int ALLOW = 2;   //审核通过
    public static final int REFUSE = 3;   //审核未通过


    /**
     * 当前重要认证申请流程状态： 0、未提交（既没提交基础状态也没有提交充分状态）1、待审核（完成基础认证需要审核并且正在审核中）2、审核通过（基础认证通过后，无需充分认证，或充分认证通过）3、审核未通过（这个时候需要显示错误信息）
     */
    public int status;
    public String driver_license_front_img;   //驾驶证正本图片 |Not Null|
    public String driver_license_copy_img;   //驾驶证副本图片 |Not Null|
    public String remark;   //备注  填写审核未通过的原因信息 |Options|
    /**
     * Written with writeInt and read with readInt, so the value keeps the int range across a
     * Parcel.
     */
    public int expire_date;   //驾驶证过期时间 时间戳 |Not Null|

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (status, the two image Strings, remark, then expire_date) must match the
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.driver_license_front_img);
        dest.writeString(this.driver_license_copy_img);
        dest.writeString(this.remark);
        dest.writeInt(this.expire_date);
    }

    public ResponseGetDriverLicenseReviewInfo() {
    }

    /**
     * Reads in the same order writeToParcel wrote, so status comes first and expire_date last.
     */
    protected ResponseGetDriverLicenseReviewInfo(Parcel in) {
        this.status = in.readInt();
        this.driver_license_front_img = in.readString();
        this.driver_license_copy_img = in.readString();
        this.remark = in.readString();
        this.expire_date = in.readInt();
    }

    /**
     * Android rebuilds instances through this CREATOR, which hands off to the protected Parcel
     * constructor.
     */
    public static final Creator<ResponseGetDriverLicenseReviewInfo> CREATOR = new Creator<ResponseGetDriverLicenseReviewInfo>() {
        @Override
        public ResponseGetDriverLicenseReviewInfo createFromParcel(Parcel source) {
            return new ResponseGetDriverLicenseReviewInfo(source);
        }

        @Override
        public ResponseGetDriverLicenseReviewInfo[] newArray(int size) {
            return new ResponseGetDriverLicenseReviewInfo[size];
        }
    };
}
