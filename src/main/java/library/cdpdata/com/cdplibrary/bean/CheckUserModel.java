package library.cdpdata.com.cdplibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 会员校验结果: the key and secret of the liveness screen and the interface keys of the two
 * lines.
 */
public class CheckUserModel {

    /**
     * 活体检测 api key
     */
    @SerializedName("apiKey")
    public String apiKey;

    /**
     * 活体检测 api secret
     */
    @SerializedName("apiSecret")
    public String apiSecret;

    /**
     * 线路一的接口产品
     */
    @SerializedName("interfaceProductOne")
    public List<InterfaceProduct> interfaceProductOne;

    /**
     * 线路二的接口产品
     */
    @SerializedName("interfaceProductTwo")
    public List<InterfaceProduct> interfaceProductTwo;
}
