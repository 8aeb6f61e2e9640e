/*
 * Holds a list of notices and passes it between components as a Parcel. The outer class writes the
 * list with writeTypedList and rebuilds it with createTypedArrayList using
 * ResponseNoticeBean.CREATOR. Each element therefore goes through the bean's own writeToParcel and
 * Parcel constructor. Each bean writes eight strings and then five ints, and its constructor reads
 * them back in that same order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResponseNotice implements Parcelable {

    /**
     * A null list is written as a null marker and comes back null, not empty. Null elements inside
     * the list are restored as null in the same way.
     */
    public ArrayList<ResponseNoticeBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public ResponseNotice() {
    }

    /**
     * Needs ResponseNoticeBean.CREATOR to build each element. A plain readList would not match the
     * typed format written above.
     */
    protected ResponseNotice(Parcel in) {
        this.list = in.createTypedArrayList(ResponseNoticeBean.CREATOR);
    }

    public static final Creator<ResponseNotice> CREATOR = new Creator<ResponseNotice>() {
        @Override
        public ResponseNotice createFromParcel(Parcel source) {
            return new ResponseNotice(source);
        }

        @Override
        public ResponseNotice[] newArray(int size) {
            return new ResponseNotice[size];
        }
    };


    /**
     * One notice with text, validity times, address, image and details url as strings, plus id,
     * type, sort and config values as ints.
     */
    public static class ResponseNoticeBean implements Parcelable {
        public String content;
        public String title;
        public String description;
        public String valid_end_time;
        public String valid_start_time;
        public String address;
        public String image;
        public String details_url;
        public int messageId;
        public int messageType;
        public int push_sort;
        public int system_notice_id;
        public int is_carry_user_config;

        public ResponseNoticeBean() {
        }

        /**
         * Declared before writeToParcel, but only the order of calls matters: the same eight
         * strings, then the same five ints.
         */
        protected ResponseNoticeBean(Parcel in) {
            this.content = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            this.valid_end_time = in.readString();
            this.valid_start_time = in.readString();
            this.address = in.readString();
            this.image = in.readString();
            this.details_url = in.readString();
            this.messageId = in.readInt();
            this.messageType = in.readInt();
            this.push_sort = in.readInt();
            this.system_notice_id = in.readInt();
            this.is_carry_user_config = in.readInt();
        }

        /**
         * Strings go first, from content to details_url, then the ints from messageId to
         * is_carry_user_config. A new field must be added at the same position in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.valid_end_time);
            dest.writeString(this.valid_start_time);
            dest.writeString(this.address);
            dest.writeString(this.image);
            dest.writeString(this.details_url);
            dest.writeInt(this.messageId);
            dest.writeInt(this.messageType);
            dest.writeInt(this.push_sort);
            dest.writeInt(this.system_notice_id);
            dest.writeInt(this.is_carry_user_config);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer class's createTypedArrayList calls this to build each list element.
         */
        public static final Creator<ResponseNoticeBean> CREATOR = new Creator<ResponseNoticeBean>() {
            @Override
            public ResponseNoticeBean createFromParcel(Parcel in) {
                return new ResponseNoticeBean(in);
            }

            @Override
            public ResponseNoticeBean[] newArray(int size) {
                return new ResponseNoticeBean[size];
            }
        };
    }
}
