/*
 * Carries a network id and suggestion text, both null until set, to a fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAddNetworkSuggest extends BaseRequest{
    public Object pileNetworkId;
    public Object  suggestContent;
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/charging-pile/add-network-suggest";
    }
}
