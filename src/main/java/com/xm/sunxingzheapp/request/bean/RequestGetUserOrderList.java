/*
 * Requests one page of user orders filtered by type; pay_way_type is an int, so it is sent as 0
 * when unset.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取用户订单列表</p>
 */
public class RequestGetUserOrderList extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-order-list";
    }

    public Object page;

    public Object pagesize;

    public Object type;

    public int pay_way_type;
}
