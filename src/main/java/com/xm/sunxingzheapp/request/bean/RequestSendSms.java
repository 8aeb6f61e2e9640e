package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

/**
 * SMS request. Set type explicitly: the default 0 matches none of the listed codes 2 to 7.
 */
public class RequestSendSms extends BaseRequest {
    public Object phone;//	手机号
    @RequestInterFaceCode.SendSms.Type
    public int type;//类型 2，注册 3手机换绑定之前验证 4 手机更换绑定5 忘记密码 6 pin更改 7 pin找回
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/common/send-sms";
    }
}
