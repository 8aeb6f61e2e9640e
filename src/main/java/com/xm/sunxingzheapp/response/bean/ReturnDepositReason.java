/*
 * Holds a deposit-return reason record (id, reason text, disabled flag, created and modified
 * stamps and authors) plus an isCheck flag, all behind plain getters and setters. As a Parcelable
 * it is flattened by writeToParcel and restored by the Parcel constructor in one shared field
 * order. CREATOR is the framework's entry point for the read.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;


public class ReturnDepositReason implements Parcelable {
    private String user_apply_return_deposit_reason_id;
    private String reason;
    /**
     * is_disabled is kept as a String, so callers compare text rather than a number or a boolean.
     */
    private String is_disabled;
    private String modified_on;
    private String created_on;
    private String created_by;
    private String modified_by;
    /**
     * Set through setCheck. Because writeToParcel includes it, a selection state survives being
     * passed between components.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getUser_apply_return_deposit_reason_id() {
        return user_apply_return_deposit_reason_id;
    }

    public void setUser_apply_return_deposit_reason_id(String user_apply_return_deposit_reason_id) {
        this.user_apply_return_deposit_reason_id = user_apply_return_deposit_reason_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIs_disabled() {
        return is_disabled;
    }

    public void setIs_disabled(String is_disabled) {
        this.is_disabled = is_disabled;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_apply_return_deposit_reason_id);
        dest.writeString(this.reason);
        dest.writeString(this.is_disabled);
        dest.writeString(this.modified_on);
        dest.writeString(this.created_on);
        dest.writeString(this.created_by);
        dest.writeString(this.modified_by);
        // The flag is stored as one byte, 1 for true and 0 for false. It must stay last to match
        // the read order in the Parcel constructor.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public ReturnDepositReason() {
    }

    protected ReturnDepositReason(Parcel in) {
        this.user_apply_return_deposit_reason_id = in.readString();
        this.reason = in.readString();
        this.is_disabled = in.readString();
        this.modified_on = in.readString();
        this.created_on = in.readString();
        this.created_by = in.readString();
        this.modified_by = in.readString();
        // Any non-zero byte reads back as true, so the 1/0 encoding written above round-trips
        // exactly.
        this.isCheck = in.readByte() != 0;
    }

    /**
     * newArray only allocates; its slots stay null until filled.
     */
    public static final Parcelable.Creator<ReturnDepositReason> CREATOR = new Parcelable.Creator<ReturnDepositReason>() {
        @Override
        public ReturnDepositReason createFromParcel(Parcel source) {
            return new ReturnDepositReason(source);
        }

        @Override
        public ReturnDepositReason[] newArray(int size) {
            return new ReturnDepositReason[size];
        }
    };
}
