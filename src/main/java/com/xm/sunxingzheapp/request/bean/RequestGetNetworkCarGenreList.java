/*
 * Request bean sending one network_id to the long-order get-network-car-genre-list endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 置换服务 获取网点下车辆对应的S级车
 */
public class RequestGetNetworkCarGenreList extends BaseRequest {


    public Object network_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-order/get-network-car-genre-list";
    }
}
