package com.xm.sunxingzheapp.response.bean;

/**
 * 车辆当前位置. The coordinates arrive as text and are parsed by the callers.
 */
public class CarLocationBean {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
