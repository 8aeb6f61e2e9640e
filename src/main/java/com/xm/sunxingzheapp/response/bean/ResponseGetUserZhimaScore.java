/*
 * Holds the zhima_* authorization flag, time, rate, score and url, and lets them travel as a
 * Parcel. writeToParcel writes the int flag first and then the four strings. The Parcel
 * constructor reads them back in that same order, and CREATOR calls that constructor.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：芝麻授权
 */
public class ResponseGetUserZhimaScore implements Parcelable {
    public int zhima_is_authorize;
    public String zhima_authorize_time;
    /**
     * Rate and score are both strings, so callers must parse them before doing arithmetic.
     */
    public String zhima_rate;//百分比
    public String zhima_score;//分数
    public String zhima_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.zhima_is_authorize);
        dest.writeString(this.zhima_authorize_time);
        dest.writeString(this.zhima_rate);
        dest.writeString(this.zhima_score);
        dest.writeString(this.zhima_url);
    }

    public ResponseGetUserZhimaScore() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Moving a readString ahead of the
     * readInt would misread every value.
     */
    protected ResponseGetUserZhimaScore(Parcel in) {
        this.zhima_is_authorize = in.readInt();
        this.zhima_authorize_time = in.readString();
        this.zhima_rate = in.readString();
        this.zhima_score = in.readString();
        this.zhima_url = in.readString();
    }

    public static final Creator<ResponseGetUserZhimaScore> CREATOR = new Creator<ResponseGetUserZhimaScore>() {
        @Override
        public ResponseGetUserZhimaScore createFromParcel(Parcel source) {
            return new ResponseGetUserZhimaScore(source);
        }

        @Override
        public ResponseGetUserZhimaScore[] newArray(int size) {
            return new ResponseGetUserZhimaScore[size];
        }
    };
}
