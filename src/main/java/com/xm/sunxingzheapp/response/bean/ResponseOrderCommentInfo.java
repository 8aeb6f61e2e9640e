/*
 * Holds the comment on an order: text, admin reply, star rating, five judge_item values, a
 * satisfaction value, the plate number and a list of category names. Both this class and the
 * nested ListBean are Parcelable, and in each one writeToParcel and the Parcel constructor must
 * keep the same order. The category list is written last as a typed list and rebuilt through
 * ListBean.CREATOR.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseOrderCommentInfo implements Parcelable{
    public String content;//评论的内容
    public String order_id;
    /**
     * add_time is a String here, unlike the long add_time in ResponseOrderBean, so the two cannot
     * be compared without parsing.
     */
    public String add_time;
    public String administrator_reply_content;//管理员回复的内容
    public int order_star;//0: 非常不满意 1：不是满意 2：一般   3：基本满意 4：非常满意
    public int judge_item1;//亮眼  1 亮眼
    public int judge_item2;//奖励  1  举报
    public int judge_item3;//惊喜  1 惊喜
    public int judge_item4;//凄惨  1凄惨 2.一般  3.基本干净
    public int judge_item5;//难闻  1 难闻
    public int satisfy;//非常满意 1.满意
    public String car_number;//车牌号码

    public List<ListBean> cate_name_array;

    public ResponseOrderCommentInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.order_id);
        dest.writeString(this.add_time);
        dest.writeString(this.administrator_reply_content);
        dest.writeInt(this.order_star);
        dest.writeInt(this.judge_item1);
        dest.writeInt(this.judge_item2);
        dest.writeInt(this.judge_item3);
        dest.writeInt(this.judge_item4);
        dest.writeInt(this.judge_item5);
        dest.writeInt(this.satisfy);
        dest.writeString(this.car_number);
        // writeTypedList writes the element count followed by each ListBean's own writeToParcel
        // output; a null list is stored as -1 and read back as null, while an empty list comes
        // back empty.
        dest.writeTypedList(this.cate_name_array);
    }

    protected ResponseOrderCommentInfo(Parcel in) {
        this.content = in.readString();
        this.order_id = in.readString();
        this.add_time = in.readString();
        this.administrator_reply_content = in.readString();
        this.order_star = in.readInt();
        this.judge_item1 = in.readInt();
        this.judge_item2 = in.readInt();
        this.judge_item3 = in.readInt();
        this.judge_item4 = in.readInt();
        this.judge_item5 = in.readInt();
        this.satisfy = in.readInt();
        this.car_number = in.readString();
        // Relies on ListBean.CREATOR, so ListBean's own write and read orders must agree as well.
        this.cate_name_array = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Parcelable.Creator<ResponseOrderCommentInfo> CREATOR = new Parcelable.Creator<ResponseOrderCommentInfo>() {
        @Override
        public ResponseOrderCommentInfo createFromParcel(Parcel source) {
            return new ResponseOrderCommentInfo(source);
        }

        @Override
        public ResponseOrderCommentInfo[] newArray(int size) {
            return new ResponseOrderCommentInfo[size];
        }
    };

    /**
     * One category entry; it parcels only cate_name, so its Parcel constructor reads a single
     * String.
     */
    public static class ListBean implements Parcelable {
        /**
         * cate_name : 举报
         */
        public String cate_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cate_name);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.cate_name = in.readString();
        }

        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
