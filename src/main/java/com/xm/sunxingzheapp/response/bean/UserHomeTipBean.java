/*
 * Holds one home-screen tip record, made up of order, payment, activity and user fields plus a
 * nested FrozenTipsBean, and moves it between Android components through a Parcel. The no-argument
 * constructor and the setters fill it field by field. writeToParcel writes the fields in a fixed
 * sequence, and the protected Parcel constructor reads them back in exactly that sequence. Both
 * CREATOR objects call those constructors when the framework rebuilds instances. FrozenTipsBean is
 * written as a nested parcelable inside the outer record.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户首页的提示语
 */
public class UserHomeTipBean implements Parcelable {

    private String order_id;
    private int type;
    private String title;
    private String tips;
    private String h5_url;
    private String money;
    //活动id 非数据主键，指在某区域的一段时间内的有机组合
    private String activity_id;
    private int pay_type;
    //长短租订单支付类型 1支付租金，3支付订金，4补缴订金
    private int long_short_type;
    private String user_name;
    private String user_identity_number;

    /**
     * May be null: writeParcelable writes a null marker for it, and readParcelable then gives back
     * null.
     */
    private FrozenTipsBean frozen_tips;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_identity_number() {
        return user_identity_number;
    }

    public void setUser_identity_number(String user_identity_number) {
        this.user_identity_number = user_identity_number;
    }

    public int getLong_short_type() {
        return long_short_type;
    }

    public void setLong_short_type(int long_short_type) {
        this.long_short_type = long_short_type;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public FrozenTipsBean getFrozen_tips() {
        return frozen_tips;
    }

    public void setFrozen_tips(FrozenTipsBean frozen_tips) {
        this.frozen_tips = frozen_tips;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public UserHomeTipBean() {
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.h5_url);
        dest.writeString(this.tips);
        dest.writeInt(this.pay_type);
        dest.writeString(this.money);
        dest.writeString(this.order_id);
        dest.writeString(this.activity_id);
        dest.writeString(this.user_name);
        dest.writeString(this.user_identity_number);
        // The caller's flags are passed on so the nested bean is written under the same conditions
        // as this object.
        dest.writeParcelable(this.frozen_tips, flags);
        dest.writeInt(this.long_short_type);
    }

    /**
     * Reads in exactly the sequence writeToParcel writes. Reading one field out of order would
     * shift every later value, for example leaving money holding what was pay_type's neighbour.
     */
    protected UserHomeTipBean(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.h5_url = in.readString();
        this.tips = in.readString();
        this.pay_type = in.readInt();
        this.money = in.readString();
        this.order_id = in.readString();
        this.activity_id = in.readString();
        this.user_name = in.readString();
        this.user_identity_number = in.readString();
        // The class loader lets readParcelable find FrozenTipsBean's CREATOR; on a null marker the
        // field stays null.
        this.frozen_tips = in.readParcelable(FrozenTipsBean.class.getClassLoader());
        this.long_short_type = in.readInt();
    }

    /**
     * The framework finds this static field by the name CREATOR, so it must stay public, static
     * and named exactly so.
     */
    public static final Parcelable.Creator<UserHomeTipBean> CREATOR = new Parcelable.Creator<UserHomeTipBean>() {
        @Override
        public UserHomeTipBean createFromParcel(Parcel source) {
            return new UserHomeTipBean(source);
        }

        @Override
        public UserHomeTipBean[] newArray(int size) {
            return new UserHomeTipBean[size];
        }
    };

    /**
     * Holds a frozen-state tip, an int type plus a text, and is parcelled on its own as two
     * values.
     */
    public static class FrozenTipsBean implements Parcelable {

        private int type;
        private String tips;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int is written first and then the string, and the Parcel constructor below reads
            // them in the same order.
            dest.writeInt(this.type);
            dest.writeString(this.tips);
        }

        public FrozenTipsBean() {
        }

        /**
         * Mirrors writeToParcel: it reads type and then tips.
         */
        protected FrozenTipsBean(Parcel in) {
            this.type = in.readInt();
            this.tips = in.readString();
        }

        public static final Parcelable.Creator<FrozenTipsBean> CREATOR = new Parcelable.Creator<FrozenTipsBean>() {
            @Override
            public FrozenTipsBean createFromParcel(Parcel source) {
                return new FrozenTipsBean(source);
            }

            @Override
            public FrozenTipsBean[] newArray(int size) {
                return new FrozenTipsBean[size];
            }
        };
    }
}
