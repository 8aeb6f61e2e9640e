package com.xm.sunxingzheapp.response.bean;

public class ResponseRefundDetails {

    /**
     * handle : 退款处理：0退款1完成
     * return_way_type : 退款方式类型:1 组合付款 2优惠券退款,3信用分抵扣,4押金抵扣
     * return_money : 正数-退款 负数入账减去费用
     */

    public int handle;
    public int return_way_type;
    /**
     * return_money is text and can be negative, so parse it before any numeric comparison.
     */
    public String return_money;
}
