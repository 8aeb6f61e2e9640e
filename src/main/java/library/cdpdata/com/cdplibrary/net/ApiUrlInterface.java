package library.cdpdata.com.cdplibrary.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Api接口集合
 */
public interface ApiUrlInterface {
    /**
     * 卡片OCR识别接口
     *
     * @param key     api接口key
     * @param imageId 卡片照片id
     */
    @FormUrlEncoded
    @POST("trade/user/1985")
    Call<ResponseBody> callCardOcrApi(@Field("key") String key, @Field("imageId") String imageId);

    /**
     * 实名认证接口
     *
     * @param key    api接口key
     * @param name   姓名（必传）
     * @param idcard 身份证号（必传）
     */
    @FormUrlEncoded
    @POST("communication/personal/1882")
    Call<ResponseBody> callRealNameAuthApi(@Field("key") String key, @Field("name") String name,
                                           @Field("idcard") String idcard);

    /**
     * 人证核验接口
     *
     * @param key      api接口key
     * @param name     姓名（必传）
     * @param idcard   身份证号（必传）
     * @param imageId 照片
     */
    @FormUrlEncoded
    @POST("communication/personal/2061")
    Call<ResponseBody> callImageCompareApi(@Field("key") String key, @Field("name") String name,
                                           @Field("idcard") String idcard, @Field("imageId") String imageId);

    /**
     * 检测会员信息
     *
     * @param memberShip 会员码
     */
    @FormUrlEncoded
    @POST("checkMembership")
    Call<ResponseBody> checkMembership(@Field("membershipKey") String memberShip);
}
