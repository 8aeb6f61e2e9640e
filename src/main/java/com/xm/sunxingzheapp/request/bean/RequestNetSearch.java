/*
 * Searches networks by name, sending the text held in network_name.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 搜索网点名称</p>
 */
public class RequestNetSearch extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/network/search-network";
    }

    public Object network_name;
}
