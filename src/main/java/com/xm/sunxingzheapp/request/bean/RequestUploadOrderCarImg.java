package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that attaches two car images and a remark to an order, identified by its order id.
 */
public class RequestUploadOrderCarImg extends BaseRequest {
    public Object order_id;
    public Object img1;
    public Object img2;
    public Object remark;

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/order/upload-order-car-img";
    }
}
