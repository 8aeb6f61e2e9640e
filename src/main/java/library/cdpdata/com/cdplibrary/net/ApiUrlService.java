/*
 * Builds one shared Retrofit client for the ApiUrlInterface endpoints and forwards each call to
 * it. The private constructor sets up OkHttp with a 20-second connect timeout and a
 * ServerInterceptor, binds it to the base URL and creates the interface proxy. Each forwarding
 * method returns an unexecuted Call, so the caller chooses execute or enqueue.
 */
package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 接口服务类
 */

public class ApiUrlService {
    private ApiUrlInterface mApiInterface;

    private ApiUrlService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor());
        OkHttpClient mOkHttpClient = builder.build();
        Retrofit mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl("https://api.chinadatapay.com")
                .build();
        // No converter factory is added, so every endpoint can only return a raw ResponseBody.
        mApiInterface = mRetrofit.create(ApiUrlInterface.class);
    }

    public static ApiUrlService getApiService() {
        return SingletonHolder.INSTANCE;
    }

    //======================以下是接口实现=========================//
    public Call<ResponseBody> callCardOcrApi(String key, String photo) {
        // The photo argument is sent as the imageId form field.
        return mApiInterface.callCardOcrApi(key, photo);
    }

    public Call<ResponseBody> callRealNameAuthApi(String key, String name, String idCard) {
        return mApiInterface.callRealNameAuthApi(key, name, idCard);
    }

    public Call<ResponseBody> callImageCompareApi(String key, String name, String idCard, String imageId) {
        return mApiInterface.callImageCompareApi(key, name, idCard, imageId);
    }

    public Call<ResponseBody> checkMembership(String memberShip) {
        return mApiInterface.checkMembership(memberShip);
    }
    //===================================================================//

    /**
     * 静态内部类--实现单例
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder once, on the first getApiService call, so construction
         * runs one time without explicit locking, even with concurrent callers.
         */
        private static final ApiUrlService INSTANCE = new ApiUrlService();
    }
}
