/*
 * Requests the user's traffic-violation records from a fixed user endpoint; it has no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * Description: 用户违章记录查询接口
 */
public class RequestGetViolationRecord extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/check-user-violation-record";
    }
}
