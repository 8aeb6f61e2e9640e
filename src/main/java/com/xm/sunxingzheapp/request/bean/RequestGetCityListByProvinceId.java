/*
 * Request bean sending one provinceId to the common get-city-list-by-province-id endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 通过省的ID来获取城市列表
 */
public class RequestGetCityListByProvinceId extends BaseRequest {


    public Object provinceId;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/common/get-city-list-by-province-id";
    }
}
