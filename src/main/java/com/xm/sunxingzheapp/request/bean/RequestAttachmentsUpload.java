/*
 * Uploads attachments via attachments_img. isShow returns true, unlike the BaseRequest default.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAttachmentsUpload extends BaseRequest {


    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/attachments-upload";

    }

    public Object attachments_img;

    /**
     * Holds a value array of strings; being static, it can be built without an enclosing request.
     */
    public static class Imgs {


        /**
         * value : ["444","5555"]
         */

        public String[] value;
    }
}
