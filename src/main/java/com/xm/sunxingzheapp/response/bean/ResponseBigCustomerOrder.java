/*
 * Pairs a type code, one of the three constants below, with an order bean and two content strings.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseBigCustomerOrder {
    public static final int NO_ORDER_CODE = 0;//没有订单
    public static final int OODER_CODE = 1;//普通订单
    public static final int SUBSCRIBE_CODE = 2;//预约订单

    public int type;
    public InterFaceBigCustomerOrderBeanAble bean;

    public String have_content;
    public String content;



}
