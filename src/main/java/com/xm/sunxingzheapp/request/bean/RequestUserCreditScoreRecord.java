package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

/**
 * Paged request bean for credit score records, filtered by the annotated int type.
 */
public class RequestUserCreditScoreRecord extends BaseRequest {
    public Object page;//当前页
    public Object pageSize;//每页多少条
    /**
     * As a primitive, type stays 0 when never assigned, and 0 is the query-all value in its
     * comment.
     */
    @RequestInterFaceCode.CreditScoreRecord.CreditScoreRecordType
    public int type;//分个交易类型( 0:查询所有交易类型 1:免押 2:用车 3:驾意险 4:免密支付 5:卡券)

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/user-credit-score-record";
    }
}
