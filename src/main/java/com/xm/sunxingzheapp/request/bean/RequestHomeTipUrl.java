/*
 * Supplies no endpoint: getUrl returns an empty string, and no fields are declared.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取首页标签跳转请求链接</p>
 */
public class RequestHomeTipUrl extends BaseRequest {
    @Override
    public String getUrl() {
        return "";
    }
}
