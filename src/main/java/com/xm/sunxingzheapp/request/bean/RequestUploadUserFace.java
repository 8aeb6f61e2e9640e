package com.xm.sunxingzheapp.request.bean;

/**
 * Face recognition upload that combines the SMS code, identity details, device info and liveness
 * results in one request.
 */
public class RequestUploadUserFace extends BaseRequest {
    public Object identity;//身份证号码
    public Object identity_name;//身份证真实姓名
    public Object phone_model;//手机型号
    public Object phone_system_version;//手机系统版
    public Object code;//验证码
    public Object check_type;//type=0 人脸识别是否上传参数(大客户) type=1 人脸识别是否上传(流程)
    public Object user_face_way;//认证方式，0：客户端；1：小程序
    public Object face_recognition_img;//人脸识别总照片
    public Object level1;//活体检测结果
    public Object level2;//活体检测 视屏地址
    public Object face_degree;//人脸识别摸底

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/face-recognition-upload";
    }
}
