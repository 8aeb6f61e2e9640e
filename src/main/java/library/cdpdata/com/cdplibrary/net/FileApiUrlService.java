package library.cdpdata.com.cdplibrary.net;

import java.io.File;
import java.util.concurrent.TimeUnit;

import library.cdpdata.com.cdplibrary.util.Constant;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 文件服务类
 */
public class FileApiUrlService {
    private FileApiUrlInterface mApiInterface;

    private FileApiUrlService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor());
        OkHttpClient mOkHttpClient = builder.build();
        Retrofit mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(Constant.FILE_URL)
                .build();
        // No converter factory, as in ApiUrlService: parts are RequestBody or MultipartBody.Part
        // and the answer is a ResponseBody.
        mApiInterface = mRetrofit.create(FileApiUrlInterface.class);
    }

    public static FileApiUrlService getApiService() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 图片文件表单: the file as a JPEG part named name, carrying the file's own name.
     */
    public static MultipartBody.Part getMultipartBodyPart(String name, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    //======================以下是接口实现=========================//
    public Call<ResponseBody> imageUpload(String key, MultipartBody.Part part) {
        // The key travels as a plain text part beside the file.
        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"), key);
        return mApiInterface.imageUpload(keyBody, part);
    }
    //===================================================================//

    /**
     * 静态内部类--实现单例
     */
    private static class SingletonHolder {
        private static final FileApiUrlService INSTANCE = new FileApiUrlService();
    }
}
