/*
 * The type field selects which case applies, using the three codes declared here; bean carries the
 * order and data carries a string.
 */
package com.xm.sunxingzheapp.response.bean;

import com.xm.sunxingzheapp.model.OrderBeanModel;

/**
 * 类描述：长租订单详情
 */
public class ResponseLongRentOrder {

    public static final int NO_ORDER_CODE = 0;//暂无订单
    public static final int SUBSCRIBE_CODE = 1;//预约长租
    public static final int OODER_CODE = 2;//已预定

    public OrderBeanModel bean;
    public int type;//     0:暂无订单，1：预约订单，2：正常订单
    public String data;
}
