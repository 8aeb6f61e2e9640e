/*
 * Request bean declaring no fields, whose getUrl targets the common open-area endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @Description 开放城市列表界面
 */
public class RequestCityMessageList extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/common/open-area";
    }
}
