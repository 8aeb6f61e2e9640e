/*
 * Groups the CityBean entries that share one first letter, so a city list can be shown in sections
 * under a letter heading.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

/**
 * The cities that share one first letter, in list order.
 */
public class SortCityBean {

    private String firstLetter;
    /**
     * Null until set, and it may be empty.
     */
    private ArrayList<CityBean> arrayList;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public ArrayList<CityBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CityBean> arrayList) {
        this.arrayList = arrayList;
    }
}
