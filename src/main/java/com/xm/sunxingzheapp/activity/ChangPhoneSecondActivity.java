/*
 * Second step of the number change. It receives the new number in the "phone" extra and displays
 * it, then starts a 60 second countdown at once. As soon as the grid input is complete, it sends
 * the number and the entered code as a reset request. On success it updates the cached user record
 * and the "save_phone" preference, notifies MainLeftFragment, sets RESULT_OK, opens the third page
 * and finishes. On failure it clears the grid. The tip text resends the code only after the
 * countdown has ended, which isOnclick tracks.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.fragment.MainLeftFragment;
import com.xm.sunxingzheapp.gridpasswordview.OnPasswordChangedListener;
import com.xm.sunxingzheapp.gridpasswordview.ValidateView;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestResetUserPhone;
import com.xm.sunxingzheapp.request.bean.RequestSendSms;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.TimeUtil;

public class ChangPhoneSecondActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.vv_pswView)
    ValidateView vvPswView;
    @BindView(R.id.tv_tip_time)
    TextView tvTipTime;
    /**
     * false while a countdown runs; set true only by timeFinish and reset by the click handler.
     */
    private boolean isOnclick;
    private String phone;
    private TimeUtil task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone_second);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("更换手机号");
        phone = getIntent().getStringExtra("phone");
        tvPhone.setText("验证码已发至手机 " + phone);

        // Starts false because the countdown below begins straight away.
        isOnclick = false;

        vvPswView.setOnPasswordChangedListener(new OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                RequestResetUserPhone mRequestResetUserPhone = new RequestResetUserPhone();
                mRequestResetUserPhone.user_phone = phone;
                mRequestResetUserPhone.code = psw;
                promptDialog.show();
                MyAppcation.getMyAppcation().getPostData(ChangPhoneSecondActivity.this, mRequestResetUserPhone, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                        bean.user_phone = phone;
                        MyAppcation.getMyAppcation().saveUserBean(bean);
                        Helper_SharedPreferences.setStrSp("save_phone", phone);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 3);
                        // RESULT_OK lets a caller that started this page for a result close itself
                        // too, as the first page's onActivityResult does.
                        intent = getIntent();
                        setResult(RESULT_OK, intent);
                        Intent intentNext = new Intent(ChangPhoneSecondActivity.this, ChangPhoneThirdActivity.class);
                        intentNext.putExtra("phone", phone);
                        startActivity(intentNext);
                        finish();

                    }
                }, new DisssmissInterFace() {

                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                        // Clearing the grid lets the user type a new code, and filling it again
                        // triggers another request.
                        vvPswView.clearPassword();

                    }
                });
            }
        });
        // Runs for 60000 ms with a tick each 1000 ms, the same as on the first page.
        task = new TimeUtil(60000, 1000);
        TimeUtil.TimeListener timeListener = new TimeUtil.TimeListener() {
            @Override
            public void timeOnTick(long time) {
                // A tick of 30000 reads "30秒后重新获取".
                tvTipTime.setText((time / 1000) + "秒后重新获取");
            }

            @Override
            public void timeFinish() {
                tvTipTime.setText("获取验证码");
                tvTipTime.setTextColor(ContextCompat.getColor(ChangPhoneSecondActivity.this, R.color.orange_text_color));
                // The orange colour and the flag turn the tip into an active resend link.
                isOnclick = true;
            }
        };
        task.setTimeListener(timeListener);
        task.start();
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Precondition: initData must have run, since task is created there and is not
        // null-checked.
        task.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.tv_tip_time)
    public void onViewClicked() {
        // Clicks during the countdown do nothing. After it a click asks for a new code (type 4, as
        // the first page does). The flag is reset before restarting, so a double tap sends one
        // request and starts only one countdown.
        if (isOnclick) {
            isOnclick = false;
            tvTipTime.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            RequestSendSms requestSendSms = new RequestSendSms();
            requestSendSms.phone = phone;
            requestSendSms.type = 4;
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this, requestSendSms, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
            // The countdown restarts right away, without waiting for the server's answer.
            task.start();
        }
    }

}
