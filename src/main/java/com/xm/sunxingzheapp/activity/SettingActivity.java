/*
 * Settings screen that opens other screens for each tapped row, toggles fingerprint sign-in and
 * logs the user out. Fingerprint state lives in a shared-preferences string keyed by "finger_"
 * plus the user id. initData derives isOpenFinger and the switch icon from that string; enabling
 * stores the code the server returns after PIN entry, and disabling clears it. Logout posts a
 * request and, on success, clears the user and restarts at the main screen in a new task. The
 * intent field used by each case is inherited, not declared here.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestFingerCode;
import com.xm.sunxingzheapp.request.bean.RequestLogout;
import com.xm.sunxingzheapp.request.bean.RequestQuestion;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Tools;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_finger)
    ImageView ivFinger;
    @BindView(R.id.ll_finger_open)
    LinearLayout llFingerOpen;

    /**
     * Created in initView; it must exist before initData asks whether biometric prompts are
     * available.
     */
    BiometricPromptManager mManager;
    /**
     * True exactly when a non-empty finger code is stored for the current uid; it is kept in step
     * with the switch icon on every change.
     */
    private boolean isOpenFinger;

    /**
     * Startup configuration held by the application; its is_open_finger_code decides whether the
     * fingerprint row is shown.
     */
    ResponseStartApp startApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mManager = BiometricPromptManager.from(this);
    }

    @Override
    public void initData() {
        setMyTitle("设置");
        startApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        // Only the value 1 shows the row; 0 or any other value hides it.
        if (startApp.is_open_finger_code == 1) {
            llFingerOpen.setVisibility(View.VISIBLE);
        } else {
            llFingerOpen.setVisibility(View.GONE);
        }
        // If the device cannot show a biometric prompt, the stored code for this user is removed,
        // so the switch below shows off.
        if (!mManager.isBiometricPromptEnable()) {
            Helper_SharedPreferences.clearSharePref("finger_" + MyAppcation.getMyAppcation().getUid());
        }
        // A null or empty stored string both count as off.
        if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()))) {
            isOpenFinger = true;
        } else {
            isOpenFinger = false;
        }
        if (isOpenFinger) {
            ivFinger.setImageResource(R.mipmap.com_btn_on);
        } else {
            ivFinger.setImageResource(R.mipmap.com_btn_off);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * A single handler serves every listed id; views not listed here never reach it.
     */
    @OnClick({R.id.cl_comment, R.id.cl_invoice, R.id.cl_find, R.id.cl_change_phone, R.id.cl_login
            , R.id.iv_finger, R.id.cl_wenti, R.id.cl_falv, R.id.cl_car_guide, R.id.cl_jianyi
            , R.id.cl_about, R.id.cl_car_violation, R.id.tv_exit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_comment:
                //好评
                Tools.startPinjia();
                break;
            case R.id.cl_invoice:
                //发票
                intent = new Intent(MyAppcation.getMyAppcation(), InvoiceSeclectActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_find:
                // A null user bean means no one is logged in, so the login screen opens instead.
                if (MyAppcation.getMyAppcation().getUserBean() != null) {
                    intent = new Intent(MyAppcation.getMyAppcation(), SettingPingActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.cl_change_phone:
                //手机号
                intent = new Intent(MyAppcation.getMyAppcation(), ChangPhoneFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_login:
                //密码
                intent = new Intent(MyAppcation.getMyAppcation(), UpPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_finger:
                //指纹绑定或解绑
                if (!isOpenFinger) {
                    // With no biometric prompt available, the dialog's confirm action opens the
                    // system security settings in a new task.
                    if (!mManager.isBiometricPromptEnable()) {
                        TipDialog tipDialog = new TipDialog(SettingActivity.this, "温馨提示", "请先在系统中录入指纹", new MyDialogButton() {
                            @Override
                            public void setTitle(int flag, String str) {
                                Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                        tipDialog.show();
                        tipDialog.setRightStr("确认");
                    } else {
                        PasswordDialog mydialog = new PasswordDialog(SettingActivity.this, "身份验证");
                        // The right button passes the entered PIN as t. The switch turns on only
                        // later, if the finger-code request succeeds.
                        mydialog.setDialogInterFace("取消", new DialogInterFace() {
                            @Override
                            public void right(int flag, Object t) {
                                mydialog.dismiss();
                                getFingerCode(t.toString());
                            }

                            @Override
                            public void left(int flag, Object t) {
                                mydialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    // Turning fingerprint off is local only: no request is sent, and the stored
                    // code and flag are simply cleared.
                    TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(SettingActivity.this,
                            "关闭指纹识别", "关闭后将无法使用指纹识别，可通过PIN码进行验证", 3);
                    tipLeftRightDialog.show();
                    tipLeftRightDialog.setRight_str("继续使用");
                    tipLeftRightDialog.setLeft_str("关闭");
                    tipLeftRightDialog.setRightTextColor(R.color.orange_text_color);
                    tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {
                        @Override
                        public void right(int flag, Object t) {
                            tipLeftRightDialog.dismiss();
                        }

                        @Override
                        public void left(int flag, Object t) {
                            tipLeftRightDialog.dismiss();
                            ivFinger.setImageResource(R.mipmap.com_btn_off);
                            Helper_SharedPreferences.clearSharePref("finger_" + MyAppcation.getMyAppcation().getUid());
                            isOpenFinger = false;
                        }
                    });
                }
                break;
            case R.id.cl_wenti:
                //问题
                RequestQuestion mRequestQuestion = new RequestQuestion();
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // The string that getStr1 builds from the request bean follows "?" as the query of
                // the request's URL.
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "常见问题");
                startActivity(intent);
                break;
            case R.id.cl_falv:
                //法律
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // Unlike the other two web pages, this one is opened without the go_back_wab
                // extra.
                intent.putExtra("url", Constants.USER_AGREEMENT);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.cl_car_guide:
                //车辆指引
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", Constants.CAR_GUIDE_URL);
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "车辆指引");
                startActivity(intent);
                break;
            case R.id.cl_jianyi:
                //建议
                intent = new Intent(MyAppcation.getMyAppcation(), AppFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_about:
                //关于
                intent = new Intent(MyAppcation.getMyAppcation(), AboutOurSelfActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_car_violation:
                //查违章
                intent = new Intent(MyAppcation.getMyAppcation(), CarViolationAvtivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit:
                // Logout runs only from the dialog's confirm callback, never directly from the
                // tap.
                TipDialog tipDialog = new TipDialog(SettingActivity.this, "温馨提示",
                        "您确定退出登录吗?", new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String str) {
                        logoutRequest();
                    }
                });
                tipDialog.show();
                break;
        }
    }

    /**
     * On success it clears the stored user and starts the main screen with NEW_TASK and
     * CLEAR_TASK, so Back cannot return to this screen. On failure it only hides the progress
     * dialog, and the user stays logged in.
     */
    public void logoutRequest() {
        RequestLogout requestBean = new RequestLogout();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                MyAppcation.getMyAppcation().clearUserBean();
                intent = new Intent(MyAppcation.getMyAppcation(), MainActivityCopy.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    private void getFingerCode(String str) {
        RequestFingerCode requestFingerCode = new RequestFingerCode();
        // The PIN is passed through Des4.encode before it is sent.
        requestFingerCode.user_pin = Des4.encode(str);
        MyAppcation.getMyAppcation().getPostData(this, requestFingerCode, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The reply's finger_code is stored under the same per-uid key that initData
                // reads. The icon and flag change only here, so a failed request leaves the switch
                // off.
                JSONObject jo = JSON.parseObject(response);
                String fingerCode = jo.getString("finger_code");
                Helper_SharedPreferences.setStrSp("finger_" + MyAppcation.getMyAppcation().getUid(), fingerCode);
                ivFinger.setImageResource(R.mipmap.com_btn_on);
                isOpenFinger = true;
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // errors are ignored here
            }
        });
    }
}
