/*
 * Request bean with no fields that fetches order report categories from the user-order-report-cate
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestShortTimeReportType extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/order/user-order-report-cate";
    }
}
