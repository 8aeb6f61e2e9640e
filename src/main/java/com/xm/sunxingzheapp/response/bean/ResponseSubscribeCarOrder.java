/*
 * Wraps the reservation details with an is_free flag and a subscribe_times string.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * desc : 预约信息实体类
 */

public class ResponseSubscribeCarOrder {
    public SubscribeOrderInfo subscribeOrderInfo; //用户预约用车基本实体类
    public int is_free;
    public String subscribe_times;
}
