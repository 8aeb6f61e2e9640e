/*
 * Holds one category as a name and a String id. Both fields are reachable through the snake_case
 * accessors and also through getCateName and getCateId, which return the same two fields. The
 * describeContents and writeToParcel overrides show that CateInfo requires Parcel support. The
 * name is written first and the id second, and the Parcel constructor reads them back in that
 * order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm.sunxingzheapp.bean.CateInfo;

public class OrderCommentCateBean implements CateInfo{


    /**
     * cate_name : 态度不好
     * user_order_comment_cate_id : 5
     */

    private String cate_name;
    /**
     * The id is a String, so comparing ids is string equality, not numeric comparison.
     */
    private String user_order_comment_cate_id;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getUser_order_comment_cate_id() {
        return user_order_comment_cate_id;
    }

    public void setUser_order_comment_cate_id(String user_order_comment_cate_id) {
        this.user_order_comment_cate_id = user_order_comment_cate_id;
    }
    @Override
    public String getCateName() {
        return cate_name;
    }

    @Override
    public String getCateId() {
        return user_order_comment_cate_id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cate_name);
        dest.writeString(this.user_order_comment_cate_id);
    }

    public OrderCommentCateBean() {
    }

    protected OrderCommentCateBean(Parcel in) {
        this.cate_name = in.readString();
        this.user_order_comment_cate_id = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, and createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<OrderCommentCateBean> CREATOR = new Parcelable.Creator<OrderCommentCateBean>() {
        @Override
        public OrderCommentCateBean createFromParcel(Parcel source) {
            return new OrderCommentCateBean(source);
        }

        @Override
        public OrderCommentCateBean[] newArray(int size) {
            return new OrderCommentCateBean[size];
        }
    };
}
