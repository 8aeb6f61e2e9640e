/*
 * Requests a refund with an annotated int cash_type, which defaults to 0, plus an amount, bank
 * details, a reason id and a remark. All fields except cash_type are null until set.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

public class RequestApplyRefundMoney extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-money/apply-refund-money";
    }

    /**
     * cash_type : 1
     * cash_amount : 1
     * bank_card_user_name : 0
     * bank_id : 0
     * bank_card_number : 0
     */
    @RequestInterFaceCode.ApplyRefundMoney.ApplyRefundMoneyCashType
    public int cash_type;
    public Object cash_amount;
    public Object bank_card_user_name;
    public Object bank_id;
    public Object bank_card_number;
    /**
     * Optional reason id and remark; both stay null unless the caller fills them in.
     */
    public Object user_apply_return_deposit_reason_id;
    public Object remark;


}
