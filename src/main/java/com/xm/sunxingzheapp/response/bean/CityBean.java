package com.xm.sunxingzheapp.response.bean;

/**
 * A city of the city picker, grouped by firstLetter. flag tells the EventBus subscribers which picker sent it: 1 the network map, 2 the activity messages, 3 the system messages.
 */
public class CityBean implements Comparable<CityBean> {

    private String city_id;
    private String short_name; //城市简称
    private String firstLetter; //拼音首字母
    private String lat; //纬度
    private String lng; //经度
    private int flag;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Cities sort by firstLetter, so Collections.sort lines them up for grouping; a missing letter
     * sorts first.
     */
    @Override
    public int compareTo(CityBean another) {
        String mine = firstLetter == null ? "" : firstLetter;
        String other = another.firstLetter == null ? "" : another.firstLetter;
        return mine.compareTo(other);
    }
}
