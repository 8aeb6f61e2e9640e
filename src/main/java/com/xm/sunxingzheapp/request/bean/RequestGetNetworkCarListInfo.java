/*
 * Request bean sending a networkId and a type to the network get-network-car-list-info endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 公益接口 获取网点下所有车辆信息接口
 */
public class RequestGetNetworkCarListInfo extends BaseRequest {


    /**
     * networkId : 17
     * type : 1
     */

    public Object networkId;
    public Object type;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/network/get-network-car-list-info";
    }
}
