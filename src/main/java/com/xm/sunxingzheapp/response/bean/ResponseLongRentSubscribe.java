/*
 * Holds a long-rent reservation reply with payment amounts, order and car identifiers, dates,
 * status and user fields. Every value is a String, so amounts and times must be parsed before any
 * arithmetic.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 类描述：长租预约
 */
public class ResponseLongRentSubscribe {
    public String wait_pay_money;
    public String pay_money;

    public String user_order_id;
    public String car_genre_id;
    public String car_id;
    public String tenancy_type;
    public String deposit_money;
    public String rentcar_money;
    public String subscribe_id;
    public String subscribe_network_id;
    public String take_date;
    public String salesman_code;

    public String is_normal;
    public String longrent_subscribe_deposit;
    public String pay_type;
    public String add_time;
    public String subscribe_order_sn;
    public String pay_finish_time;
    public String user_id;
}
