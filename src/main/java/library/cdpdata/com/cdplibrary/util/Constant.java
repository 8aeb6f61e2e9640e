package library.cdpdata.com.cdplibrary.util;

/**
 * 常量: the addresses of the data API (ServerInterceptor sends them to app.server when it is set)
 * and the keys that checkUser hands out.
 */
public class Constant {

    /**
     * 主站地址 (HomeUrlService)
     */
    public static final String HOME_URL = "https://api.data.example/";

    /**
     * 文件上传地址 (FileApiUrlService)
     */
    public static final String FILE_URL = "https://file.data.example/";

    /**
     * 活体检测页面取 api key / api secret 的参数名
     */
    public static final String APIKEYKEY = "extra_api_key";
    public static final String APISECRETKEY = "extra_api_secret";

    /**
     * 活体检测 api key / api secret, set by checkUser
     */
    public static String APIKEY = "";
    public static String APISECRET = "";

    /**
     * 卡片OCR识别接口key
     */
    public static String KEY1985 = "";

    /**
     * 实名认证接口key（线路一、线路二）
     */
    public static String KEY1882LINEONE = "";
    public static String KEY1882LINETWO = "";

    /**
     * 人证核验接口key（线路一、线路二）
     */
    public static String KEY2061LINEONE = "";
    public static String KEY2061LINETWO = "";
}
