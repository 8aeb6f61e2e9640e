/*
 * Pays for a long-rent order from the wallet, sending tenancy_type, money, order_id and payType.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestLongRentPayWallet extends BaseRequest {
    public Object tenancy_type;

    public Object money;

    public Object order_id;

    public Object payType;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/long-order/longrent-order-wallet-pay";
    }
}
