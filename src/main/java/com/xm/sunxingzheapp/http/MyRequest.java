/*
 * Abstract base for Volley string requests built from a BaseRequest bean. The main constructor
 * takes the URL from the bean and stamps the logged-in user's id and token on it, or clears both
 * when nobody is logged in. show turns upload progress into a SHOW_PROGRESS_CODE callback for
 * listeners that implement GetDataInterFaceCopy; other listeners get only a log line.
 */
package com.xm.sunxingzheapp.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.BaseRequest;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Log;

public abstract class MyRequest extends Request<String> {

    private static final String TAG = MyRequest.class.getSimpleName();

    public static final int SHOW_PROGRESS_CODE = -8888;
    public static final String MSG = "正在上传";
    public BaseRequest requestBean;
    public GetDataErrorListener errorListener;
    public Response.Listener<String> listener;


    /**
     * Without a request bean there is nothing to ask, so the answer is false.
     */
    public boolean isShow() {
        if (requestBean != null) {
            return requestBean.isShow();
        }
        return false;
    }

    public void show(int progress) {
        Log.d(TAG, "进度：" + progress);
        // For example, progress 45 gives MSG followed by "45%".
        if (this.listener instanceof GetDataInterFaceCopy) {
            ((GetDataInterFaceCopy) this.listener).onResponseCode(SHOW_PROGRESS_CODE, MSG + progress + "%");
        }

    }

    public MyRequest(String url, Response.ErrorListener listener) {
        super(url, listener);
    }

    public MyRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }


    public MyRequest(int method, BaseRequest requestBean, Response.Listener<String> listener, GetDataErrorListener errorListener) {
        this(method, requestBean.getUrl(), errorListener);
        this.requestBean = requestBean;
        this.errorListener = errorListener;
        this.listener = listener;
        // Credentials are read at construction time, so a request built before a login or logout
        // carries the state of that moment.
        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
        if (bean != null) {
            this.requestBean.uid =  bean.user_id;
            this.requestBean.token = bean.token ;
        } else {
            this.requestBean.uid = null;
            this.requestBean.token = null;
        }
    }



}
