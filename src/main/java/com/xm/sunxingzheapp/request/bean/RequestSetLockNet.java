/*
 * Request bean with no fields; getUrl returns the car-lock down-car-lock-test endpoint path.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestSetLockNet extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/car-lock/down-car-lock-test";
    }
}
