/*
 * Carries the server's answer on whether a car needs charging before it is returned, with a title
 * and two text lines.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 是否需要充电后还车. isCarNeedCharging 1 means the car must be charged before it is returned; the texts explain it.
 */
public class IsNeedChargeBean {

    /**
     * An int, so a missing field leaves 0, which is not 1.
     */
    private int isCarNeedCharging;
    private String title;
    private String content1;
    private String content2;

    public int getIsCarNeedCharging() {
        return isCarNeedCharging;
    }

    public void setIsCarNeedCharging(int isCarNeedCharging) {
        this.isCarNeedCharging = isCarNeedCharging;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }
}
