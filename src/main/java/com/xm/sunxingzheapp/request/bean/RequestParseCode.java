/*
 * Parses a scanned charging-pile code, sending the scanned text held in the code field.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 扫码解析充电桩码</p>
 */
public class RequestParseCode extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/charging-pile/parse-code";
    }
    public Object code;
}
