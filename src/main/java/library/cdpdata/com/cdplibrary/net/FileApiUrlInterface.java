package library.cdpdata.com.cdplibrary.net;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 文件接口集合
 */
public interface FileApiUrlInterface {
    /**
     * 图片上传接口; the answer's data is the imageId that the OCR and comparison interfaces take.
     *
     * @param key  api接口key
     * @param data 图片文件
     */
    @Multipart
    @POST("file/upload")
    Call<ResponseBody> imageUpload(@Part("key") RequestBody key, @Part MultipartBody.Part data);
}
