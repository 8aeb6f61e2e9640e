/*
 * Plain data holder for a car genre list: a public ArrayList of CarGenreItem entries, each
 * exposing an id, name, URL and deposit as strings, two JSON money objects and a day count as
 * public fields.
 */
package com.xm.sunxingzheapp.response.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ResponseGetNetworkCarGenreList {
    public ArrayList<CarGenreItem> carGenreList;

    public static class CarGenreItem {
        private static final long serialVersionUID = 7473060836664833853L;
        public String car_genre_id;
        public String car_genre_name;
        public String car_genre_url;
        public String longrent_subscribe_deposit;
        public JSONObject rentcar_money_array;
        public JSONObject deposit_money_array;
        public int car_longrent_subscribe_days;
    }
}
