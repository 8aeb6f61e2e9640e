/*
 * Reports on an order with orderId, mark, star, img and cate, all untyped and null until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCarReport extends BaseRequest {
    /**
     * orderId : 0
     * mark : 0
     * star : 1
     * img : {"value":["2","3","1"]}
     * cate : 0
     */

    public Object orderId;
    public Object mark;
    public Object star;
    public Object img;
    public Object cate;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/order/user-order-report";

    }

    /**
     * Holds a value array of strings; being static, it can be built without an enclosing request.
     */
    public static class Imgs {


        /**
         * value : ["444","5555"]
         */

        public String[] value;
    }
}
