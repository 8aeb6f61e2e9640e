package library.cdpdata.com.cdplibrary.util;

/**
 * 常量: the addresses of the data API and the keys that checkUser hands out.
 */
public class Constant {

    /**
     * 主站地址 (HomeUrlService)
     */
    public static final String HOME_URL = getServerUrl("https://api.data.example/");

    /**
     * 文件上传地址 (FileApiUrlService)
     */
    public static final String FILE_URL = getServerUrl("https://file.data.example/");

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

    /**
     * When the system property app.server is set (e.g. http://127.0.0.1:8080/), the services go
     * to that address instead of url; Retrofit needs the base address to end with "/".
     */
    private static String getServerUrl(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        return server.endsWith("/") ? server : server + "/";
    }
}
