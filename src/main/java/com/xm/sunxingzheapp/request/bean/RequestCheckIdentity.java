/*
 * Request bean whose single identity value is sent to the user check-identity endpoint returned by
 * getUrl.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 实名认证信息验证接口
 */
public class RequestCheckIdentity extends BaseRequest {
    /**
     * 国徽页为0  人像页为1
     */
    public Object identity;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/check-identity";
    }
}
