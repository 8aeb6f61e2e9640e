/*
 * Sends a JSON body by HTTP POST to a liveness-detection server and folds every outcome, success
 * or failure, into one LivenessData result instead of throwing. Both public methods run the same
 * steps: check the network, get the client from HttpClientManager, post the serialized parameters,
 * and for status 200 read the body. They then check its signature with KeyEncrypter and read a
 * result code out of res_data, decrypting res_data with the key AuthManager holds when it is not
 * plain JSON. Non-200 statuses are turned into text by describeHttpStatus, server result codes by
 * describeResultCode, and local exceptions become fixed codes looked up in ErrorMsg. The two
 * public methods differ only in whether the URL is used as given or appended to the base URL.
 */
package hf.liveness.detect.http;

import android.content.Context;

import hf.liveness.detect.AuthManager;
import hf.liveness.detect.data.ErrorMsg;
import hf.liveness.detect.data.LivenessData;
import hf.liveness.detect.encrypt.CryptoUtils;
import hf.liveness.detect.encrypt.KeyEncrypter;
import hf.liveness.detect.util.LogUtils;
import hf.liveness.detect.util.NetworkUtils;
import hf.liveness.detect.util.StreamUtils;
import hf.liveness.detect.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器请求
 */
public class ServerRequest {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static String TAG = "HttpRequest";

    /**
     * POST请求
     */
    public static LivenessData postRequest(Context context, String requestUrl, Map<String, Object> reqParam) {
        // Only errorDetail starts initialized, so every branch below must assign both errorCode
        // and errorMessage, because both are read after the if/else to build the result.
        // errorDetail stays empty unless res_data had to be decrypted.
        String errorCode, errorMessage, errorDetail = "";
        // With no network the request is never built, and the result carries code "99" with the
        // message ErrorMsg holds for it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorCode = "99";
            errorMessage = ErrorMsg.getErrorMsg("99");
        } else {
            try {
                LogUtils.d(TAG, "requestUrl: " + requestUrl);
                // prepare runs before the client is fetched, and both public methods keep this
                // order.
                HttpClientManager.prepare();
                HttpClient httpClient = HttpClientManager.getHttpClient(context);
                HttpPost post = new HttpPost(requestUrl);
                post.setHeader("Accept", "*/*");
                post.setHeader("Connection", "Keep-Alive");
                post.setHeader("Content-Type", "application/json");

                // The whole parameter map becomes one JSON object, which is sent as the body in
                // UTF-8 text.
                String requestData = new JSONObject(reqParam).toString();
                LogUtils.d(TAG, requestUrl + "----requestData: " + requestData);
                post.setEntity(new StringEntity(requestData, "utf-8"));

                // Executing the post is where the IO and protocol exceptions caught below can
                // arise. A non-200 status is not an exception and is handled by the else branch
                // further down.
                HttpResponse response = httpClient.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                LogUtils.e(TAG, requestUrl + "----statusCode: " + statusCode);

                // Only 200 leads to body parsing. Any other status, e.g. 404, becomes errorCode
                // "404" with the text describeHttpStatus gives for it, so the HTTP status itself
                // is returned as the result code.
                if (statusCode == 200) {
                    // The whole entity stream is read into one string before any parsing, and that
                    // string is also written to the debug log.
                    String responseData = StreamUtils.readAsString(response.getEntity().getContent());
                    LogUtils.d(TAG, requestUrl + "----responseData: " + responseData);
                    // A blank body yields the local code "1000" instead of a JSON parse error.
                    if (StringUtils.isBlank(responseData)) {
                        errorCode = "1000";
                        errorMessage = "返回的JSON数据为空";
                    } else {
                        // The body must be a JSON object holding both "sign" and "res_data". If
                        // either is missing, getString throws JSONException, which falls to the
                        // outer catch and yields "95".
                        JSONObject jsonObject = new JSONObject(responseData);
                        String sign = jsonObject.getString("sign");
                        String resData = jsonObject.getString("res_data");

                        // The signature is checked over the raw res_data string before any parsing
                        // or decryption, so a ciphertext res_data is verified as ciphertext.
                        if (KeyEncrypter.verifySignature(resData, sign)) {
                            LogUtils.d(TAG, "签名验证通过");

                            // res_data 不是明文 JSON 时按密文解密
                            try {
                                // Plain JSON is tried first. The inner catch fires both when
                                // res_data is not JSON at all and when it parses but lacks
                                // "res_code", and in both cases res_data is then treated as
                                // ciphertext. Example: res_data {"res_code":"200"} yields
                                // errorCode "200" and the message describeResultCode(200) gives,
                                // with errorDetail left empty.
                                JSONObject jsonResData = new JSONObject(resData);
                                errorCode = jsonResData.getString("res_code");
                                // A res_code that is not a decimal integer makes parseInt throw
                                // NumberFormatException. That is not a JSONException, so it
                                // reaches the final Exception catch and the result code becomes
                                // "98".
                                errorMessage = describeResultCode(Integer.parseInt(errorCode));
                            } catch (JSONException e) {
                                // Decryption uses the random key held by the AuthManager singleton
                                // at this moment. A decrypt failure, or decrypted text that is not
                                // JSON, escapes this inner catch and is handled by the outer ones;
                                // a JSONException there yields "95".
                                byte[] decryptData = CryptoUtils.decrypt(AuthManager.getInstance().getRandomKey(), resData);
                                String jsonData1 = new String(decryptData);
                                LogUtils.d(TAG, "server-decryptData: " + jsonData1);
                                JSONObject jsonResData = new JSONObject(jsonData1);
                                errorCode = jsonResData.getString("res_code");
                                errorMessage = describeResultCode(Integer.parseInt(errorCode));

                                // Only the decrypted path fills errorDetail. Callers therefore
                                // receive the full decrypted JSON in the remark field, and an
                                // empty remark for plain responses.
                                errorDetail = jsonData1;
                            }

                        } else {
                            LogUtils.d(TAG, "无效的签名");
                            // A failed signature check is reported as "500", the same code and
                            // text that describeResultCode uses for an invalid sign, and res_data
                            // is not read at all.
                            errorCode = "500";
                            errorMessage = "无效的签名sign";
                        }
                    }
                } else {
                    // Status 200 never reaches this branch, so describeHttpStatus is only asked
                    // about non-success statuses.
                    errorCode = String.valueOf(statusCode);
                    errorMessage = describeHttpStatus(statusCode);
                }
            } catch (UnsupportedEncodingException e) {
                errorCode = "90";
                errorMessage = ErrorMsg.getErrorMsg("90");
            } catch (ClientProtocolException e) {
                errorCode = "80";
                errorMessage = ErrorMsg.getErrorMsg("80");
            } catch (IOException e) {
                e.printStackTrace();
                errorCode = "91";
                errorMessage = ErrorMsg.getErrorMsg("91");
            } catch (CertificateException e) {
                e.printStackTrace();
                errorCode = "92";
                errorMessage = ErrorMsg.getErrorMsg("92");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                errorCode = "93";
                errorMessage = ErrorMsg.getErrorMsg("93");
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
                errorCode = "94";
                errorMessage = ErrorMsg.getErrorMsg("94");
            } catch (JSONException e) {
                e.printStackTrace();
                errorCode = "95";
                errorMessage = ErrorMsg.getErrorMsg("95");
            } catch (KeyStoreException e) {
                e.printStackTrace();
                errorCode = "96";
                errorMessage = ErrorMsg.getErrorMsg("96");
            } catch (KeyManagementException e) {
                e.printStackTrace();
                errorCode = "97";
                errorMessage = ErrorMsg.getErrorMsg("97");
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = "98";
                errorMessage = e.getMessage() != null ? e.getMessage() : ErrorMsg.getErrorMsg("98");
            }
        }

        // The result reuses LivenessData fields as carriers: sessionId holds the result code,
        // imageData the message and remark the decrypted detail. Callers must read these fields
        // with these meanings, not the ones their names suggest.
        LivenessData livenessData = new LivenessData();
        livenessData.setSessionId(errorCode);
        livenessData.setRemark(errorDetail);
        livenessData.setImageData(errorMessage);
        return livenessData;
    }

    /**
     * Maps an HTTP status other than 200 to a Chinese message for the caller, and any status not
     * listed, such as 302, falls to the default unknown network error text. Many entries share
     * numbers and wording with describeResultCode, but the two tables are separate. For example,
     * 400 here means an unparseable request, while result code 400 means an image that cannot be
     * decoded.
     */
    private static String describeHttpStatus(int statusCode) {
        String errorMessage;
        switch (statusCode) {
            case 404:
                errorMessage = "服务器连接地址不正确";
                break;
            case 405:
                errorMessage = "请求被禁用";
                break;
            case 401:
                errorMessage = "请求未授权";
                break;
            case 400:
                errorMessage = "无法解析的请求";
                break;
            case 0:
                errorMessage = "无法连接到服务器";
                break;
            case 500:
                errorMessage = "服务器处理错误";
                break;
            case 403:
                errorMessage = "参数不完整，请检查请求参数";
                break;
            case 503:
                errorMessage = "服务不可用";
                break;
            case 505:
                errorMessage = "当前使用的HTTP版本不受支持";
                break;
            case 413:
                errorMessage = "照片对比不一致";
                break;
            case 414:
                errorMessage = "证件照不存在";
                break;
            case 418:
                errorMessage = "人脸特征提取失败（实名认证一致但生活照或身份信息于中心库中照片人脸不全）";
                break;
            case 420:
                errorMessage = "认证信息不存在（中心库中无此身份证号）";
                break;
            case 421:
                errorMessage = "上传的图像文件太大，本 API 要求图片文件大小不超过 4 MB";
                break;
            case 510:
                errorMessage = "未签约该产品";
                break;
            case 508:
                errorMessage = "签约次数已用完，请续约";
                break;
            case 506:
                errorMessage = "所调用的API不存在";
                break;
            case 509:
                errorMessage = "应用未绑定签约产品";
                break;
            case 511:
                errorMessage = "无效的应用";
                break;
            case 515:
                errorMessage = "其他，未定义情况";
                break;
            case 512:
                errorMessage = "无效的产品";
                break;
            case 513:
                errorMessage = "无效的商户号";
                break;
            case 507:
                errorMessage = "IP受限制";
                break;
            case 514:
                errorMessage = "错误，请再次请求，如持续出现此错误，请及时联系技术支持团队";
                break;
            case 518:
                errorMessage = "SDK 包名校验不通过";
                break;
            case 519:
                errorMessage = "未配置SDK包名";
                break;
            case 516:
                errorMessage = "验签失败";
                break;
            case 517:
                errorMessage = "解密失败";
                break;
            case 440:
                errorMessage = "发票无法识别";
                break;
            case 441:
                errorMessage = "证件照片类型不匹配";
                break;
            case 415:
                errorMessage = "疑似非活体";
                break;
            case 416:
                errorMessage = "未检测到人脸";
                break;
            case 417:
                errorMessage = "出现多张脸";
                break;
            case 419:
                errorMessage = "图像解析出现错误（实名认证一致但在人脸比对环节出错）";
                break;
            default:
                errorMessage = "发生未知网络错误";
                break;
        }
        return errorMessage;
    }


    /**
     * POST请求，请求地址为基础地址加上 requestUrl
     */
    public static LivenessData postRequestToBaseUrl(Context context, String requestUrl, Map<String, Object> reqParam) {
        // Same flow, codes and field use as postRequest. The only difference is that the target
        // URL is HttpClientManager's base URL with requestUrl appended, so requestUrl here is a
        // path relative to that base.
        String errorCode, errorMessage, errorDetail = "";
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorCode = "99";
            errorMessage = ErrorMsg.getErrorMsg("99");
        } else {
            try {
                LogUtils.d(TAG, "requestUrl: " + HttpClientManager.getBaseUrl() + requestUrl);
                HttpClientManager.prepare();
                HttpClient httpClient = HttpClientManager.getHttpClient(context);
                HttpPost post = new HttpPost(HttpClientManager.getBaseUrl() + requestUrl);
                post.setHeader("Accept", "*/*");
                post.setHeader("Connection", "Keep-Alive");
                post.setHeader("Content-Type", "application/json");

                String requestData = new JSONObject(reqParam).toString();
                // From here on, the log lines show only the relative requestUrl, while the first
                // log line shows the full address.
                LogUtils.d(TAG, requestUrl + "----requestData: " + requestData);
                post.setEntity(new StringEntity(requestData, "utf-8"));

                HttpResponse response = httpClient.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                LogUtils.e(TAG, requestUrl + "----statusCode: " + statusCode);

                if (statusCode == 200) {
                    String responseData = StreamUtils.readAsString(response.getEntity().getContent());
                    LogUtils.d(TAG, requestUrl + "----responseData: " + responseData);
                    if (StringUtils.isBlank(responseData)) {
                        errorCode = "1000";
                        errorMessage = "返回的JSON数据为空";
                    } else {
                        JSONObject jsonObject = new JSONObject(responseData);
                        String sign = jsonObject.getString("sign");
                        String resData = jsonObject.getString("res_data");

                        if (KeyEncrypter.verifySignature(resData, sign)) {
                            LogUtils.d(TAG, "签名验证通过");

                            // res_data 不是明文 JSON 时按密文解密
                            try {
                                JSONObject jsonResData = new JSONObject(resData);
                                errorCode = jsonResData.getString("res_code");
                                errorMessage = describeResultCode(Integer.parseInt(errorCode));
                            } catch (JSONException e) {
                                // As in postRequest, decryption depends on the AuthManager key,
                                // and the decrypted JSON text is what ends up in errorDetail.
                                byte[] decryptData = CryptoUtils.decrypt(AuthManager.getInstance().getRandomKey(), resData);
                                String jsonData1 = new String(decryptData);
                                LogUtils.d(TAG, "server-decryptData: " + jsonData1);
                                JSONObject jsonResData = new JSONObject(jsonData1);
                                errorCode = jsonResData.getString("res_code");
                                errorMessage = describeResultCode(Integer.parseInt(errorCode));

                                errorDetail = jsonData1;
                            }

                        } else {
                            LogUtils.d(TAG, "无效的签名");
                            errorCode = "500";
                            errorMessage = "无效的签名sign";
                        }
                    }
                } else {
                    errorCode = String.valueOf(statusCode);
                    errorMessage = describeHttpStatus(statusCode);
                }
            } catch (UnsupportedEncodingException e) {
                errorCode = "90";
                errorMessage = ErrorMsg.getErrorMsg("90");
            } catch (ClientProtocolException e) {
                errorCode = "80";
                errorMessage = ErrorMsg.getErrorMsg("80");
            } catch (IOException e) {
                e.printStackTrace();
                errorCode = "91";
                errorMessage = ErrorMsg.getErrorMsg("91");
            } catch (CertificateException e) {
                e.printStackTrace();
                errorCode = "92";
                errorMessage = ErrorMsg.getErrorMsg("92");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                errorCode = "93";
                errorMessage = ErrorMsg.getErrorMsg("93");
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
                errorCode = "94";
                errorMessage = ErrorMsg.getErrorMsg("94");
            } catch (JSONException e) {
                e.printStackTrace();
                errorCode = "95";
                errorMessage = ErrorMsg.getErrorMsg("95");
            } catch (KeyStoreException e) {
                e.printStackTrace();
                errorCode = "96";
                errorMessage = ErrorMsg.getErrorMsg("96");
            } catch (KeyManagementException e) {
                e.printStackTrace();
                errorCode = "97";
                errorMessage = ErrorMsg.getErrorMsg("97");
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = "98";
                errorMessage = e.getMessage() != null ? e.getMessage() : ErrorMsg.getErrorMsg("98");
            }
        }

        LivenessData livenessData = new LivenessData();
        livenessData.setSessionId(errorCode);
        livenessData.setRemark(errorDetail);
        livenessData.setImageData(errorMessage);
        return livenessData;
    }

    /**
     * Maps the res_code found in a verified res_data to a message, and unlisted codes, e.g. 999,
     * get the default unknown error text. 200 is the only entry meaning a successful transaction.
     * The 6xx entries cover expired authorization (600), device time out of step with the server
     * (601) and an unauthorized SDK (602). Codes in the 4xx and 5xx range describe image, identity
     * and contract failures and do not follow HTTP meanings.
     */
    private static String describeResultCode(int resultCode) {
        String resultMessage;
        switch (resultCode) {
            case 600:
                resultMessage = "授权已过期";
                break;
            case 200:
                resultMessage = "交易成功";
                break;
            case 400:
                resultMessage = "图像无法正确解析，有可能不是一个图像文件、或有数据破损";
                break;
            case 402:
                resultMessage = "无法下载图片，图片URL错误或者无效";
                break;
            case 401:
                resultMessage = "上传的图像像素尺寸太大或太小，图片要求请参照本API描述";
                break;
            case 403:
                resultMessage = "上传的图像文件太大，本 API 要求图片文件大小不超过 2 MB";
                break;
            case 405:
                resultMessage = "下载图片超时";
                break;
            case 404:
                resultMessage = "下载图片超时";
                break;
            case 413:
                resultMessage = "照片对比不一致";
                break;
            case 414:
                resultMessage = "证件照不存在";
                break;
            case 418:
                resultMessage = "人脸特征提取失败（实名认证一致但生活照或身份信息于中心库中照片人脸不全）";
                break;
            case 420:
                resultMessage = "认证信息不存在（中心库中无此身份证号）";
                break;
            case 411:
                resultMessage = "无效的身份证号码";
                break;
            case 412:
                resultMessage = "无效的姓名";
                break;
            case 421:
                resultMessage = "上传的图像文件太大，本 API 要求图片文件大小不超过 4 MB";
                break;
            case 440:
                resultMessage = "发票无法识别";
                break;
            case 441:
                resultMessage = "证件照片类型不匹配";
                break;
            case 406:
                resultMessage = "图片缓存key无效，无法获取图片";
                break;
            case 504:
                resultMessage = "某个参数解析出错（比如必须是数字，但是输入的是非数字字符串; 或者长度过长）";
                break;
            case 502:
                resultMessage = "并发数超过限制";
                break;
            case 505:
                resultMessage = "发送的请求大小超过了5MB限制";
                break;
            case 503:
                resultMessage = "缺少某个必选参数";
                break;
            case 507:
                resultMessage = "IP受限制";
                break;
            case 511:
                resultMessage = "无效的应用";
                break;
            case 509:
                resultMessage = "应用未绑定签约产品";
                break;
            case 512:
                resultMessage = "无效的产品";
                break;
            case 513:
                resultMessage = "无效的商户号";
                break;
            case 508:
                resultMessage = "签约次数已用完，请续约";
                break;
            case 510:
                resultMessage = "未签约该产品";
                break;
            case 506:
                resultMessage = "所调用的API不存在";
                break;
            case 514:
                resultMessage = "错误，请再次请求，如持续出现此错误，请及时联系技术支持团队";
                break;
            case 515:
                resultMessage = "其他，未定义情况";
                break;
            case 518:
                resultMessage = "SDK 包名校验不通过";
                break;
            case 519:
                resultMessage = "未配置SDK包名";
                break;
            case 516:
                resultMessage = "验签失败";
                break;
            case 517:
                resultMessage = "解密失败";
                break;
            case 501:
                resultMessage = "无效的API Key ，请使用正式 API Key ";
                break;
            case 500:
                resultMessage = "无效的签名sign";
                break;
            case 416:
                resultMessage = "未检测到人脸";
                break;
            case 417:
                resultMessage = "出现多张脸";
                break;
            case 410:
                resultMessage = "身份核验通过(无图)，比对失败";
                break;
            case 409:
                resultMessage = "身份核验不通过，比对失败";
                break;
            case 408:
                resultMessage = "身份核验通过，比对失败";
                break;
            case 419:
                resultMessage = "图像解析出现错误（实名认证一致但在人脸比对环节出错）";
                break;
            case 415:
                resultMessage = "疑似非活体";
                break;
            case 407:
                resultMessage = "比对失败，未检测到人脸";
                break;
            case 602:
                resultMessage = "SDK未授权";
                break;
            case 601:
                resultMessage = "手机时间与服务器时间不一致";
                break;
            default:
                resultMessage = "发生未知错误";
                break;
        }
        return resultMessage;
    }

}
