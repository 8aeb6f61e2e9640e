/*
 * Holds the user's short-rent state: an orderType int, three int codes for no order, reservation
 * and active order, the order details, and the current long-rent reservation.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * desc : 短租订单实体类
 */

public class ResponseShortTimeOrder {

    public @interface OrderType {
    }

    public static final int NO_ORDER_CODE = 0;          //用户没有预约订单／或预约中的订单
    public static final int SUBSCRIBE_CODE = 1;        //用户当前已有预约订单
    public static final int OODER_CODE = 2;              //用户当前使用的短时订单


    public UserOrderInfoInterFace mShortTimeBean;      //用户短租订单信息

    public int orderType;                              //短时订单类型

    public String userOrderInfo;                       //订单类型信息

    public LongRentSubscribeBean longrentSubscribe;            //用户当前预约的长租订单信息

}
