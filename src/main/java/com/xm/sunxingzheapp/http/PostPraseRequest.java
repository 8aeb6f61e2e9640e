/*
 * Volley request that posts a BaseRequest bean and routes the server's common JSON envelope to
 * callbacks. The constructor stamps the user's id and token on the bean, getBody serializes it,
 * and parseNetworkResponse decodes the bytes as UTF-8. deliverResponse reads errCode: 0 hands the
 * inner data to the success listener and may cache it, and other codes get per-code handling.
 * Listeners implementing GetDataInterFaceCopy receive most error codes directly; others reach the
 * error listener with the whole response.
 */
package com.xm.sunxingzheapp.http;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.BaseRequest;
import com.xm.sunxingzheapp.request.bean.RequestNotice;
import com.xm.sunxingzheapp.response.bean.ResponseBaseBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.UnsupportedEncodingException;

public class PostPraseRequest extends Request<String> {

    public BaseRequest requestBean;
    public GetDataErrorListener errorListener;
    public Response.Listener<String> listener;



    /**
     * The bean is changed in place, so uid and token reflect the login state when this request is
     * built. A logged-out state sets both to null.
     */
    public PostPraseRequest(int method, BaseRequest requestBean, Response.Listener<String> listener, GetDataErrorListener errorListener) {
        super(method, requestBean.getUrl(), errorListener);
        this.requestBean = requestBean;
        this.errorListener = errorListener;
        this.listener = listener;
        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
        if (bean != null) {
            this.requestBean.uid = bean.user_id;
            this.requestBean.token = bean.token;
        } else {
            this.requestBean.uid = null;
            this.requestBean.token = null;
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is what BeanTools produces from the bean, including the uid and token set in
        // the constructor.
        return BeanTools.getStr(requestBean);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String result = null;
        try {
            // The body is decoded as UTF-8 and logged under the bean's class name. The envelope
            // itself is parsed later, in deliverResponse.
            result = new String(response.data, "utf-8");
            Log.d("Response", requestBean.getClass().getSimpleName() + "==>" + result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cache headers from the response are passed on to Volley's cache entry.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        //解析统一格式
        try {
            // The envelope's data field is kept as a string so each caller parses its own payload
            // type. For example, the coupon fragment parses it into a list response.
            ResponseBaseBean<String> data = JSON.parseObject(response,
                    new TypeReference<ResponseBaseBean<String>>() {
                    });
            if (data.errCode == 0) {// 服务器返回成功
                listener.onResponse(data.data);
                // Caching happens only after the success callback, only for beans whose isCache is
                // true, and is keyed by getCacheString.
                if (requestBean.isCache()) {
                    MyCache.getMyCache().putCache(requestBean.getCacheString(), data.data);
                }
            } else {
                // Without an error listener, no non-zero code is handled here, and not even the
                // server message is shown.
                if (errorListener != null) {
                    switch (data.errCode) {
                        // 9001 goes straight to a GetDataInterFaceCopy listener if there is one,
                        // with no message shown. Otherwise the error listener gets a null error
                        // and the raw response, which GetDataErrorListener wraps in a
                        // MyVolleyError.
                        case 9001:
                            if (this.listener instanceof GetDataInterFaceCopy) {
                                ((GetDataInterFaceCopy) this.listener).onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }

                            break;

                        // 10003 always goes to the error listener, even for GetDataInterFaceCopy
                        // listeners, and no message is shown.
                        case 10003:
                            errorListener.onErrorResponse(null, response);
                            break;
                        // 10002 shows the server message and passes only the code as text, for
                        // example "10002", to the error listener in place of the response.
                        case 10002:
                            Tools.showMessage(data.errMsg);
                            errorListener.onErrorResponse(null, data.errCode + "");
                            break;
                        // 3003 and 10004 are routed like 9001.
                        case 3003:
                            if (listener instanceof GetDataInterFaceCopy) {
                                ((GetDataInterFaceCopy) this.listener).onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                        case 10004:
                            if (listener instanceof GetDataInterFaceCopy) {
                                ((GetDataInterFaceCopy) this.listener).onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                        // -1 shows the server message except for RequestNotice beans, then routes
                        // like the default case.
                        case -1:
                            if (!(requestBean instanceof RequestNotice)) {
                                Tools.showMessage(data.errMsg);
                            }
                            if (listener instanceof GetDataInterFaceCopy) {
                                ((GetDataInterFaceCopy) this.listener).onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }

                            break;
                        case -999: //清空用户信息  并跳转到登录界面
                            // User data is cleared before the callbacks run, so they already see
                            // no logged-in user.
                            MyAppcation.getMyAppcation().clearUserBean();
                            if (listener instanceof GetDataInterFaceCopy) {
                                ((GetDataInterFaceCopy) this.listener).onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                            Activity ac = MyAppcation.getMyAppcation().getTopActivity();
                            // With no top activity, the login screen starts from the application
                            // context, which needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK also removes
                            // the task's earlier activities.
                            if (ac == null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                MyAppcation.getMyAppcation().startActivity(intent);
                            } else {
                                ac.startActivity(intent);
                            }

                            break;
                        default:
                            // Any other code shows the server message, then routes like -1.
                            Tools.showMessage(data.errMsg);
                            if (listener instanceof GetDataInterFaceCopy) {
                                ((GetDataInterFaceCopy) this.listener).onResponseCode(data.errCode, data.errMsg);
                            } else {
                                errorListener.onErrorResponse(null, response);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            MyException.printStackTrace(e);
            // Any exception in the block above, including one thrown by a callback, lands here and
            // is logged. A message is then shown: a parse error for fastjson's JSONException, a
            // generic error otherwise. Finally the error listener gets the raw response.
            if (e instanceof JSONException) {
                Tools.showMessage("解析错误");
            } else {
                Tools.showMessage("其他错误");
            }

            if (errorListener != null) {
                errorListener.onErrorResponse(null, response);
            }

        }

    }

}
