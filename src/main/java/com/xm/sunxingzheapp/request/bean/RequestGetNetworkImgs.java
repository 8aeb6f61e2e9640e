/*
 * Request bean sending one networkId to the network get-network-imgs endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 获取网点图片
 */
public class RequestGetNetworkImgs extends BaseRequest {


    /**
     * networkId : 7
     */

    public Object networkId;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/network/get-network-imgs";
    }
}
