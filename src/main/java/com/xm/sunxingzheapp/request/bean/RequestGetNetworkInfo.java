/*
 * Request bean sending one networkId to the network get-network-info endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 获取网点信息
 */
public class RequestGetNetworkInfo extends BaseRequest {


    /**
     * networkId : 1
     */

    public Object networkId;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/network/get-network-info";
    }
}
