/*
 * Checks refund conditions for an amount. cash_type is an annotated int restricted to the
 * ApplyRefundMoneyCashType codes and is 0 when unset.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

public class RequestApplyRefundCondition extends BaseRequest {
    /*
     *提现类型：0普通提现，1精算提现，2欠费提现，3钱包提现
     *
     * */
    @RequestInterFaceCode.ApplyRefundMoney.ApplyRefundMoneyCashType
    public int cash_type;

    public Object cash_amount;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-money/apply-refund-condition";
    }
}
