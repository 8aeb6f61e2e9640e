/*
 * Holds a card recognition result: request and image identifiers, time used, and a list of
 * recognised cards.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

public class ResponseDriverBean{

    public String request_id;
    public String time_used;
    public String image_id;
    public List<Card> cards;

    /**
     * One recognised card, which has a side and text fields such as name, gender, address, license
     * number and validity dates. Every field is a plain string, so dates and other values stay in
     * the text form they arrived in.
     */
    public static class Card {

        public String side;
        public String name;
        public String gender;
        public String address;
        public String type;
        public String issue_date;
        public String birthday;
        public String valid_for;
        public String issued_by;
        public String version;
        public String license_number;
        public String valid_from;
        public String valid_date;
    }
}
