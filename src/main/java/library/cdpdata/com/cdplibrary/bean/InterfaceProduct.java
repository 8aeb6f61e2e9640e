package library.cdpdata.com.cdplibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 接口产品: one interface the member may call, and the key to call it with.
 */
public class InterfaceProduct {

    /**
     * 接口编号（1985 卡片OCR识别，1882 实名认证，2061 人证核验）
     */
    @SerializedName("interfaceId")
    public int interfaceId;

    /**
     * 接口key
     */
    @SerializedName("appkey")
    public String appkey;
}
