/*
 * Runs the launch flow: it requests a set of runtime permissions, then posts a version check and,
 * depending on the reply, shows an update dialog, hands an already downloaded apk to the update
 * helper, or carries on. Carrying on (begin) waits one second and then swaps the content to an
 * advertisement layout. That layout runs a countdown, loads a banner for the stored location, and
 * finally opens the main screen with the push payload from the launch intent. The field t decides,
 * through is_force_update, whether a failed or cancelled update finishes the activity or
 * continues. isNextShown keeps the advertisement screen from being built twice, because begin and
 * startToNext are reachable from several callbacks.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.AppSettingTipDialog;
import com.xm.sunxingzheapp.dialog.UpDataDialog;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.http.UpdataAppClass;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAdvertisement;
import com.xm.sunxingzheapp.request.bean.RequestAppBanner;
import com.xm.sunxingzheapp.request.bean.RequestVersion;
import com.xm.sunxingzheapp.response.bean.JpushNotifactionResponse;
import com.xm.sunxingzheapp.response.bean.ResponseAppBanner;
import com.xm.sunxingzheapp.response.bean.ResponseVersion;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.File;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = StartActivity.class.getSimpleName();
    /**
     * Version check reply; is_version_update decides whether t is parsed at all.
     */
    private ResponseVersion bean;
    private UpDataDialog mydialog;
    /**
     * Parsed from bean.version_info only when an update exists, so it stays null otherwise;
     * onResume and onActivityResult rely on that null to skip update handling.
     */
    private ResponseVersion.T t;
    /**
     * Request code whose result makes the activity ask for the permissions again.
     */
    private static final int LOCATION_CODE = 1;
    /**
     * Permissions asked for before the version check; getData runs from either the agree callback
     * or the left button of the settings tip dialog.
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
    /**
     * Push payload from the launch intent's "bean" extra; it may be null and is forwarded
     * unchanged to the main screen.
     */
    JpushNotifactionResponse mJpushNotifactionResponse;
    private TimeUtil task;
    public static final int INSTALL_APK = 2;
    ImageView ivImg;
    TextView tvRest;
    /**
     * Set only when a banner image url arrives; until then countdown ticks do not update the skip
     * text.
     */
    boolean isShowTime;
    Handler mHandler;
    Runnable mRunnable;
    boolean isNextShown;
    /**
     * Seconds left on the advertisement screen; each tick lowers it and the tick that finds it at
     * 1 or less opens the main screen.
     */
    int time=3;
    ImageView ivBottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyAppcation.getMyAppcation().reMoveAllBaseInterFace();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }
    @Override
    public void initView() {
        // Clears the update helper's flag so onResume does not call begin until the helper sets it
        // again.
        UpdataAppClass.getUpdataAppClass().isIntent=false;
        mJpushNotifactionResponse = getIntent().getParcelableExtra("bean");
        requestPermissions();

    }
    private void requestPermissions() {
        Log.d(TAG, Build.SERIAL);
        // Both the tip dialog's left button and the agree callback lead to getData; the right
        // button does nothing, so the screen just stays on the splash.
        AndroidTool.callPermissions(this, new AppSettingTipDialog.Onclick() {
            @Override
            public void leftOnclick() {
                getData();
            }

            @Override
            public void rightOnclick() {


            }
        }, new AndroidTool.PermissionsCallBack() {
            @Override
            public void agree() {
                getData();
            }
        }, perms);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Tapping the splash image skips the wait and builds the advertisement screen at once.
        findViewById(R.id.iv_img).setOnClickListener(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Only an optional update resumes the flow here: no version info, or a forced update,
        // returns early. A second begin after the timer has already fired is harmless because
        // nextView checks isNextShown.
        if(t==null||t.is_force_update==1){
            return;
        }
        if(UpdataAppClass.getUpdataAppClass().isIntent){
            begin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case LOCATION_CODE:
                // Coming back from the settings screen repeats the permission request.
                requestPermissions();
                break;
            case INSTALL_APK:
                // The installer returned control to this activity, so the update is treated as
                // failed; a forced update closes the app, an optional one continues.
                if(t!=null){
                    Tools.showMessage("更新app失败！");
                    if(t.is_force_update==1){
                        finish();
                    }else{
                        begin();
                    }
                }
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending begin and countdown runnables so they cannot open screens after the
        // activity is gone.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }

        // The progress dialog and handler belong to the update helper singleton, so they are
        // released here; any exception is only logged.
        try {
            if(UpdataAppClass.getUpdataAppClass().pBar!=null){
                UpdataAppClass.getUpdataAppClass().pBar.dismiss();
                UpdataAppClass.getUpdataAppClass().pBar=null;
            }
            if(UpdataAppClass.getUpdataAppClass().handler1!=null){
                UpdataAppClass.getUpdataAppClass().handler1.removeCallbacksAndMessages(null);
                UpdataAppClass.getUpdataAppClass().handler1=null;
            }
        } catch (Exception e) {
            MyException.printStackTrace(e);
        }

    }

    private void getData() {


        // The request carries the current version code and the device model.
        RequestVersion requestBean=new RequestVersion();
        requestBean.app_version_number= Tools.getVersionCode();
        requestBean.phone_model=Tools.getMODEL();
        MyAppcation.getMyAppcation().getPostData(this,requestBean, new GetDataInterFace<String>() {//此处获取到数据
            @Override
            public void onResponse(String response) {
                bean = JSON.parseObject(response, ResponseVersion.class);
                UpdataAppClass.getUpdataAppClass().setQuxiao(false);
                // A value of 1 means an update exists; any other value skips straight to begin.
                if(bean.is_version_update==1){
                    t = JSON.parseObject(bean.version_info, ResponseVersion.T.class);
                    // For app_show_version_number "2.1" the name becomes yibuyongche_2.1, and the
                    // file checked is yibuyongche_2.1.apk in the app's external "myapk" directory.
                    UpdataAppClass.APK_NAME="yibuyongche_"+t.app_show_version_number;
                    File file=new File(MyAppcation.getMyAppcation().
                            getExternalFilesDir("myapk")+"/", UpdataAppClass.APK_NAME+ ".apk");
                    // No downloaded apk yet, so the user is asked. Both branches pass the same
                    // arguments, and the force flag only matters later in the dialog callbacks.
                    if(!file.exists()){
                        if(t.is_force_update==1){
                            showBuilder("有新版本","文件大小:" +( t.app_file_size) + "\n"+t.app_version_description,1);
                        }else{
                            showBuilder("有新版本","文件大小:" +( t.app_file_size)+ "\n"+t.app_version_description, 1);
                        }
                    }else{
                        // An apk for this version is already on disk, so it goes to the update
                        // helper with the force flag instead of being downloaded again.
                        if(t.is_force_update==1){
                            UpdataAppClass.getUpdataAppClass().update(StartActivity.this,true);
                        }else{
                            UpdataAppClass.getUpdataAppClass().update(StartActivity.this,false);
                        }

                    }
                }else{
                    begin();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // A failed version check does not block startup; the flow simply continues.
                begin();
            }
        });




    }

    /**
     * form为1版本升级弹框
     */

    protected void showBuilder(String tle, String msg, int form) {
        // The dialog cannot be cancelled, so one of its two buttons must end it.
        mydialog = new UpDataDialog(this, tle, msg, form);
        mydialog.setCancelable(false);
        mydialog.setDialogInterFace("取消","下载", new DialogInterFace() {
            @Override
            public void right(int flag, Object object) {
                // Downloading needs write access to external storage. Once that is granted, the
                // helper downloads from t.url with the force flag. An error or cancel then
                // finishes the activity for a forced update and continues otherwise.
                AndroidTool.callPermissions(StartActivity.this, new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        UpdataAppClass.getUpdataAppClass().downFile(t.url,StartActivity.this, new UpdataAppClass.HandlerInterFace() {
                            @Override
                            public void run(Message msg) {

                            }

                            @Override
                            public void errorOrCacle() {
                                if(t!=null&&t.is_force_update==1){
                                    finish();
                                }else{
                                    begin();
                                }
                            }
                        },t.is_force_update==1);
                        mydialog.dismiss();
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }

            @Override
            public void left(int flag, Object object) {
                // Declining the update behaves like a failed download: forced updates close the
                // activity.
                mydialog.dismiss();
                if(t!=null&&t.is_force_update==1){
                    finish();
                }else{
                    begin();
                }
            }
        }).show();
    }


    /**
     * Creates the handler lazily on first use; it is bound to the calling thread's looper and runs
     * startToNext after one second.
     */
    private void begin() {
        Log.d("CurrentThread1::", "ViewRootImpl " + android.os.Process.myPid()
                + " Thread: " + android.os.Process.myTid() + " name " + Thread.currentThread().getName());
        if(mHandler==null){
            mHandler=new Handler();
        }
        mHandler.postDelayed(new Runnable() {
            public void run() {
                startToNext();
            }
        }, 1000);


    }

    protected void startToNext() {
        nextView();
    }

    private void nextView() {
        // Several paths reach this method, and this guard keeps the layout, countdown and banner
        // request from being set up more than once.
        if(isNextShown){
            return;
        }
        isNextShown=true;
        Log.d("CurrentThread2::", "ViewRootImpl " + android.os.Process.myPid()
                + " Thread: " + android.os.Process.myTid() + " name " + Thread.currentThread().getName());

        // Replaces the splash layout, so the views are looked up again from the new one.
        View view= LayoutInflater.from(this).inflate(R.layout.activity_advertisement,null);
        setContentView(view);
        ivImg=view.findViewById(R.id.iv_img);
        tvRest=view.findViewById(R.id.tv_rest);
        ivBottom=view.findViewById(R.id.iv_bottom);
        // The bottom image spans the full screen width and 186/1334 of the screen height, roughly
        // 267 pixels on a 1920-pixel-high screen.
        ViewGroup.LayoutParams laParams=ivBottom.getLayoutParams();
        laParams.width= ScreenUtils.getScreenWidth(this);
        float height=ScreenUtils.getScreenHeight(this)* 186/1334;
        laParams.height=(int) height;
        ivBottom.setLayoutParams(laParams);
        mHandler=new Handler();
        time=3;
        // With time at 3, the ticks give 2, then 1, and the third tick opens the main screen. If
        // the banner reply first sets time to 2, the second tick opens it. Each tick re-posts
        // itself one second later.
        mRunnable= new Runnable() {
            @Override
            public void run() {
                if(time<=1){
                    //直接进入首页
                    intentToMain();
                }else{
                    time--;
                    if(isShowTime){
                        tvRest.setText("跳过 "+time+"s");
                    }
                    mHandler.postDelayed(mRunnable, 1000);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
        // The banner request sends the latitude and longitude strings kept in shared preferences.
        RequestAppBanner requestAppBanner=new RequestAppBanner();
        String latitude = Helper_SharedPreferences.getStrSp("latitude");
        String longitude = Helper_SharedPreferences.getStrSp("longitude");
        requestAppBanner.latitude=latitude;
        requestAppBanner.longitude=longitude;
        MyAppcation.getMyAppcation().getPostData(this,requestAppBanner, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
               final ResponseAppBanner mResponseAppBanner=JSON.parseObject(response,ResponseAppBanner.class);
                // City id and short name from the reply are saved to shared preferences.
                Helper_SharedPreferences.setStrSp("city_id",mResponseAppBanner.cityId);
                Helper_SharedPreferences.setStrSp("city_name",mResponseAppBanner.short_name);
                // No image url means the default image is shown and the countdown is shortened to
                // 2.
                if(TextUtils.isEmpty(mResponseAppBanner.url)){
                    //应该加载的是默认的状态页
                    time=2;
                    ivImg.setImageResource(R.mipmap.advertising_img_default);
                }else{
                    // Resets the countdown to 3 when the reply arrives, so the full three seconds
                    // restart from that moment.
                    time=3;
                    isShowTime=true;
                    tvRest.setText("跳过 "+time+"s");
                    tvRest.setBackgroundColor(0x80000000);
                    // A tap opens the web page only when banner_url is set, adding a query string
                    // built from an empty request bean. It then cancels the countdown so the main
                    // screen is not opened behind it.
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!TextUtils.isEmpty(mResponseAppBanner.banner_url)){
                                RequestAdvertisement mRequestFeedbackReply=new RequestAdvertisement();
                                intent=new Intent(StartActivity.this,ShowAdvertisementURLGetActivity.class);
                                intent.putExtra("url",mResponseAppBanner.banner_url+"?"+ BeanTools.getStr1(mRequestFeedbackReply));
                                intent.putExtra("go_back_wab",false);
                                intent.putExtra("title", mResponseAppBanner.banner_title);
                                if(mHandler!=null){
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                                startActivity(intent);
                                finish();
                            }
                        }
                    });

                    // Start time used to log how long the banner image took to load.
                    final long timeMillis = System.currentTimeMillis();
                    Glide.with(StartActivity.this)
                            .load(mResponseAppBanner.url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.advertising_img_default)
                            .into(new GlideDrawableImageViewTarget(ivImg) {
                                @Override
                                public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                                    super.onResourceReady(drawable, anim);
                                    // 计算一下图片加载时长
                                    long currentTime = System.currentTimeMillis();
                                    com.xm.sunxingzheapp.tools.Log.d("loadTime", (currentTime - timeMillis) + "");
                                }
                            });
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // A failed banner request falls back to the default image and a two-tick
                // countdown.
                time=2;
                ivImg.setImageResource(R.mipmap.advertising_img_default);
            }
        });



        // The skip text opens the main screen right away.
        tvRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentToMain();
            }
        });
    }

    private void intentToMain() {
        // Uses the application context and forwards the push payload. Removing the handler
        // callbacks stops the countdown from starting the main screen a second time.
        intent = new Intent(MyAppcation.getMyAppcation(), MainActivityCopy.class);
        intent.putExtra("bean",mJpushNotifactionResponse);
        startActivity(intent);
        overridePendingTransition(R.anim.welcome_activity_in, R.anim.welcome_activity_out);
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the splash image id is handled, and it leads to the same path as the timer in
        // begin.
        switch (view.getId()){
            case R.id.iv_img:
                startToNext();
                break;
        }
    }
}
