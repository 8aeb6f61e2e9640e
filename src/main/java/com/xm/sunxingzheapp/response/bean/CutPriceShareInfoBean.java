/*
 * Carries the data for sharing a price cut: the amount, the bargain id, the share title and
 * description, and the path, web page address and id used for the mini-program share. All fields
 * are private and have plain getters and setters. The class is Parcelable so it can be passed
 * between Android components, and writing and reading follow one field order.
 */
package com.xm.sunxingzheapp.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CutPriceShareInfoBean implements Parcelable {
    /**
     * 必填 本次免单砍掉金额，保留两位小数
     */
    private String need_pay_money;
    /**
     * 必填 砍价ID
     */
    private int bargain_id;
    /**
     * 必填 分享标题
     */
    private String share_title;
    /**
     * 必填 分享描述
     */
    private String share_desc;
    /**
     * 必填 分享小程序路径
     */
    private String path;
    /**
     * 必填 分享小程序的跳转地址
     */
    private String webpage_url;
    /**
     * 必填 小程序代码
     */
    private String share_small_id;

    /**
     * Returns the amount exactly as the string that was set; nothing here rounds or formats it.
     */
    public String getNeed_pay_money() {
        return need_pay_money;
    }

    public void setNeed_pay_money(String need_pay_money) {
        this.need_pay_money = need_pay_money;
    }

    /**
     * The only int field, parceled second with writeInt and readInt.
     */
    public int getBargain_id() {
        return bargain_id;
    }

    public void setBargain_id(int bargain_id) {
        this.bargain_id = bargain_id;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWebpage_url() {
        return webpage_url;
    }

    public void setWebpage_url(String webpage_url) {
        this.webpage_url = webpage_url;
    }

    public String getShare_small_id() {
        return share_small_id;
    }

    public void setShare_small_id(String share_small_id) {
        this.share_small_id = share_small_id;
    }

    /**
     * Kept explicit because the Parcel constructor below removes the implicit no-argument one.
     */
    public CutPriceShareInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is need_pay_money, bargain_id, then the five share strings; the Parcel constructor
        // must read exactly this sequence, or the int read lands on a string slot and every later
        // value shifts.
        dest.writeString(this.need_pay_money);
        dest.writeInt(this.bargain_id);
        dest.writeString(this.share_title);
        dest.writeString(this.share_desc);
        dest.writeString(this.path);
        dest.writeString(this.webpage_url);
        dest.writeString(this.share_small_id);
    }

    /**
     * Mirrors writeToParcel in order and type.
     */
    protected CutPriceShareInfoBean(Parcel in) {
        this.need_pay_money = in.readString();
        this.bargain_id = in.readInt();
        this.share_title = in.readString();
        this.share_desc = in.readString();
        this.path = in.readString();
        this.webpage_url = in.readString();
        this.share_small_id = in.readString();
    }

    /**
     * Public static CREATOR that Android uses to rebuild this bean from a Parcel.
     */
    public static final Parcelable.Creator<CutPriceShareInfoBean> CREATOR = new Parcelable.Creator<CutPriceShareInfoBean>() {
        @Override
        public CutPriceShareInfoBean createFromParcel(Parcel source) {
            return new CutPriceShareInfoBean(source);
        }

        @Override
        public CutPriceShareInfoBean[] newArray(int size) {
            return new CutPriceShareInfoBean[size];
        }
    };
}
