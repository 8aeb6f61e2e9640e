/*
 * Requests the list of long- and short-rent return networks, filtered by the type field, from a
 * fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 长短租返回网点</p>
 */
public class RequestGetShortRentReturnNet extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/long-short-rent/get-long-short-rent-return-network";
    }
    public Object type;
}
