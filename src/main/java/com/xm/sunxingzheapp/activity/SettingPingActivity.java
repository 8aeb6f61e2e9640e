/*
 * Lets a logged-in user reset their PIN. The masked phone number is shown, and a tap on the code
 * label asks the server to send an SMS code and starts a 60-second countdown that keeps the label
 * unclickable. The confirm button checks the inputs before posting the encoded PIN together with
 * the code. The countdown object is created in initData only when a user is stored, and both the
 * send handler and onDestroy use it. The base class's request dialog is shown before each POST and
 * dismissed in both the response and error callbacks.
 */
package com.xm.sunxingzheapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestResetUserPin;
import com.xm.sunxingzheapp.request.bean.RequestSendSmsVerifcationCode;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 重置PIN码
 */
public class SettingPingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_phone)
    TextView tvPhone; //展示电话
    @BindView(R.id.cet_yanzhengma)
    ClearEditText cetYanzhengma; //验证码
    @BindView(R.id.tv_getyanzhengma)
    TextView tvGetyanzhengma; //获取验证码
    @BindView(R.id.cet_mima)
    ClearEditText cetMima;  //密码
    @BindView(R.id.cet_mima2)
    ClearEditText cetMima2; //再次输入密码
    @BindView(R.id.tv_queren)
    TextView tvQueren;
    /**
     * Countdown for the resend label; it stays null when initData sends the user to login instead.
     */
    private TimeUtil task;
    private static final String TAG = "SettingPingActivity";


    /**
     * Message 111 carries a code string in obj, which is written into the verification code field.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    String code = (String) msg.obj;
                    cetYanzhengma.setText(code);

                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_ping_setting);

    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        setMyTitle("重置PIN码");
        // Without a stored user there is no phone to show, so the screen opens login and closes
        // itself.
        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
        if (bean == null) {
            startActivity(new Intent(MyAppcation.getMyAppcation(), LoginActivity.class));
            finish();
        } else {
            String user_phone = bean.user_phone + "";
            // Needs a phone string of at least 11 characters, otherwise substring throws; for
            // example 13812345678 is shown as 138****5678.
            user_phone = user_phone.substring(0, 3) + "****" + user_phone.substring(7, 11);
            tvPhone.setText("验证码将会发送至手机  " + user_phone);
            task=new TimeUtil(60000, 1000);
            TimeUtil.TimeListener timeListener = new TimeUtil.TimeListener() {
                @Override
                public void timeOnTick(long millisUntilFinished) {
                    // Each tick shows whole seconds left; for example 59000 ms shows 59秒.
                    tvGetyanzhengma.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void timeFinish() {
                    tvGetyanzhengma.setText("重新获取");
                    // Re-enables the label that the send response disabled, so a new code can be
                    // requested.
                    tvGetyanzhengma.setClickable(true);
                    task.cancel();

                }
            };
            task.setTimeListener(timeListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // task is null when initData went to login, so it is only cancelled if it was created.
        if(null!=task){
            task.cancel();
        }
    }

    @Override
    public void initEvent() {
        tvQueren.setOnClickListener(this);
        tvGetyanzhengma.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_getyanzhengma://获取验证码
                sendSmsVerifcationCodeRequest();
                break;
            case R.id.tv_queren://确认
                // Checks run in order: the PIN field, then both entries equal, then the code
                // length. The request is sent only when all three pass, and each failure shows its
                // own message.
                if(StringTools.isLength(cetMima)){
                    if(cetMima.getText().toString().equals(cetMima2.getText().toString())){
                        if(StringTools.isLength(cetYanzhengma.getText().toString(),4)){ //验证码验证
                            resetUserPinRequest();
                        }else {
                            Tools.showMessage("验证码为4到6位");
                        }
                    }else {
                        Tools.showMessage("两次输入不同");
                    }
                }else {
                    Tools.showMessage("PIN码必须为6位数字");
                }
                break;

                default:
                    break;

        }
    }


    private void resetUserPinRequest() {
        RequestResetUserPin requestBean=new RequestResetUserPin();
        // The PIN is passed through Des4.encode before sending, while the code goes as typed.
        requestBean.user_pin= Des4.encode(cetMima.getText().toString());
        requestBean.code=cetYanzhengma.getText().toString();

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();

                // Only the exact string "true" counts as success and closes the screen; any other
                // reply keeps the inputs for another try.
                if("true".equals(response)){
                    Tools.showMessage("修改成功");
                    SettingPingActivity.this.finish();
                }else {
                    Tools.showMessage("修改失败");

                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }


    /**
     * 发送验证码
     */
    private void sendSmsVerifcationCodeRequest() {
        RequestSendSmsVerifcationCode requestBean = new RequestSendSmsVerifcationCode();
         promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Any reply, whatever its content, starts the countdown. task was created in
                // initData, so this relies on that having run with a stored user.
                tvGetyanzhengma.setClickable(false);
                tvGetyanzhengma.setBackgroundResource(R.drawable.myborder4);
                task.start();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
