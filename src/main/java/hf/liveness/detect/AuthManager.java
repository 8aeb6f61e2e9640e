/*
 * Holds the SDK's credentials and pending request state in one shared instance and exchanges it
 * with the verification server. A build method stores the key, secret and merchant number (or an
 * order id), draws a new random key and encrypts a JSON parameter map with it. A request method
 * then posts that encrypted payload, the random key encrypted by KeyEncrypter, the caller's sign
 * and ids, and reports the outcome through a listener. The authorization is saved in shared
 * preferences as a start/end time window plus the credentials, and isAuthValid tests the device
 * clock against it. Each build call replaces randomKey and encryptedData, so a request sends
 * whatever the latest build call produced.
 */
package hf.liveness.detect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import hf.liveness.detect.activity.FaceDetectActivity;
import hf.liveness.detect.data.ErrorMsg;
import hf.liveness.detect.data.LivenessData;
import hf.liveness.detect.encrypt.CryptoUtils;
import hf.liveness.detect.encrypt.Encrypter;
import hf.liveness.detect.encrypt.KeyEncrypter;
import hf.liveness.detect.http.HttpClientManager;
import hf.liveness.detect.http.ServerRequest;
import hf.liveness.detect.util.FileUtils;
import hf.liveness.detect.util.LogUtils;
import hf.liveness.detect.util.SharedPrefUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class AuthManager {

    private String logTag = "DataFormatHelper";

    /**
     * Created eagerly; getters read fields through sInstance and the build methods write through
     * it, so every caller shares one credential and payload state.
     */
    private static AuthManager sInstance = new AuthManager();

    public static synchronized AuthManager getInstance() {
        return sInstance;
    }

    /**
     * Encrypted JSON from the most recent build call, sent as req_data (reqData in
     * requestPhotoAuth).
     */
    private String encryptedData;
    /**
     * Key that encrypted encryptedData; requests send it encrypted by KeyEncrypter, so the two
     * must come from the same build call.
     */
    private String randomKey;
    private String appKey;
    private String appSecret;
    private String merchantNo;
    /**
     * Order id from the latest identity or face-compare build call, sent by the request methods
     * that post an order field.
     */
    private String orderId;

    /**
     * Product label and version used by buildAuthParams and buildIdentityAuthParams;
     * buildNewIdentityAuthParams and buildFaceCompareParams send their own product labels.
     */
    private final String sdkProductNum = "PRODUCT_HD_PHOTO_AUTH_SDK";
    private final String sdkVersion = "1.0";

    /**
     * Sets the credentials on the shared instance, saves them if they differ from the stored copy,
     * and returns the parameters encrypted under a new random key for requestAuth or authAndDetect
     * to send.
     */
    public String buildAuthParams(Context context, String keyStr, String secretStr, String merchantNoStr)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        sInstance.appKey = keyStr;
        sInstance.appSecret = secretStr;
        sInstance.merchantNo = merchantNoStr;

        // Unsaved preferences come back as "", so on first use the comparison differs and the new
        // credentials are written.
        String localKey = SharedPrefUtils.getPreference(context, "appKey", "").toString();
        String localSecret = SharedPrefUtils.getPreference(context, "appSecret", "").toString();
        String localMerchantNo = SharedPrefUtils.getPreference(context, "merchantNo", "").toString();

        // Credentials changed: store them and reset the authorization period
        if (!localKey.equals(keyStr) || !localSecret.equals(secretStr) ||
                !localMerchantNo.equals(merchantNoStr)) {
            SharedPrefUtils.putPreference(context, "appKey", keyStr);
            SharedPrefUtils.putPreference(context, "appSecret", secretStr);
            SharedPrefUtils.putPreference(context, "merchantNo", merchantNoStr);
            // Zeroing the window makes isAuthValid fail, because the current time in milliseconds
            // is past an end time of 0, so changed credentials force a fresh server authorization.
            SharedPrefUtils.putPreference(context, "auth_start_time", 0L);
            SharedPrefUtils.putPreference(context, "auth_end_time", 0L);
        }

        // A new key on every build call; from here on, requests send this key, not the one that
        // encrypted the previous payload.
        sInstance.randomKey = Encrypter.getRandomString(16);

        Map paramsMap = new HashMap();
        paramsMap.put("api_key", keyStr);
        paramsMap.put("api_secret", secretStr);
        paramsMap.put("user_code", merchantNoStr);
        paramsMap.put("package_name", getAppPackageName(context));
        paramsMap.put("osType", "1");
        paramsMap.put("sdk_product_num", sdkProductNum);
        paramsMap.put("sdk_version", sdkVersion);
        // Client time in epoch milliseconds as a decimal string.
        paramsMap.put("mobiclient_time", String.valueOf(new Date().getTime()));

        JSONObject json = new JSONObject(paramsMap);
        String paramsJson = json.toString();
        // Only the key names are logged, so values such as the secret do not reach the log.
        LogUtils.d(logTag, "params: " + json.names());
        // The result stays on the instance so the request methods can read it through
        // getEncryptedData.
        sInstance.encryptedData = CryptoUtils.encrypt(sInstance.randomKey, paramsJson);
        return sInstance.encryptedData;
    }

    /**
     * Reads the credentials already on the instance, which buildAuthParams or a successful
     * isAuthValid must have set; otherwise the getters return null.
     */
    public String buildIdentityAuthParams(Context context, String orderId, String name, String idNumber, boolean isSaveImg)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        sInstance.orderId = orderId;

        sInstance.randomKey = Encrypter.getRandomString(16);

        Map paramsMap = new HashMap();
        paramsMap.put("api_key", sInstance.getAppKey());
        paramsMap.put("api_secret", sInstance.getAppSecret());
        paramsMap.put("user_code", sInstance.getMerchantNo());
        paramsMap.put("order_id", orderId);
        paramsMap.put("osType", "1");
        // is_photo carries isSaveImg as "Y" or "N".
        if(isSaveImg) {
            paramsMap.put("is_photo", "Y");
        }else {
            paramsMap.put("is_photo", "N");
        }
        paramsMap.put("package_name", getAppPackageName(context));
        paramsMap.put("sdk_product_num", sdkProductNum);
        paramsMap.put("sdk_version", sdkVersion);
        paramsMap.put("name", name);
        paramsMap.put("idcard", idNumber);

        JSONObject json = new JSONObject(paramsMap);
        String paramsJson = json.toString();
        LogUtils.d(logTag, "params: " + json.names());
        sInstance.encryptedData = CryptoUtils.encrypt(sInstance.randomKey, paramsJson);
        return sInstance.encryptedData;
    }

    /**
     * Same content as buildIdentityAuthParams, but key, merchant and order use camelCase names
     * (api_secret keeps its underscore), with product NEW_PRODUCT_HD_PHOTO_AUTH_SDK and version
     * "1"; these camelCase names match the fields requestPhotoAuth posts.
     */
    public String buildNewIdentityAuthParams(Context context, String orderId, String name, String idNumber, boolean isSaveImg)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        sInstance.orderId = orderId;

        sInstance.randomKey = Encrypter.getRandomString(16);

        Map paramsMap = new HashMap();
        paramsMap.put("apiKey", sInstance.getAppKey());
        paramsMap.put("api_secret", sInstance.getAppSecret());
        paramsMap.put("userCode", sInstance.getMerchantNo());
        paramsMap.put("userOrderId", orderId);
        paramsMap.put("osType", "1");
        if(isSaveImg) {
            paramsMap.put("is_photo", "Y");
        }else {
            paramsMap.put("is_photo", "N");
        }
        paramsMap.put("package_name", getAppPackageName(context));
        paramsMap.put("sdk_product_num", "NEW_PRODUCT_HD_PHOTO_AUTH_SDK");
        paramsMap.put("sdk_version", "1");
        paramsMap.put("name", name);
        paramsMap.put("idcard", idNumber);

        JSONObject json = new JSONObject(paramsMap);
        String paramsJson = json.toString();
        LogUtils.d(logTag, "params: " + json.names());
        sInstance.encryptedData = CryptoUtils.encrypt(sInstance.randomKey, paramsJson);
        return sInstance.encryptedData;
    }

    /**
     * Face-comparison payload: no name or ID number, adds image_flag, and labels the product
     * PRODUCT_FACE_COMPARE_SDK while keeping sdkVersion.
     */
    public String buildFaceCompareParams(Context context, String orderId, String imageFlag)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        sInstance.orderId = orderId;

        sInstance.randomKey = Encrypter.getRandomString(16);

        Map paramsMap = new HashMap();
        paramsMap.put("api_key", sInstance.getAppKey());
        paramsMap.put("api_secret", sInstance.getAppSecret());
        paramsMap.put("user_code", sInstance.getMerchantNo());
        paramsMap.put("order_id", orderId);
        paramsMap.put("osType", "1");
        paramsMap.put("image_flag", imageFlag);
        paramsMap.put("package_name", getAppPackageName(context));
        paramsMap.put("sdk_product_num", "PRODUCT_FACE_COMPARE_SDK");
        paramsMap.put("sdk_version", sdkVersion);

        JSONObject json = new JSONObject(paramsMap);
        String paramsJson = json.toString();
        LogUtils.d(logTag, "params: " + json.names());
        sInstance.encryptedData = CryptoUtils.encrypt(sInstance.randomKey, paramsJson);
        return sInstance.encryptedData;
    }

    /**
     * Posts the pending payload to sdk/auth; on success saves the server's authorization window
     * and the credentials, re-checks them with isAuthValid and opens FaceDetectActivity. The
     * request runs on the calling thread, and context must be an Activity for the success path.
     */
    public void authAndDetect(Context context, String signInfo, int requestCode, LivenessAuthListener livenessAuthListener) {

        try {
            // The server needs the random key to read req_data, so both must come from the same
            // preceding build call.
            String encryptedAesKey = KeyEncrypter.encrypt(getInstance().getRandomKey());

            Map<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("user_code", getInstance().getMerchantNo());
            fieldMap.put("api_key", getInstance().getAppKey());
            fieldMap.put("sign", signInfo);
            fieldMap.put("encrypt_key", encryptedAesKey);
            fieldMap.put("req_data", getInstance().getEncryptedData());
            fieldMap.put("prepro_ip", "127.0.0.1");

            // The code treats getSessionId as the status code, getImageData as the message and
            // getRemark as the JSON body.
            LivenessData livenessData = ServerRequest.postRequestToBaseUrl(context, "sdk/auth", fieldMap);
            LogUtils.d(logTag, "status: " + livenessData.getSessionId() + ", " + livenessData.getImageData());
            LogUtils.d(logTag, "data: " + livenessData.getRemark());

            // Any status other than "200" goes to onAuthFailed with the server's code and message.
            if (livenessData.getSessionId().equals("200")) {
                // Successfully Authenticated
                // Reading response
                JSONObject authResponse = new JSONObject(livenessData.getRemark());
                // getLong throws if either time is missing; the final catch only prints that
                // exception.
                long authStartTime = authResponse.getLong("auth_start_time");
                long authEndTime = authResponse.getLong("auth_end_time");
                SharedPrefUtils.putPreference(context, "auth_start_time", authStartTime);
                SharedPrefUtils.putPreference(context, "auth_end_time", authEndTime);
                SharedPrefUtils.putPreference(context, "appKey",
                        getInstance().getAppKey());
                SharedPrefUtils.putPreference(context, "appSecret",
                        getInstance().getAppSecret());
                SharedPrefUtils.putPreference(context, "merchantNo",
                        getInstance().getMerchantNo());

                // The saved window is tested at once against the device clock; for example an end
                // time already in the past gives failure "101" even though the server answered
                // 200.
                if (AuthManager.isAuthValid(context)) {
                    if (livenessAuthListener != null) {
                        livenessAuthListener.onAuthSuccess();
                        // Detection starts only when a listener was given, since this call sits
                        // inside the null check.
                        startFaceDetect((Activity) context, requestCode);
                    }
                } else if (livenessAuthListener != null) {
                    livenessAuthListener.onAuthFailed("101",
                            ErrorMsg.getErrorMsg("101"));
                }
            } else {
                // Auth Error
                if (null != livenessAuthListener) {
                    livenessAuthListener.onAuthFailed(livenessData.getSessionId(), livenessData.getImageData());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Network failures report "98" with the exception's message, or the stock "98" text
            // when that message is null.
            String errorMsg = "";
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                errorMsg = ErrorMsg.getErrorMsg("98");
            }
            LogUtils.d(logTag, "errorMsg: " + errorMsg);

            if (livenessAuthListener != null) {
                livenessAuthListener.onAuthFailed("98", errorMsg);
            }
        } catch (Exception e) {
            // Other exceptions, such as a JSON error or a context that is not an Activity, are
            // only printed and no callback fires.
            e.printStackTrace();
        }
    }

    /**
     * Same sdk/auth exchange and persistence as authAndDetect, but ends at onAuthSuccess without
     * opening detection; HFLivenessSDK.auth runs it on a new thread.
     */
    public void requestAuth(Context context, String signInfo, LivenessAuthListener livenessAuthListener) {
        try {
            String encryptedAesKey = KeyEncrypter.encrypt(getInstance().getRandomKey());

            Map<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("user_code", getInstance().getMerchantNo());
            fieldMap.put("api_key", getInstance().getAppKey());
            fieldMap.put("sign", signInfo);
            fieldMap.put("encrypt_key", encryptedAesKey);
            fieldMap.put("req_data", getInstance().getEncryptedData());
            fieldMap.put("prepro_ip", "127.0.0.1");

            LivenessData livenessData = ServerRequest.postRequestToBaseUrl(context, "sdk/auth", fieldMap);
            LogUtils.d(logTag, "status: " + livenessData.getSessionId() + ", " + livenessData.getImageData());
            LogUtils.d(logTag, "data: " + livenessData.getRemark());

            if (livenessData.getSessionId().equals("200")) {
                // Successfully Authenticated
                // Reading response
                JSONObject authResponse = new JSONObject(livenessData.getRemark());
                long authStartTime = authResponse.getLong("auth_start_time");
                long authEndTime = authResponse.getLong("auth_end_time");
                SharedPrefUtils.putPreference(context, "auth_start_time", authStartTime);
                SharedPrefUtils.putPreference(context, "auth_end_time", authEndTime);
                SharedPrefUtils.putPreference(context, "appKey",
                        getInstance().getAppKey());
                SharedPrefUtils.putPreference(context, "appSecret",
                        getInstance().getAppSecret());
                SharedPrefUtils.putPreference(context, "merchantNo",
                        getInstance().getMerchantNo());

                // A 200 from the server still fails with "101" if the stored window does not cover
                // the current time.
                if (AuthManager.isAuthValid(context)) {
                    if (livenessAuthListener != null) {
                        livenessAuthListener.onAuthSuccess();
                    }
                } else {
                    if (livenessAuthListener != null) {
                        livenessAuthListener.onAuthFailed("101",
                                ErrorMsg.getErrorMsg("101"));
                    }
                }
            } else {
                // Auth Error
                if (null != livenessAuthListener) {
                    livenessAuthListener.onAuthFailed(livenessData.getSessionId(), livenessData.getImageData());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String errorMsg = "";
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                errorMsg = ErrorMsg.getErrorMsg("98");
            }
            LogUtils.d(logTag, "errorMsg: " + errorMsg);

            if (livenessAuthListener != null) {
                livenessAuthListener.onAuthFailed("98", errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the image at idPhotoPath as Base64 via FileUtils and posts it with the pending
     * payload, using camelCase field names, to a full URL rather than a path on the base URL.
     */
    public void requestPhotoAuth(Context context, String idPhotoPath, String signInfo, LivenessResultListener resultListener) {

        try {
            String photoBase64 = FileUtils.getImageBase64String(idPhotoPath);
            String encryptedAesKey = KeyEncrypter.encrypt(getInstance().getRandomKey());

            Map<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("userCode", getInstance().getMerchantNo());
            fieldMap.put("apiKey", getInstance().getAppKey());
            fieldMap.put("userOrderId", getInstance().getOrderId());
            fieldMap.put("imageB64", photoBase64);
            fieldMap.put("sign", signInfo);
            fieldMap.put("encryptKey", encryptedAesKey);
            fieldMap.put("reqData", getInstance().getEncryptedData());

            LivenessData livenessData = ServerRequest.postRequest(context,
                    HttpClientManager.serverUrl("https://api.vendor.example/sdk/newHdPhotoAuth"), fieldMap);
            LogUtils.d(logTag, "status: " + livenessData.getSessionId()
                    + ", " + livenessData.getImageData());
            LogUtils.d(logTag, "data: " + livenessData.getRemark());

            // Whatever the status, the raw body goes back under res_data with the "106" message,
            // so the caller must judge the outcome from the code.
            Bundle bundle = new Bundle();
            bundle.putString("res_data", livenessData.getRemark());
            resultListener.onFinish(livenessData.getSessionId(), ErrorMsg.getErrorMsg("106"), bundle);
        } catch (IOException e) {
            e.printStackTrace();
            String errorMsg = "";
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                errorMsg = ErrorMsg.getErrorMsg("98");
            }
            LogUtils.d(logTag, "errorMsg: " + errorMsg);
            if (resultListener != null) {
                resultListener.onFinish("98", errorMsg, new Bundle());
            }
        } catch (Exception e) {
            // Failures other than IOException report "98" with the stock message and an empty
            // Bundle.
            e.printStackTrace();
            if (resultListener != null) {
                resultListener.onFinish("98", ErrorMsg.getErrorMsg("98"), new Bundle());
            }
        }
    }

    /**
     * Posts the ID photo and the identity payload to sdk/hc-comparing and turns the server's
     * res_compare verdict into a result code.
     */
    public void verifyIdentity(Context context, String idPhotoPath, String signInfo, LivenessResultListener identityAuthResultListener) {

        try {
            String photoBase64 = FileUtils.getImageBase64String(idPhotoPath);
            String encryptedAesKey = KeyEncrypter.encrypt(getInstance().getRandomKey());

            Map<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("user_code", getInstance().getMerchantNo());
            fieldMap.put("api_key", getInstance().getAppKey());
            fieldMap.put("order_id", getInstance().getOrderId());
            fieldMap.put("image_base64", photoBase64);
            fieldMap.put("sign", signInfo);
            fieldMap.put("encrypt_key", encryptedAesKey);
            fieldMap.put("req_data", getInstance().getEncryptedData());

            LivenessData livenessData = ServerRequest.postRequestToBaseUrl(context, "sdk/hc-comparing", fieldMap);
            LogUtils.d(logTag, "status: " + livenessData.getSessionId()
                    + ", " + livenessData.getImageData());
            LogUtils.d(logTag, "data: " + livenessData.getRemark());

            if (livenessData.getSessionId().equals("200")) {
                JSONObject remarkJson = new JSONObject(livenessData.getRemark());
                // A missing res_compare throws a JSONException, which the final catch reports as
                // "98".
                String resCompare = remarkJson.getString("res_compare");
                // photo is optional: when it is missing, getString throws, the error is printed
                // and the Bundle carries null.
                String photoCaptured = null;
                try {
                     photoCaptured = remarkJson.getString("photo");
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // "N" or "n" gives code "107"; any other value, for example "Y", counts as a match
                // and returns the server status with the "106" message.
                if (resCompare.toUpperCase().equals("N")) {
                    LogUtils.d(logTag, "人证核验失败，相似度太低");
                    if (null != identityAuthResultListener) {
                        Bundle bundle = new Bundle();
                        bundle.putString("photo", photoCaptured);
                        identityAuthResultListener.onFinish("107", ErrorMsg.getErrorMsg("107"), bundle);
                    }
                } else {
                    LogUtils.d(logTag, "人证核验成功，是同一个人");
                    if (null != identityAuthResultListener) {
                        Bundle bundle = new Bundle();
                        bundle.putString("photo", photoCaptured);
                        identityAuthResultListener.onFinish(livenessData.getSessionId(), ErrorMsg.getErrorMsg("106"), bundle);
                    }
                }
            } else {
                // Other Error
                LogUtils.d(logTag, "发生其他错误");
                if (null != identityAuthResultListener) {
                    Bundle bundle = new Bundle();
                    // Non-200 statuses pass the server's code and message through with an empty
                    // Bundle.
                    identityAuthResultListener.onFinish(livenessData.getSessionId(), livenessData.getImageData(), bundle);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            String errorMsg = "";
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                errorMsg = ErrorMsg.getErrorMsg("98");
            }
            LogUtils.d(logTag, "errorMsg: " + errorMsg);
            if (null != identityAuthResultListener) {
                identityAuthResultListener.onFinish("98", errorMsg, new Bundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != identityAuthResultListener) {
                identityAuthResultListener.onFinish("98", ErrorMsg.getErrorMsg("98"), new Bundle());
            }
        }
    }

    /**
     * Converts both inputs with FileUtils.getImageBase64String and posts them with the
     * face-compare payload to sdk/face-comparing; on 200 the confidence comes back as a double
     * under res_compare.
     */
    public void compareFaces(Context context, String imageBase64Param, String imageBase64ParamRef,
                             String signInfo, LivenessResultListener resultListener) {

        try {
            String imageBase64 = FileUtils.getImageBase64String(imageBase64Param);
            String imageBase64Ref = FileUtils.getImageBase64String(imageBase64ParamRef);
            String encryptedAesKey = KeyEncrypter.encrypt(getInstance().getRandomKey());

            Map<String, Object> fieldMap = new HashMap<>();
            fieldMap.put("user_code", getInstance().getMerchantNo());
            fieldMap.put("api_key", getInstance().getAppKey());
            fieldMap.put("order_id", getInstance().getOrderId());
            fieldMap.put("sign", signInfo);
            fieldMap.put("encrypt_key", encryptedAesKey);
            fieldMap.put("req_data", getInstance().getEncryptedData());
            fieldMap.put("image_base64_1", imageBase64);
            fieldMap.put("image_base64_2", imageBase64Ref);
            fieldMap.put("prepro_ip", "127.0.0.1");

            LivenessData livenessData = ServerRequest.postRequestToBaseUrl(context, "sdk/face-comparing", fieldMap);
            LogUtils.d(logTag, "status: " + livenessData.getSessionId()
                    + ", " + livenessData.getImageData());
            LogUtils.d(logTag, "data: " + livenessData.getRemark());

            if (livenessData.getSessionId().equals("200")) {
                JSONObject remarkJson = new JSONObject(livenessData.getRemark());
                // getDouble also accepts a numeric string; a missing confidence falls to the final
                // catch as "98".
                double resCompare = remarkJson.getDouble("confidence");
                Log.i(logTag, "res_compare: " + resCompare);
                if (null != resultListener) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("res_compare", resCompare);
                    resultListener.onFinish(livenessData.getSessionId(), "比对完成", bundle);
                }
            } else {
                // Other Error
                LogUtils.d(logTag, "发生其他错误");
                if (null != resultListener) {
                    Bundle bundle = new Bundle();
                    resultListener.onFinish(livenessData.getSessionId(), livenessData.getImageData(), bundle);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String errorMsg = "";
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                errorMsg = ErrorMsg.getErrorMsg("98");
            }
            LogUtils.d(logTag, "errorMsg: " + errorMsg);
            if (null != resultListener) {
                resultListener.onFinish("98", errorMsg, new Bundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != resultListener) {
                resultListener.onFinish("98", ErrorMsg.getErrorMsg("98"), new Bundle());
            }
        }
    }

    /**
     * The detection result returns to the activity's onActivityResult with the given requestCode.
     */
    public void startFaceDetect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FaceDetectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns "" if the lookup throws NameNotFoundException.
     */
    public static String getAppPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }


    /**
     * True only when the current time lies inside the stored window and is not earlier than the
     * previous check; on success it loads the saved credentials into the shared instance, so later
     * build calls have them even when buildAuthParams did not run in this process.
     */
    public static boolean isAuthValid(Context context) {
        long authEndTime = (long) SharedPrefUtils.getPreference(context, "auth_end_time", (long) 0);
        long authStartTime = (long) SharedPrefUtils.getPreference(context, "auth_start_time", (long) 0);
        // The stored check time defaults to 0, so the first check passes the rollback test.
        long lastDetectTime = (long) SharedPrefUtils.getPreference(context, "last_alive_detect_time", (long) 0);
        long nowDetectTime = System.currentTimeMillis();
        // Each call records the current time before testing, even when it returns false, so the
        // next call compares against this one; for example stored 5000 and now 4000 returns false
        // and stores 4000.
        SharedPrefUtils.putPreference(context, "last_alive_detect_time", nowDetectTime);
        // Bounds are inclusive: a time equal to authEndTime or authStartTime passes.
        if (nowDetectTime > authEndTime) {// 超过授权截止时间
            return false;
        } else if (nowDetectTime < authStartTime) {// 早于授权开始时间
            return false;
        } else if (nowDetectTime < lastDetectTime) {// 系统时间被人为往回调
            return false;
        } else {
            String localKey = SharedPrefUtils.getPreference(context, "appKey", "").toString();
            String localSecret = SharedPrefUtils.getPreference(context, "appSecret", "").toString();
            String localMerchantNo = SharedPrefUtils.getPreference(context, "merchantNo", "").toString();
            getInstance().setAppKey(localKey);
            getInstance().setAppSecret(localSecret);
            getInstance().setMerchantNo(localMerchantNo);
            return true;
        }

    }

    /**
     * Getters read through sInstance and setters write through this; on the shared instance both
     * touch the same fields.
     */
    public String getAppKey() {
        return sInstance.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return sInstance.appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getMerchantNo() {
        return sInstance.merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getEncryptedData() {
        return sInstance.encryptedData;
    }

    public String getRandomKey() {
        return sInstance.randomKey;
    }

    public String getOrderId() {
        return sInstance.orderId;
    }
}
