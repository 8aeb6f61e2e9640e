package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean with no fields that fetches transfer info from the user-money get-transfer-info
 * endpoint.
 */
public class RequestTransferCount extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user-money/get-transfer-info";
    }
}
