/*
 * Shows the app version, the service contact and the official-account name, all taken from Tools
 * and the application singleton, and reacts to taps on three rows. The version-check row posts a
 * RequestVersion carrying the current version code and device model. The JSON reply is parsed into
 * a ResponseVersion, and when an update is flagged its nested version_info string is parsed again
 * into ResponseVersion.T. If an APK with the derived name already sits in the app's external
 * "myapk" directory, it goes straight to UpdataAppClass.update; otherwise showBuilder offers a
 * download. The fields bean and t keep the latest reply so that the dialog's download button can
 * read t.url later.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.customview.CustomLayout2;
import com.xm.sunxingzheapp.dialog.PhoneDialog;
import com.xm.sunxingzheapp.dialog.UpDataDialog;
import com.xm.sunxingzheapp.http.UpdataAppClass;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestVersion;
import com.xm.sunxingzheapp.response.bean.ResponseVersion;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.File;

public class AboutOurSelfActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_text) TextView tvText;
    @BindView(R.id.cl_gzh) CustomLayout2 clGzh;
    @BindView(R.id.cl_check_app) CustomLayout clCheckApp;
    @BindView(R.id.cl_connect_us) CustomLayout clConnectUs;
    @BindView(R.id.cl_comment) CustomLayout clComment;

    /**
     * Holds the most recent parsed version reply; each check replaces it.
     */
    ResponseVersion bean;
    private UpDataDialog mydialog;
    /**
     * Holds the update details parsed from bean.version_info; the download button in showBuilder
     * reads t.url and t.is_force_update, so t must be set before that dialog opens.
     */
    ResponseVersion.T t;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutourself);
    }

    @Override
    public void initView() {
        // Fills the @BindView fields; they stay null until this runs, and any earlier use of them
        // throws.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("关于我们");
        clCheckApp.setText2(Tools.getVersion());
        // The same version string appears twice: plain in the row, and with a "V" prefix in the
        // header text.
        tvText.setText("V"+Tools.getVersion());
        clConnectUs.setText2(MyAppcation.getMyAppcation().getServiceel());
        clGzh.setText2(MyAppcation.getMyAppcation().getAppVxMane());

    }



    @Override
    public void initEvent() {
        // clGzh gets no listener; only these three rows respond to taps.
        clCheckApp.setOnClickListener(this);
        clConnectUs.setOnClickListener(this);
        clComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()){
            case R.id.cl_connect_us:
                PhoneDialog phoneDialog=new PhoneDialog(this);
               phoneDialog.show();
                break;
            case R.id.cl_check_app:
                // The progress dialog opened here is dismissed in both the success callback and
                // the error callback.
                promptDialog.show();
                RequestVersion requestBean=new RequestVersion();
                requestBean.app_version_number= Tools.getVersionCode();
                requestBean.phone_model=Tools.getMODEL();
                MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                         bean= JSON.parseObject(response,ResponseVersion.class);
                        // Only the value 1 leads to the update path; any other value shows the
                        // up-to-date message.
                        if(bean.is_version_update==1){
                            t= JSON.parseObject(bean.version_info,ResponseVersion.T.class);
                            // APK_NAME is a static field of UpdataAppClass, so every user of that
                            // class sees this value; e.g. show version "2.1.0" gives
                            // "yibuyongche_2.1.0", and the file checked below is
                            // "yibuyongche_2.1.0.apk".
                            UpdataAppClass.APK_NAME="yibuyongche_"+t.app_show_version_number;
                            // Whether this file exists decides between offering a download and
                            // installing the copy already on disk.
                            File file= new File(MyAppcation.getMyAppcation().getExternalFilesDir("myapk")+"/",UpdataAppClass.APK_NAME+".apk");
                              if(!file.exists()){
                                  if(t.is_force_update==1){
                                      showBuilder("有新版本","文件大小:"+t.app_file_size+"\n"+t.app_version_description,1);
                                  }else{
                                      showBuilder("有新版本","文件大小:"+t.app_file_size+"\n"+t.app_version_description,1);
                                  }
                              }else{
                                  if(t.is_force_update==1){
                                      // The APK is already downloaded, so the update is handed
                                      // straight to UpdataAppClass.update and nothing is fetched
                                      // again.
                                      UpdataAppClass.getUpdataAppClass().update(AboutOurSelfActivity.this, false);

                                  }else{
                                      UpdataAppClass.getUpdataAppClass().update(AboutOurSelfActivity.this, false);

                                  }
                              }
                        }else {
                            Tools.showMessage("已是最新版本");
                        }

                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
                break;
            case R.id.cl_comment:

                break;

        }
    }

    /**
     * Builds an UpDataDialog that the back button can cancel but a touch outside cannot. The right
     * button downloads t.url and passes whether the update is forced; both buttons dismiss the
     * dialog. The flag goes to the dialog constructor unchanged.
     */
    protected void showBuilder(String title, String message, int flag) {
        mydialog=new UpDataDialog(this,title,message,flag);
        mydialog.setCancelable(true);
        mydialog.setCanceledOnTouchOutside(false);

        mydialog.setDialogInterFace("取消", "下载", new DialogInterFace() {
            @Override
            public void right(int flag, Object data) {
                // Both handler callbacks are empty, so progress messages and errors are not shown
                // by this screen.
                UpdataAppClass.getUpdataAppClass().downFile(t.url, AboutOurSelfActivity.this, new UpdataAppClass.HandlerInterFace() {
                    @Override
                    public void run(Message msg) {

                    }

                    @Override
                    public void errorOrCacle() {

                    }
                },t.is_force_update==1);
                mydialog.dismiss();
            }

            @Override
            public void left(int flag, Object data) {
                mydialog.dismiss();
            }
        }) .show();
    }

}
