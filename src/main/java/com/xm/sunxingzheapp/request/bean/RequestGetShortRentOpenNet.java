/*
 * Requests the list of long- and short-rent pickup networks, filtered by the type field, from a
 * fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 开网点列表</p>
 */
public class RequestGetShortRentOpenNet extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/long-short-rent/get-long-short-rent-open-network";
    }

    public Object type;
}
