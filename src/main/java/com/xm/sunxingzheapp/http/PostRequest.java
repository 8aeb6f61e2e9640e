/*
 * Sends a request bean as a POST body through Volley, decodes the reply as UTF-8 text and then
 * routes it by the errCode field of a JSON envelope. getBody supplies the bytes,
 * parseNetworkResponse turns the raw reply into a String, and deliverResponse parses that String
 * and chooses between the success listener, the optional cache, the listener's code callback and
 * the error listener. The listener, requestBean and errorListener fields come from MyRequest and
 * are shared by all three methods; cancel sets them to null.
 */
package com.xm.sunxingzheapp.http;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.request.bean.BaseRequest;
import com.xm.sunxingzheapp.request.bean.RequestNotice;
import com.xm.sunxingzheapp.response.bean.ResponseBaseBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.UnsupportedEncodingException;

/**
 * 以post方式访问网络的请求类
 * HttpHeaderParser(解析response.headers)
 */
public class PostRequest extends MyRequest {


    /**
     * Passes everything to MyRequest unchanged; method is the Volley method code chosen by the
     * caller.
     */
    public PostRequest(int method, BaseRequest requestBean, Response.Listener<String> listener, GetDataErrorListener errorListener) {
        super(method, requestBean, listener, errorListener);
    }

    /**
     * After Volley's own cancel, drops the references to the caller's listeners and the bean so a
     * cancelled request no longer holds them.
     */
    @Override
    public void cancel() {
        super.cancel();
        this.listener = null;
        this.requestBean = null;
        this.errorListener = null;
    }

    /**
     * Logs the target URL and returns the bean serialized by BeanTools.getStr as the raw request
     * body; it reads requestBean, which cancel sets to null.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        Log.d("Request", "URL==>" + requestBean.getUrl());
        return BeanTools.getStr(requestBean);
    }


    /**
     * Decodes the whole body as UTF-8 and reports success here in every case; errors carried
     * inside the JSON are left to deliverResponse. If the charset lookup throws, parsed stays null
     * and a null string is still delivered. Cache metadata comes from the response headers via
     * HttpHeaderParser.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed = null;
        try {
            parsed = new String(response.data, "utf-8");
            Log.d("Response", requestBean.getClass().getSimpleName() + "==>" + parsed);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }


    /**
     * Expects a JSON envelope with errCode, errMsg and a String data field. errCode 0 hands data
     * to the listener; any other code is routed only when errorListener is set and is dropped
     * otherwise. Most codes follow one pattern: a GetDataInterFaceCopy listener gets
     * onResponseCode(errCode, errMsg), while any other listener leads to
     * errorListener.onErrorResponse(null, raw response text). For example
     * {"errCode":-1,"errMsg":"x"} with a plain listener shows the toast x and then gives the error
     * listener the whole JSON string.
     */
    @Override
    protected void deliverResponse(String response) {
        try {
            // The anonymous TypeReference subclass keeps the generic argument, so data is parsed
            // as a String rather than an untyped value.
            ResponseBaseBean<String> data = JSON.parseObject(response, new TypeReference<ResponseBaseBean<String>>() {
            });
            if (data.errCode == 0) {
                listener.onResponse(data.data);
                // The listener runs before the cache write, so a listener that throws skips
                // caching and lands in the catch block below.
                if (requestBean.isCache()) {
                    MyCache.getMyCache().putCache(requestBean.getCacheString(), data.data);
                }

            } else {

                if (errorListener != null) {
                    switch (data.errCode) {

                        // Clears the stored user, reports the code the same way as the other
                        // cases, then opens LoginActivity.
                        case -999://强制用户退出
                            MyAppcation.getMyAppcation().clearUserBean();
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            // With no top activity the application context starts LoginActivity,
                            // which needs FLAG_ACTIVITY_NEW_TASK; FLAG_ACTIVITY_CLEAR_TASK also
                            // clears the existing task so the login screen stands alone. Otherwise
                            // the top activity starts it within its own task.
                            Intent loginIntent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                            Activity topActivity = MyAppcation.getMyAppcation().getTopActivity();
                            if (topActivity == null) {
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                MyAppcation.getMyAppcation().startActivity(loginIntent);
                            } else {
                                topActivity.startActivity(loginIntent);
                            }

                            break;

                        case 4:

                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;

                        case -1:
                            // Shows errMsg as a toast except for RequestNotice beans, which fail
                            // without a message.
                            if (!(requestBean instanceof RequestNotice)) {
                                Tools.showMessage(data.errMsg);
                            }

                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;


                        case 3003:
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                        case 5001:
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                        // Handled like 4, 3003, 5001 and 10004, but shows errMsg as a toast first.
                        case 5002:
                            Tools.showMessage(data.errMsg);
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                        case 9001:
                        case 10005:
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;

                        // Unlike the other codes, passes data.data rather than errMsg to
                        // onResponseCode, so the listener receives the payload carried with the
                        // error.
                        case 9002:
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.data);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                        case 10002:
                            Tools.showMessage(data.errMsg);
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                // Here the error listener gets the code as text, for example
                                // "10002", instead of the raw response.
                                errorListener.onErrorResponse(null, data.errCode + "");
                            }
                            break;

                        // Goes to the error listener even when the listener is a
                        // GetDataInterFaceCopy, so onResponseCode is never called for this code.
                        case 10003:
                            errorListener.onErrorResponse(null, response);
                            break;
                        case 10004:
                            if (listener instanceof GetDataInterFaceCopy) {
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                        // Unlisted codes also serve GetDataInterFaceCopyNoErrorMessage listeners,
                        // which get code, message and data with no toast; the other two branches
                        // show a toast only when errMsg is non-empty.
                        default:
                            if (listener instanceof GetDataInterFaceCopy) {
                                if (!TextUtils.isEmpty(data.errMsg)) {
                                    Tools.showMessage(data.errMsg);
                                }
                                GetDataInterFaceCopy getDataInterFaceCopy = (GetDataInterFaceCopy) listener;
                                getDataInterFaceCopy.onResponseCode(data.errCode, data.errMsg);
                            } else if (listener instanceof GetDataInterFaceCopyNoErrorMessage) {
                                GetDataInterFaceCopyNoErrorMessage getDataInterFaceCopyNoErrorMessage = (GetDataInterFaceCopyNoErrorMessage) listener;
                                getDataInterFaceCopyNoErrorMessage.onResponseCode(data.errCode, data.errMsg, data.data);
                            } else {

                                if (!TextUtils.isEmpty(data.errMsg)) {
                                    Tools.showMessage(data.errMsg);
                                }
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                    }


                }
            }
        } catch (Exception e) {
            // Catches parsing failures and anything thrown by the callbacks above. Malformed JSON
            // shows a parse-error toast and saves the crash report; other exceptions save the
            // report inside a nested try so a failing save cannot escape delivery.
            MyException.printStackTrace(e);
            if (e instanceof JSONException) {
                Tools.showMessage("解析错误");
                Tools.saveError(MyException.saveCrashInfo2File(e), "MyError");
            } else {
                try {
                    Tools.saveError(MyException.saveCrashInfo2File(e), "MyError");
                } catch (Exception e1) {
                    MyException.printStackTrace(e1);
                }
            }
            // Whatever the failure, the error listener, when set, then receives the raw response
            // text.
            if (errorListener != null) {
                errorListener.onErrorResponse(null, response);
            }
        }

    }
}
