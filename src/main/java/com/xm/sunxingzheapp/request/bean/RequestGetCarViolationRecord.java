/*
 * Request bean for the violation-record list endpoint with paging values; the RequestInterFaceCode
 * annotation marks allowed values of the int type, which stays 0 if unset.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

/**
 * @describe 违章记录列表
 */
public class RequestGetCarViolationRecord extends BaseRequest {

    public Object page;
    public Object pagesize;

    @RequestInterFaceCode.GetCarViolationRecord.GetCarViolationRecordType
    public int type;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/get-car-violation-record";
    }
}
