package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean with no fields that fetches credit score info from the user-credit-score-info
 * endpoint.
 */
public class RequestUserCreditScoreInfo extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/user-credit-score-info";
    }
}
