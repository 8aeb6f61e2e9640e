/*
 * Holds a list of Card entries, each with the fields read from one side of an ID card, plus
 * image_id, request_id and time_used as strings.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

public class ResponseIdCardBean {

    public List<Card> cards;
    public String image_id;
    public String request_id;
    public String time_used;

    public static class Card {
        private static final long serialVersionUID = 5686106554353282646L;

        public String address;//住址
        public String birthday;//出生年月
        public String side;
        public String gender;//性别
        public String type;
        public String id_card_number;
        public String name;//姓名
        public String race;//民族
    }
}
