/*
 * Holds one province of the region data: the name the picker shows, and its cities, each with a
 * name and its area names as plain strings. The fields are only read here, so they are filled from
 * outside.
 */
package com.xm.sunxingzheapp.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of province.json: {"name":"…","city":[{"name":"…","area":["…",…]},…]}.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * This stays null until it is set, and getCityList returns this list field directly.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
