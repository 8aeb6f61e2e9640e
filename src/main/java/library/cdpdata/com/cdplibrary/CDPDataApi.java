/*
 * A single entry point for a set of remote calls. It checks a membership token and stores the
 * credentials and per-product keys that come back, then sends card recognition, name check and
 * image comparison requests through Retrofit services. Every outcome reaches a CallBackListener as
 * a string. init must run first, because it creates the services and preferences the other methods
 * use, and the product keys that the request methods read are filled only after checkUser's reply
 * has been handled. The group methods first upload a bitmap, then pass the returned image id to
 * the matching single call. Detection settings are stored in shared preferences and read when the
 * liveness activity is started.
 */
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;

import java.io.File;
import java.io.IOException;

import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.bean.InterfaceProduct;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.net.ApiUrlService;
import library.cdpdata.com.cdplibrary.net.FileApiUrlService;
import library.cdpdata.com.cdplibrary.net.HomeUrlService;
import library.cdpdata.com.cdplibrary.util.Constant;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.ImageUtils;
import library.cdpdata.com.cdplibrary.util.SPUtil;
import library.cdpdata.com.cdplibrary.util.Settings;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CDPDataApi {
    protected static final String MODEL_FILE_NAME = "SenseID_Motion_Liveness.model";
    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Interactive.lic";
    protected static final String FILE_NAME = "motionLivenessResult";
    /**
     * Built once at class load from the external storage directory. RESULT_PATH is a subfolder of
     * FILES_PATH.
     */
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";

    /**
     * An eagerly created singleton. Its service and preference fields stay null until init is
     * called.
     */
    private static final CDPDataApi ourInstance = new CDPDataApi();

    public static CDPDataApi getInstance() {
        return ourInstance;
    }

    private CDPDataApi() {
    }


    private HomeUrlService mHomeUrlService;
    private ApiUrlService mApiUrlService;
    private FileApiUrlService mFileApiService;
    private SharedPreferences mSharedPreference;
    private Context mContext;

    /**
     * The body of a reply as text. A reply without a body is reported to the listener as a
     * failure, and null is returned.
     */
    private static String bodyText(Response<ResponseBody> response, CallBackListener callBackListener) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            callBackListener.onFailure(response.message());
            return null;
        }
        // The bytes are decoded with the platform's default charset. An IOException while reading
        // passes to the caller's catch block.
        return new String(body.bytes());
    }

    /**
     * 初始化方法
     *
     * @param context
     * @param membershipToken
     * @param callBackListener
     */
    public void init(Context context, String membershipToken, CallBackListener callBackListener) {
        // The services are created before checkUser runs, because checkUser enqueues on
        // mApiUrlService. SPUtil.init gives the setting methods their store.
        mContext = context;
        mHomeUrlService = HomeUrlService.getApiService();
        mApiUrlService = ApiUrlService.getApiService();
        mFileApiService = FileApiUrlService.getApiService();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        SPUtil.init(mSharedPreference);
        checkUser(membershipToken, callBackListener);
    }

    /**
     * 校验会员并获取产品key
     *
     * @param membershipToken
     * @param callBackListener
     */
    public void checkUser(String membershipToken, CallBackListener callBackListener) {
        // The reply arrives asynchronously, and Retrofit on Android delivers it on the main
        // thread, so init returns before any key is known.
        mApiUrlService.checkMembership(membershipToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception in this block, such as a body that cannot be read or parsed,
                    // ends in the fixed initialization-failure message below.
                    String result = new String(response.body().bytes());
                    BaseModel<CheckUserModel> listBaseModel = GsonUtils.getInstance().fromJson(result, CheckUserModel.class);

                    if (listBaseModel != null && listBaseModel.data != null) {
                        // The credentials are stored in static Constant fields before they are
                        // checked. startInteractiveActivity later passes them to the liveness
                        // activity.
                        Constant.APISECRET = listBaseModel.data.apiSecret;
                        Constant.APIKEY = listBaseModel.data.apiKey;

                        // If either credential is empty, the method returns here without calling
                        // the listener, so the caller sees neither success nor failure.
                        if (TextUtils.isEmpty(listBaseModel.data.apiKey) || TextUtils.isEmpty(listBaseModel.data.apiSecret)) {

                            return;
                        }

                        if (listBaseModel.data.interfaceProductOne == null && listBaseModel.data.interfaceProductTwo == null) {
                            callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                            return;
                        } else {
                            // onSuccess receives the raw reply text. It fires before the loops
                            // below copy the per-product keys, so a request started from inside
                            // onSuccess reads the keys as they were before this reply.
                            callBackListener.onSuccess(result);
                        }

                        // Each list is scanned in full, so if an interfaceId appears twice, the
                        // last entry's appkey wins. List one supplies the keys for interfaceIds
                        // 1985, 1882 and 2061; list two supplies only 1882 and 2061.
                        if (listBaseModel.data.interfaceProductOne != null) {
                            for (InterfaceProduct interfaceProduct : listBaseModel.data.interfaceProductOne) {
                                if (interfaceProduct.interfaceId == 1985) {
                                    Constant.KEY1985 = interfaceProduct.appkey;
                                }
                                if (interfaceProduct.interfaceId == 1882) {
                                    Constant.KEY1882LINEONE = interfaceProduct.appkey;
                                }
                                if (interfaceProduct.interfaceId == 2061) {
                                    Constant.KEY2061LINEONE = interfaceProduct.appkey;
                                }
                            }
                        }

                        if (listBaseModel.data.interfaceProductTwo != null) {
                            for (InterfaceProduct interfaceProduct : listBaseModel.data.interfaceProductTwo) {
                                if (interfaceProduct.interfaceId == 1882) {
                                    Constant.KEY1882LINETWO = interfaceProduct.appkey;
                                }
                                if (interfaceProduct.interfaceId == 2061) {
                                    Constant.KEY2061LINETWO = interfaceProduct.appkey;
                                }
                            }
                        }
                    } else {
                        callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("人脸识别初始化失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(t.getMessage());
            }
        });
    }



    /**
     * 身份证证件识别(单独调用)
     *
     * @param imageId
     * @param callBackListener
     */
    public void callCardOcrApi(String imageId, CallBackListener callBackListener) {
        // Uses the key from interfaceId 1985, so it depends on a completed checkUser.
        // String.valueOf turns a null exception message into the text "null".
        mApiUrlService.callCardOcrApi(Constant.KEY1985, imageId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = bodyText(response, callBackListener);
                    if (result == null) {
                        return;
                    }
                    callBackListener.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBackListener.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * 身份证证件识别(调用组合)
     *
     * @param bmp
     */
    public void callCardOcrGroupApi(Bitmap bmp, CallBackListener callBackListener) {
        // The bitmap is turned into a file and sent as the multipart part named data, using the
        // same 1985 key as the single OCR call.
        File file = ImageUtils.getOcrFile(bmp);
        MultipartBody.Part part = FileApiUrlService.getMultipartBodyPart("data", file);
        mFileApiService.imageUpload(Constant.KEY1985, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = bodyText(response, callBackListener);
                    if (result == null) {
                        return;
                    }
                    BaseModel<String> baseModel = GsonUtils.getInstance().fromJson(result, String.class);
                    // The upload reply's data field is taken as the image id and passed to
                    // callCardOcrApi, which reports the final result to the same listener.
                    callCardOcrApi(baseModel.data, callBackListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBackListener.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * 实名认证
     *
     * @param name
     * @param idCard
     * @param line
     * @param callBackListener
     */
    public void callRealNameAuthApi(String name, String idCard, int line, CallBackListener callBackListener) {
        // line selects which of the two stored keys for interfaceId 1882 is used. Any value other
        // than 1 or 2 sends an empty key.
        String key = "";
        if (line == 1) {
            key = Constant.KEY1882LINEONE;
        } else if (line == 2) {
            key = Constant.KEY1882LINETWO;
        }
        mApiUrlService.callRealNameAuthApi(key, name, idCard).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = bodyText(response, callBackListener);
                    if (result == null) {
                        return;
                    }
                    callBackListener.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBackListener.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * 人脸比对(单独调用)
     *
     * @param imageId
     */
    public void callImageCompareApi(String name, String IdCard, String imageId, int line, CallBackListener callBackListener) {
        // Follows the same line rule as callRealNameAuthApi, but with the two keys for interfaceId
        // 2061: 1 picks list one's key, 2 picks list two's, and any other value gives an empty
        // string.
        String key = "";
        if (line == 1) {
            key = Constant.KEY2061LINEONE;
        } else if (line == 2) {
            key = Constant.KEY2061LINETWO;
        }
        mApiUrlService.callImageCompareApi(key, name, IdCard, imageId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = bodyText(response, callBackListener);
                    if (result == null) {
                        return;
                    }
                    callBackListener.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBackListener.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * 人脸比对(比对组合)
     * 文件上传
     *
     * @param ocrBitmap
     */
    public void callImageCompareGroupApi(String name, String IdCard, Bitmap ocrBitmap, int line, CallBackListener callBackListener) {
        File file = ImageUtils.getOcrFile(ocrBitmap);
        MultipartBody.Part part = FileApiUrlService.getMultipartBodyPart("data", file);
        String key = "";
        if (line == 1) {
            key = Constant.KEY2061LINEONE;
        } else if (line == 2) {
            key = Constant.KEY2061LINETWO;
        }
        // Unlike callCardOcrGroupApi, this upload uses the interfaceId 2061 key chosen by line.
        // The comparison call then uses that same key.
        mFileApiService.imageUpload(key, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String imageResult = bodyText(response, callBackListener);
                    if (imageResult == null) {
                        return;
                    }
                    BaseModel<String> baseModel = GsonUtils.getInstance().fromJson(imageResult, String.class);
                    // name, IdCard and line are captured from the outer call and forwarded
                    // unchanged, so the comparison runs against the uploaded image's id.
                    callImageCompareApi(name, IdCard, baseModel.data, line, callBackListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBackListener.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBackListener.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * 开始活体检测
     *
     * @param context
     */
    public void startInteractiveActivity(Activity context,Context mApplication) {
        // The voice flag defaults to true if setVoiceOpen has never been called. Difficulty and
        // action sequences are read through Settings from the preferences created in init, so init
        // must have run.
        boolean voiceOpen = (boolean) SPUtil.get("notice", true);
        Intent intent = new Intent(context, MotionLivenessActivity.class);
        intent.putExtra(Constant.APIKEYKEY, Constant.APIKEY);
        intent.putExtra(Constant.APISECRETKEY, Constant.APISECRET);
        intent.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(mApplication, mSharedPreference));
        intent.putExtra("extra_voice", voiceOpen);
        intent.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(mApplication, mSharedPreference));
        // With request code 0, the result comes back to the calling Activity's onActivityResult
        // with requestCode 0.
        context.startActivityForResult(intent, 0);
    }

    /**
     * 设置动作检测超时时间
     *
     * @param time
     */
    public void setDetectTimeOut(long time) {
        // This is a static call on InteractiveLivenessApi and is not tied to this instance or to
        // any single activity launch.
        InteractiveLivenessApi.setDetectTimeout(time);
    }

    /**
     * 设置是否开启遮眉检测
     *
     * @param open
     */
    public void setBrowOcclusion(boolean open) {
        InteractiveLivenessApi.setBrowOcclusion(open);
    }

    /**
     * 设置语音提醒开关配置
     *
     * @param open:true 代表开，false 代表关
     */
    public void setVoiceOpen(boolean open) {
        // Stored under the key notice, the same key startInteractiveActivity reads. SPUtil must
        // already have been set up by init.
        SPUtil.put("notice", open);
    }

    /**
     * 设置检测难度
     *
     * @param number 难度
     */
    public void setDifficulty(String number) {
        // Stored under the preference key comlexity, with the number kept as a string.
        SPUtil.put("comlexity", number);
    }

    /**
     * 设置动作列表
     *
     * @param list 组合动作的序列
     */
    public void setDetectList(String list) {
        // Stored under detectList as a single string holding the whole action sequence.
        SPUtil.put("detectList", list);
    }
}
