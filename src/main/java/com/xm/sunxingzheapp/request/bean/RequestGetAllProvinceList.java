/*
 * Request bean declaring no fields, whose getUrl targets the common get-all-province-list
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 获取所有省列表
 */
public class RequestGetAllProvinceList extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/common/get-all-province-list";
    }
}
