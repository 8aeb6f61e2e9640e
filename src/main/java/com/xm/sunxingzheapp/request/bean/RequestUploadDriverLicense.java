package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that uploads the front and copy images of a driving licence, plus an expiry date,
 * to the upload-driver-license endpoint.
 */
public class RequestUploadDriverLicense extends BaseRequest {
    public Object driving_license_front_img;//驾驶执照正本照片
    public Object driving_license_copy_img;//驾驶执照副本照片
    public Object expire_date;

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/upload-driver-license";
    }
}
