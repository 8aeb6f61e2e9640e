/*
 * Request bean for the pay debit-money endpoint; unset int codes stay 0, which matches none of the
 * listed values.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestDebitMoney extends BaseRequest {

    public String order_id;

    public int pay_type;//1支付宝 2微信 3招商

    public int type;//1欠费 2补贴

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/pay/debit-money";
    }
}
