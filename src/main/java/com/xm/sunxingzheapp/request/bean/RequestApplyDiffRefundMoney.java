/*
 * Requests a refund with cash type, amount and bank details. cash_type is an untyped Object here,
 * unlike the annotated int in RequestApplyRefundMoney.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestApplyDiffRefundMoney extends BaseRequest{
    /**
     * cash_type : 1
     * cash_amount : 1
     * bank_card_user_name : 0
     * bank_id : 0
     * bank_card_number : 0
     */

    public Object cash_type;
    public Object cash_amount;
    public Object bank_card_user_name;
    public Object bank_id;
    public Object bank_card_number;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-money/apply-diff-refund-money";

    }
}
