/*
 * Buys a package with money, package id, cycle, payment type and city id; all are untyped and null
 * until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBuyStorePackage extends BaseRequest{
    /**
     * money : 1
     * package_id : 0
     * cycle : 0
     * pay_way_type : 0
     * city_id : 21
     */

    public Object money;
    public Object package_id;
    public Object cycle;
    public Object pay_way_type;
    public Object city_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-package/app-buy-package";

    }
}
