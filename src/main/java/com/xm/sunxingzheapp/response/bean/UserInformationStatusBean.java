/*
 * Holds a user's verification status as public fields: status codes, authorization and upload
 * flags, rejection messages, name and identity number. It also holds a nested UserCheckedImgInfo
 * with image URLs and per-image rejection reasons. Callers read and assign the fields directly,
 * since there are no accessors. writeToParcel and the protected Parcel constructor keep one shared
 * sequence, and the nested image info travels as a parcelable inside it. The CREATOR objects
 * rebuild both classes from a Parcel.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

/**
 * 获取用户信息状态
 */
public class UserInformationStatusBean implements Parcelable {
    // 拒绝的说明
    public String no_pass_message;

    /**
     * May be null; writeParcelable and readParcelable carry a null through the parcel unchanged.
     */
    public UserCheckedImgInfo user_checked_img_info;

    // 认证状态 1-未提交  2-认证未通过 3-已认证 4-审核中 5 审核中 6-授权中
    // 7.补传照片 8.补传身份证 9.驾驶证正页异常 10.驾驶证副页异常
    // 11.手持身份证异常 12.身份证异常
    public int user_information_status;


    // 是否已经芝麻授权（1：授权，2:未授权）
    public int zhima_is_authorize;
    //是否上传了人脸图片
    public int upload_face_recognition_img;
    //是否上传证件照信息
    public int attachments_upload = 1;
    //认证类型 1 自主认证 2 芝麻认证
    @RequestInterFaceCode.AuthorizeType.FiedType()
    public int identity_type;
    //快速通关认证是否打开 1 开通 2未开通
    public int fastTrackIsOpen;
    //快速没通过原因
    public String fastTrackNopassReason;
    //姓名
    public String user_name;
    /**
     * Comes after user_name in the parcel sequence and is the last value written.
     */
    public String user_identity_number;

    /**
     * Follows the sequence of writeToParcel, not the order of the field declarations. For example,
     * upload_face_recognition_img is read after fastTrackIsOpen, although it is declared before
     * attachments_upload.
     */
    protected UserInformationStatusBean(Parcel in) {
        no_pass_message = in.readString();
        user_information_status = in.readInt();
        zhima_is_authorize = in.readInt();
        // Overwrites the declared default of 1 with whatever value was written, so a parcelled 0
        // stays 0.
        attachments_upload = in.readInt();
        identity_type = in.readInt();
        fastTrackIsOpen = in.readInt();
        upload_face_recognition_img = in.readInt();
        fastTrackNopassReason = in.readString();
        // The nested class's loader is needed so readParcelable can find
        // UserCheckedImgInfo.CREATOR.
        user_checked_img_info = in.readParcelable(UserCheckedImgInfo.class.getClassLoader());
        user_name = in.readString();
        user_identity_number = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no_pass_message);
        dest.writeInt(user_information_status);
        dest.writeInt(zhima_is_authorize);
        dest.writeInt(attachments_upload);
        dest.writeInt(identity_type);
        dest.writeInt(fastTrackIsOpen);
        dest.writeInt(upload_face_recognition_img);
        dest.writeString(fastTrackNopassReason);
        // Flags are passed through to the nested image info.
        dest.writeParcelable(user_checked_img_info, flags);
        dest.writeString(user_name);
        dest.writeString(user_identity_number);
    }

    /**
     * Ints start at 0 and strings start as null, except attachments_upload, which starts at 1 from
     * its initializer.
     */
    public UserInformationStatusBean() {
    }

    /**
     * Holds nine strings: a URL and a rejection reason for each of four document images, plus
     * face_recognition_img, which has no reason field.
     */
    public static class UserCheckedImgInfo implements Parcelable {
        public String driving_licence_counterpart_img_false_reason;
        public String driving_licence_counterpart_img_url;
        public String driving_licence_front_img_false_reason;
        public String driving_licence_front_img_url;
        public String face_recognition_img;
        public String identity_front_false_reason;
        public String identity_front_url;
        public String people_and_identity_img_false_reason;
        public String people_and_identity_img_url;

        public UserCheckedImgInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The nine strings are written in declaration order, and the Parcel constructor below
            // reads them back in that same order.
            dest.writeString(this.driving_licence_counterpart_img_false_reason);
            dest.writeString(this.driving_licence_counterpart_img_url);
            dest.writeString(this.driving_licence_front_img_false_reason);
            dest.writeString(this.driving_licence_front_img_url);
            dest.writeString(this.face_recognition_img);
            dest.writeString(this.identity_front_false_reason);
            dest.writeString(this.identity_front_url);
            dest.writeString(this.people_and_identity_img_false_reason);
            dest.writeString(this.people_and_identity_img_url);
        }

        protected UserCheckedImgInfo(Parcel in) {
            this.driving_licence_counterpart_img_false_reason = in.readString();
            this.driving_licence_counterpart_img_url = in.readString();
            this.driving_licence_front_img_false_reason = in.readString();
            this.driving_licence_front_img_url = in.readString();
            this.face_recognition_img = in.readString();
            this.identity_front_false_reason = in.readString();
            this.identity_front_url = in.readString();
            this.people_and_identity_img_false_reason = in.readString();
            this.people_and_identity_img_url = in.readString();
        }

        /**
         * Looked up by name as the nested type's CREATOR, and used by readParcelable above.
         */
        public static final Parcelable.Creator<UserCheckedImgInfo> CREATOR = new Parcelable.Creator<UserCheckedImgInfo>() {
            @Override
            public UserCheckedImgInfo createFromParcel(Parcel source) {
                return new UserCheckedImgInfo(source);
            }

            @Override
            public UserCheckedImgInfo[] newArray(int size) {
                return new UserCheckedImgInfo[size];
            }
        };
    }

    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the protected constructor,
     * which consumes the values in writeToParcel's order.
     */
    public static final Parcelable.Creator<UserInformationStatusBean> CREATOR = new Parcelable.Creator<UserInformationStatusBean>() {
        @Override
        public UserInformationStatusBean createFromParcel(Parcel source) {
            return new UserInformationStatusBean(source);
        }

        @Override
        public UserInformationStatusBean[] newArray(int size) {
            return new UserInformationStatusBean[size];
        }
    };
}
