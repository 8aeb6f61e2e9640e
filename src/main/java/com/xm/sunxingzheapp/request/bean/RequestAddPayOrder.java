/*
 * Creates a pay order. type and payType are ints restricted by the
 * RequestInterFaceCode.AddPayOrder annotations and default to 0 when unset. city_id, price and
 * order_id stay null unless the caller assigns them.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

public class RequestAddPayOrder extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/pay/add-pay-order";
    }

    /*
     *打开订单订单类型:0中长，1短租超时费，2临时超时，3购买设备，4购冰圈，5购头盔，6短租包年，7短租包月，
     * 8长租补车费，9智能硬件支付，10押金,线下押金充值,11智能手机包年,12智能手机保证金
     *
     * */

    @RequestInterFaceCode.AddPayOrder.AddPayOrderType
    public int type;
    /*
     *支付方式，0微信app、1阿里、2微信扫码、3微信js支付
     *
     * */
    @RequestInterFaceCode.AddPayOrder.AddPayOrderPayType
    public int payType;

    public Object city_id;

    public Object price;

    public Object order_id;
}
