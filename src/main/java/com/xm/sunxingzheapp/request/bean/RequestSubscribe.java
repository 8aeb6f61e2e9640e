package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean keyed by one car model id for the big-customer subscribe endpoint.
 */
public class RequestSubscribe extends BaseRequest {
    public Object car_id;//车型id

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/big-customer/subscribe";
    }
}
