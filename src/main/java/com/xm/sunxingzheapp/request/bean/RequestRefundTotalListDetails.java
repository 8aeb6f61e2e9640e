package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

/**
 * Refund breakdown query. Set payment_type explicitly: an unset int stays 0, which is outside the
 * listed codes 1 to 6.
 */
public class RequestRefundTotalListDetails extends BaseRequest {
    @RequestInterFaceCode.PaymentType.RefundTotalListDetailsPaymentType
    public int payment_type;//类型: 1:押金退款(包括超时退款) 2:用车费用退款(超出时间退款) 3:异常关闭订单退款 4:租金费用订单退款 5:保险费用退款 6:驾意险费用退款
    /**
     * Uses the same cash codes as cash_type below, but as an untyped value.
     */
    public Object cash_type_total;//类型: 1:用户余额 2:支付宝支付 3:应用宝充值 4:微信支付 5:微信充值
    @RequestInterFaceCode.ApplyRefundMoney.ApplyRefundMoneyCashType
    public int cash_type;//类型: 1:用户余额 2:支付宝支付 3:应用宝充值 4:微信支付 5:微信充值
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user-money/refund-total-list-details";
    }
}
