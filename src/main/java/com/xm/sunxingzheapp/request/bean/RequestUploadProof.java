package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that uploads three proof photos (front, rear and dashboard) for one photo-proof
 * record id.
 */
public class RequestUploadProof extends BaseRequest {
    public Object record_id;//照片凭证id
    public Object img1;//车头照
    public Object img2;//车尾照
    public Object img3;//车内部仪表盘

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/car/upload-proof";
    }
}
