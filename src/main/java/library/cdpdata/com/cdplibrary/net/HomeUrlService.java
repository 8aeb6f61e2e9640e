package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import library.cdpdata.com.cdplibrary.util.Constant;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 主站服务类: the client of the data API's home address (Constant.HOME_URL). CDPDataApi.init
 * creates it beside the other services; none of the module's calls goes through it.
 */
public class HomeUrlService {
    private Retrofit mRetrofit;

    private HomeUrlService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor());
        OkHttpClient mOkHttpClient = builder.build();
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(Constant.HOME_URL)
                .build();
    }

    public static HomeUrlService getApiService() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类--实现单例
     */
    private static class SingletonHolder {
        private static final HomeUrlService INSTANCE = new HomeUrlService();
    }
}
