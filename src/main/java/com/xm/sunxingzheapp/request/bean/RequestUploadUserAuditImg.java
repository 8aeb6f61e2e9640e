package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

/**
 * Request bean that submits identity and driving-licence audit material: photo URLs, face-match
 * similarity, the recognized name, ID number and address, licence and archive numbers, and licence
 * expiry, which its comment requires on repeat submissions.
 */
public class RequestUploadUserAuditImg extends BaseRequest {
    /**
     * checkType is a primitive int limited by the FiedType annotation, so an unset value stays 0
     * rather than being absent.
     */
    @RequestInterFaceCode.AuthorizeType.FiedType
    public int checkType;//类型
    public Object people_and_identity_img;//手持身份证照片url
    public Object face_recognition_img;//人脸识别总照片url
    public Object face_degree;//人脸识别结果相似度
    public Object driving_license_expire;//驾驶证到期日期(多次提交必传)
    public Object identity_name;//人脸识别真实姓名
    public Object identity;//人脸识别真实身份证号码
    public Object identity_address;//人脸识别真实身份证地址
    public Object identity_front_img;//身份证正面照片缩略图url
    public Object driving_identity;//驾驶证档案号码
    public Object driving_licence_front_img;//驾驶证正本照片url
    public Object driving_licence_counterpart_img;//驾驶证副本照片url
    public Object archiveNo;//档案编号

    /**
     * Returns true, overriding the base class's isShow flag for this request.
     */
    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/upload-user-audit-img";
    }
}
