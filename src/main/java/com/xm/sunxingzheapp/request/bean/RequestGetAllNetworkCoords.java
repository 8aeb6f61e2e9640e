/*
 * Request bean whose single int times, 0 when unset, goes to the network get-all-network-coords
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 一键找车  获取全网点横纵坐标接口同时获取车辆位置信息接口
 */
public class RequestGetAllNetworkCoords extends BaseRequest {

    public int times;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/network/get-all-network-coords";
    }


}
