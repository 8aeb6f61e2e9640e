/*
 * Holds the state of an invitation to join a large customer: the customer id and name, a join
 * flag, a handling status and an optional nested application record. All fields are private and
 * reached only through the getter and setter pairs. Both the outer class and BigCustomerApplyBean
 * are Parcelable. Each writes its fields in a fixed order that its protected Parcel constructor
 * reads back, and the outer class embeds the nested one through writeParcelable and
 * readParcelable.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBigCustomerInviteInfo implements Parcelable {

    /**
     * The two ints default to 0 when the response leaves them out, and that default is what the
     * Parcel then carries.
     */
    private int big_customer_id;
    private int join_big_customer;
    private String big_customer_name;
    /**
     * Separate from the handle_status inside BigCustomerApplyBean. The two are never synchronised
     * here, so they can hold different values.
     */
    private String handle_status;
    private BigCustomerApplyBean bigCustomerApply;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.big_customer_id);
        dest.writeInt(this.join_big_customer);
        dest.writeString(this.big_customer_name);
        dest.writeString(this.handle_status);
        // Writes the nested bean with its class name first, or a null marker when bigCustomerApply
        // is null, so an invitation with no application is carried through as null.
        dest.writeParcelable(this.bigCustomerApply, flags);
    }

    public ResponseBigCustomerInviteInfo() {
    }

    /**
     * Reads two ints, two strings, then the nested bean, in the same order as writeToParcel.
     * Changing one method without the other shifts every later value.
     */
    protected ResponseBigCustomerInviteInfo(Parcel in) {
        this.big_customer_id = in.readInt();
        this.join_big_customer = in.readInt();
        this.big_customer_name = in.readString();
        this.handle_status = in.readString();
        // The class loader given here resolves the class name that writeParcelable stored for the
        // nested bean.
        this.bigCustomerApply = in.readParcelable(BigCustomerApplyBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResponseBigCustomerInviteInfo> CREATOR = new Parcelable.Creator<ResponseBigCustomerInviteInfo>() {
        @Override
        public ResponseBigCustomerInviteInfo createFromParcel(Parcel source) {
            return new ResponseBigCustomerInviteInfo(source);
        }

        @Override
        public ResponseBigCustomerInviteInfo[] newArray(int size) {
            return new ResponseBigCustomerInviteInfo[size];
        }
    };

    /**
     * The accessors below only read or assign the private fields, with no checks. A null or
     * out-of-range value is stored as given and later serialised as is.
     */
    public int getBig_customer_id() {
        return big_customer_id;
    }

    public void setBig_customer_id(int big_customer_id) {
        this.big_customer_id = big_customer_id;
    }

    public int getJoin_big_customer() {
        return join_big_customer;
    }

    public void setJoin_big_customer(int join_big_customer) {
        this.join_big_customer = join_big_customer;
    }

    public String getBig_customer_name() {
        return big_customer_name;
    }

    public void setBig_customer_name(String big_customer_name) {
        this.big_customer_name = big_customer_name;
    }

    public String getHandle_status() {
        return handle_status;
    }

    public void setHandle_status(String handle_status) {
        this.handle_status = handle_status;
    }

    public BigCustomerApplyBean getBigCustomerApply() {
        return bigCustomerApply;
    }

    public void setBigCustomerApply(BigCustomerApplyBean bigCustomerApply) {
        this.bigCustomerApply = bigCustomerApply;
    }

    /**
     * Holds the submitted application for a large customer: company name, handling status, remark,
     * contact head, phone and address, and two image references. It is serialised as eight strings
     * in declaration order.
     */
    public static class BigCustomerApplyBean implements Parcelable {

        private String company_name;
        private String handle_status;
        private String remark;
        private String big_customer_head;
        private String big_customer_phone;
        private String big_customer_address;
        private String business_license_img;
        private String identity_front_img;

        public BigCustomerApplyBean() {
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getHandle_status() {
            return handle_status;
        }

        public void setHandle_status(String handle_status) {
            this.handle_status = handle_status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBig_customer_head() {
            return big_customer_head;
        }

        public void setBig_customer_head(String big_customer_head) {
            this.big_customer_head = big_customer_head;
        }

        public String getBig_customer_phone() {
            return big_customer_phone;
        }

        public void setBig_customer_phone(String big_customer_phone) {
            this.big_customer_phone = big_customer_phone;
        }

        public String getBig_customer_address() {
            return big_customer_address;
        }

        public void setBig_customer_address(String big_customer_address) {
            this.big_customer_address = big_customer_address;
        }

        public String getBusiness_license_img() {
            return business_license_img;
        }

        public void setBusiness_license_img(String business_license_img) {
            this.business_license_img = business_license_img;
        }

        public String getIdentity_front_img() {
            return identity_front_img;
        }

        public void setIdentity_front_img(String identity_front_img) {
            this.identity_front_img = identity_front_img;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all eight fields as strings. Each may be null, which readString restores as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.company_name);
            dest.writeString(this.handle_status);
            dest.writeString(this.remark);
            dest.writeString(this.big_customer_head);
            dest.writeString(this.big_customer_phone);
            dest.writeString(this.big_customer_address);
            dest.writeString(this.business_license_img);
            dest.writeString(this.identity_front_img);
        }

        /**
         * Reads the eight strings in exactly the order writeToParcel wrote them. Because all the
         * fields have the same type, a mismatch here would not fail but would put values into the
         * wrong fields.
         */
        protected BigCustomerApplyBean(Parcel in) {
            this.company_name = in.readString();
            this.handle_status = in.readString();
            this.remark = in.readString();
            this.big_customer_head = in.readString();
            this.big_customer_phone = in.readString();
            this.big_customer_address = in.readString();
            this.business_license_img = in.readString();
            this.identity_front_img = in.readString();
        }

        public static final Parcelable.Creator<BigCustomerApplyBean> CREATOR = new Parcelable.Creator<BigCustomerApplyBean>() {
            @Override
            public BigCustomerApplyBean createFromParcel(Parcel source) {
                return new BigCustomerApplyBean(source);
            }

            @Override
            public BigCustomerApplyBean[] newArray(int size) {
                return new BigCustomerApplyBean[size];
            }
        };
    }
}
