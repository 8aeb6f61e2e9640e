/*
 * Request bean for the user-money diff-refund-total-list-details endpoint, carrying a payment
 * type, a cash type and its total.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestDiffRefundTotalListDetails extends BaseRequest {


    public Object payment_type;

    public Object cash_type;//1手册 2指卷

    public Object cash_type_total;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-money/diff-refund-total-list-details";
    }
}
