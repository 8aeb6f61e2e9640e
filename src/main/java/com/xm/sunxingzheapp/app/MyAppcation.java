package com.xm.sunxingzheapp.app;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.xm.sunxingzheapp.base.BaseInterFace;
import com.xm.sunxingzheapp.http.GetDataErrorListener;
import com.xm.sunxingzheapp.http.MyRequest;
import com.xm.sunxingzheapp.http.PostRequest;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.request.bean.BaseRequest;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

/**
 * The application: the logged-in user, the registry of open screens (BaseInterFace), the last
 * location, the start-app settings, the read-message records and the Volley queue that every
 * server request goes through.
 */
public class MyAppcation extends Application {

    private static MyAppcation myAppcation;

    /**
     * Shared-preference key of the saved user.
     */
    private static final String USER_BEAN = "user_bean";

    /**
     * Used while the start-app settings give no refresh interval (or before they arrive).
     */
    private static final int DEFAULT_MAP_UPDATE_SECOND = 30;
    private static final int DEFAULT_GET_MONEY_SECOND = 30;

    private RequestQueue mRequestQueue;
    private ResponseUserBean userBean;
    private ResponseStartApp mResponseStartApp = new ResponseStartApp();
    private Location location;
    private Activity topActivity;
    private ArrayList<BaseInterFace> baseInterFaces = new ArrayList<>();
    private MessageDbHelper messageDbHelper;

    public static MyAppcation getMyAppcation() {
        return myAppcation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myAppcation = this;
        userBean = (ResponseUserBean) Helper_SharedPreferences.getObjSp(USER_BEAN);
        messageDbHelper = new MessageDbHelper(this);
        mRequestQueue = Volley.newRequestQueue(this, new ProgressHurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return getServerUrl(originalUrl);
            }
        }));
        // The identity data API (face check) keeps its keys and preferences from here on.
        CDPDataApi.getInstance().init(this, Config.getMembershipKey(), new CallBackListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("CDPDataApi", result);
            }

            @Override
            public void onFailure(String message) {
                Log.d("CDPDataApi", message);
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /**
     * The address a request really goes to. When the system property app.server is set (e.g.
     * http://127.0.0.1:8080/), the URL keeps its path, query and fragment and goes to that
     * address: https://api.example:7841/v300/user/login becomes http://127.0.0.1:8080/v300/user/login.
     * When it is not set, or the URL has no scheme, the URL is returned as written.
     */
    public static String getServerUrl(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.length();
        for (int i = schemeEnd + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                pathStart = i;
                break;
            }
        }
        String rest = url.substring(pathStart);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    //==================== 网络请求 ====================

    /**
     * POSTs the bean's fields to bean.getUrl(). The envelope's data reaches listener; error codes
     * and network errors are handled by PostRequest and GetDataErrorListener, which end in
     * in.putError. tag is the screen that asked, for reMoveRequest.
     */
    public void getPostData(Object tag, BaseRequest requestBean, Response.Listener<String> listener, DisssmissInterFace in) {
        PostRequest request = new PostRequest(Request.Method.POST, requestBean, listener, new GetDataErrorListener(in));
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    /**
     * POSTs the map as form fields to url, outside the server envelope: listener gets the raw
     * answer, read as UTF-8 unless the answer names another charset.
     */
    public void getPostData(Object tag, String url, final Map<String, String> map, Response.Listener<String> listener, DisssmissInterFace in) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, new GetDataErrorListener(in)) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    /**
     * Cancels every request sent for this tag; their listeners are not called.
     */
    public void reMoveRequest(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    /**
     * Volley's HurlStack whose request body, for MyRequest beans that ask for it (isShow), reports
     * the share written so far through MyRequest.show on the main thread.
     */
    private static class ProgressHurlStack extends HurlStack {
        private final Handler handler = new Handler(Looper.getMainLooper());

        ProgressHurlStack(UrlRewriter urlRewriter) {
            super(urlRewriter);
        }

        @Override
        protected OutputStream createOutputStream(Request<?> request, HttpURLConnection connection, final int length) throws IOException {
            OutputStream stream = super.createOutputStream(request, connection, length);
            if (!(request instanceof MyRequest) || !((MyRequest) request).isShow() || length <= 0) {
                return stream;
            }
            final MyRequest myRequest = (MyRequest) request;
            return new FilterOutputStream(stream) {
                private long written;
                private int lastProgress = -1;

                @Override
                public void write(int b) throws IOException {
                    out.write(b);
                    count(1);
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    count(len);
                }

                private void count(int len) {
                    written += len;
                    final int progress = (int) (written * 100 / length);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myRequest.show(progress);
                            }
                        });
                    }
                }
            };
        }
    }

    //==================== 用户 ====================

    public ResponseUserBean getUserBean() {
        return userBean;
    }

    /**
     * Keeps the user in memory and in shared preferences, so it survives a restart.
     */
    public void saveUserBean(ResponseUserBean userBean) {
        this.userBean = userBean;
        Helper_SharedPreferences.setObjSp(USER_BEAN, userBean);
    }

    public void clearUserBean() {
        this.userBean = null;
        Helper_SharedPreferences.clearSharePref(USER_BEAN);
    }

    /**
     * The logged-in user's id, or "" when no one is logged in.
     */
    public String getUid() {
        return userBean == null ? "" : userBean.user_id;
    }

    /**
     * Registration id of the push service. This build has no push service, so there is none.
     */
    public String getJpushId() {
        return null;
    }

    //==================== 界面 ====================

    /**
     * The activity last resumed and not yet destroyed, or null.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    public void addBaseInterFace(BaseInterFace baseInterFace) {
        if (!baseInterFaces.contains(baseInterFace)) {
            baseInterFaces.add(baseInterFace);
        }
    }

    public void reMoveBaseInterFace(BaseInterFace baseInterFace) {
        baseInterFaces.remove(baseInterFace);
    }

    public void reMoveAllBaseInterFace() {
        baseInterFaces.clear();
    }

    /**
     * Calls finishActivity on every registered screen of this class.
     */
    public void finish(Class<?> clazz) {
        for (BaseInterFace baseInterFace : new ArrayList<>(baseInterFaces)) {
            if (baseInterFace.getClass() == clazz) {
                baseInterFace.finishActivity();
            }
        }
    }

    public Object notifyDataSetChanged(Class<?> clazz, int flag) {
        return notifyDataSetChanged(clazz, flag, null);
    }

    /**
     * Passes flag and data to dataChang of every registered screen of this class, and returns
     * what the last of them answered (null when none is open).
     */
    public Object notifyDataSetChanged(Class<?> clazz, int flag, Object data) {
        Object result = null;
        for (BaseInterFace baseInterFace : new ArrayList<>(baseInterFaces)) {
            if (baseInterFace.getClass() == clazz) {
                result = baseInterFace.dataChang(flag, data);
            }
        }
        return result;
    }

    //==================== 定位 ====================

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The last location as a map point, or null before the first fix.
     */
    public LatLng getMyLocation() {
        if (location == null) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    //==================== 启动配置 ====================

    public ResponseStartApp getmResponseStartApp() {
        return mResponseStartApp;
    }

    public void setmResponseStartApp(ResponseStartApp mResponseStartApp) {
        this.mResponseStartApp = mResponseStartApp;
    }

    //客服电话
    public String getServiceel() {
        return mResponseStartApp.service_tel;
    }

    //公众号名称
    public String getAppVxMane() {
        return mResponseStartApp.app_vx_mane;
    }

    //开锁二维码域名
    public String getQrDomain() {
        return mResponseStartApp.qr_domain;
    }

    //寻车距离（米）
    public float getDistance() {
        return mResponseStartApp.app_seek_network_distance;
    }

    //安全距离（米）：超出时提示
    public float getDistanceRemind() {
        return mResponseStartApp.distance_remind;
    }

    //是否启用支付宝免押
    public boolean getIsShowZhima() {
        return mResponseStartApp.zhima_is_enabled == 1;
    }

    public ArrayList<ResponseStartApp.Menu> getGetMenu() {
        return mResponseStartApp.menu;
    }

    /**
     * Map refresh interval in milliseconds (the setting is in seconds).
     */
    public int getMapUpdateSecond() {
        int second = mResponseStartApp.map_update_second;
        return (second > 0 ? second : DEFAULT_MAP_UPDATE_SECOND) * 1000;
    }

    /**
     * Fare refresh interval of the return page in milliseconds (the setting is in seconds).
     */
    public int getGetMoneySecond() {
        int second = mResponseStartApp.get_money_second;
        return (second > 0 ? second : DEFAULT_GET_MONEY_SECOND) * 1000;
    }

    //==================== 已读消息记录 ====================

    /**
     * Records value in column of table (user_message, system_message, activity_message).
     */
    public void insertData(String table, String column, String value) {
        SQLiteDatabase db = messageDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Whether value was recorded in column of table.
     */
    public boolean queryData(String table, String column, String value) {
        SQLiteDatabase db = messageDbHelper.getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{column}, column + " = ?", new String[]{value}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static class MessageDbHelper extends SQLiteOpenHelper {

        MessageDbHelper(Context context) {
            super(context, "message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE user_message (user_message_id TEXT PRIMARY KEY)");
            db.execSQL("CREATE TABLE system_message (system_message_id TEXT PRIMARY KEY)");
            db.execSQL("CREATE TABLE activity_message (activity_id TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
