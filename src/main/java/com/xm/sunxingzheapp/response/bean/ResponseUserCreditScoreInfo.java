/*
 * Holds the user's credit score, a date string and last month's score sum in private fields behind
 * plain getters and setters, and passes them between Android components as a Parcelable. The
 * parcel layout is int, string, int, in the order credit_score, date, last_mounth_score_sum.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用户信用信息
 */


public class ResponseUserCreditScoreInfo implements Parcelable {
    /**
     * credit_score : 0
     * last_mounth_score_sum : 0
     */

    private int credit_score;
    private String date;
    private int last_mounth_score_sum;

    public int getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(int credit_score) {
        this.credit_score = credit_score;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLast_mounth_score_sum() {
        return last_mounth_score_sum;
    }

    public void setLast_mounth_score_sum(int last_mounth_score_sum) {
        this.last_mounth_score_sum = last_mounth_score_sum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values back in this same order, so a change
        // here needs the same change there.
        dest.writeInt(this.credit_score);
        dest.writeString(this.date);
        dest.writeInt(this.last_mounth_score_sum);
    }

    /**
     * Starts with both scores at 0 and the date null.
     */
    public ResponseUserCreditScoreInfo() {
    }

    protected ResponseUserCreditScoreInfo(Parcel in) {
        this.credit_score = in.readInt();
        this.date = in.readString();
        this.last_mounth_score_sum = in.readInt();
    }

    /**
     * Android rebuilds the object through this CREATOR, which calls the Parcel constructor.
     */
    public static final Creator<ResponseUserCreditScoreInfo> CREATOR = new Creator<ResponseUserCreditScoreInfo>() {
        @Override
        public ResponseUserCreditScoreInfo createFromParcel(Parcel source) {
            return new ResponseUserCreditScoreInfo(source);
        }

        @Override
        public ResponseUserCreditScoreInfo[] newArray(int size) {
            return new ResponseUserCreditScoreInfo[size];
        }
    };
}
