/*
 * Request bean sending one cityId to the common get-area-list-by-city-id endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 通过城市Id获取区域列表
 */
public class RequestGetAreaListByCityId extends BaseRequest {

    public Object cityId;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/common/get-area-list-by-city-id";
    }
}
