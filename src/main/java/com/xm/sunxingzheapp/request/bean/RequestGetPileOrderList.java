/*
 * Requests one page of charging-pile orders, with page and pagesize choosing the slice, from a
 * fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取充电桩订单列表</p>
 */
public class RequestGetPileOrderList extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/charging-pile/get-order-list";
    }

    public Object page;
    public Object pagesize;
}
