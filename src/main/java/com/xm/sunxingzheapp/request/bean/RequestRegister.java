/*
 * Request bean for user registration: phone, verification code and password, plus push id, phone
 * model, OS version, registration source and location, with an invite code that its field comment
 * marks optional.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestRegister extends BaseRequest {
    public Object phone;//手机号
    public Object code;//验证码
    public Object password;//用户密码
    public Object jpush_id;//极光推送id
    public Object phone_model;//手机型号
    public Object phone_system_version;//手机系统版本
    public Object register_source;//注册来源
    public Object longitude;//经度
    public Object latitude;//纬度 0
    public Object device_str;//设备串号 0
    public Object invite_code;//邀请码(可选)

    /**
     * The whole URL is one fixed absolute string, so a host or API version change means editing it
     * here.
     */
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/register";
    }

}
