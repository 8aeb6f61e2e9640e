/*
 * Lets the user change the account phone number on a single page. A valid number unlocks a
 * send-code request, which disables the resend text and runs a 60 second countdown on success.
 * Input changes from both fields are combined to switch the submit button's style. Submitting
 * sends the number and code together. On success the cached user record and the saved phone
 * preference are updated, MainLeftFragment is notified, and the third page opens while this one
 * finishes.
 */
package com.xm.sunxingzheapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.fragment.MainLeftFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestResetUserPhone;
import com.xm.sunxingzheapp.request.bean.RequestSendSms;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 修改手机号第一页
 */

public class ChangPhoneFirstActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_getyanzhengma)
    TextView tvGetyanzhengma;
    @BindView(R.id.cet_yanzhengma)
    ClearEditText cetYanzhengma;
    /**
     * Shared by the timer listener, which cancels it at the end, the send-code success path, which
     * starts it, and onDestroy.
     */
    private TimeUtil task;
    private static final int CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone_first);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // task is null if the activity is destroyed before initData runs.
        if (task != null) {
            task.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        setMyTitle("更换手机号");
        //验证码倒计时，结束后获取按钮恢复可点击
        task = new TimeUtil(60000, 1000);
        TimeUtil.TimeListener timeListener = new TimeUtil.TimeListener() {
            @Override
            public void timeOnTick(long time) {
                // Ticks appear to carry milliseconds left, so 59000 shows "59秒".
                tvGetyanzhengma.setText((time / 1000) + "秒");
            }

            @Override
            public void timeFinish() {
                tvGetyanzhengma.setText("重新获取");
                tvGetyanzhengma.setClickable(true);
                // Cancelling here ends the run, so the next successful send can start it from 60
                // seconds again.
                task.cancel();
            }
        };
        task.setTimeListener(timeListener);

    }

    @Override
    @SuppressLint({"CheckResult"})
    public void initEvent() {
        //手机号和验证码都有效时才切换按钮样式
        Observable<Boolean> phone = RxTextView.textChangeEvents(etPhone).skip(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) {

                        // Both checks read the field directly and ignore the event; both must pass
                        // to emit true.
                        return StringTools.isPhone(etPhone.getText().toString()) && !TextUtils.isEmpty(etPhone.getText().toString());
                    }
                });
        Observable<Boolean> securityCode = RxTextView.textChangeEvents(cetYanzhengma).skip(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull TextViewTextChangeEvent textViewTextChangeEvent) {
                        // Only emptiness is tested; any single character counts as a code.
                        return !TextUtils.isEmpty(cetYanzhengma.getText().toString());
                    }
                });

        // combineLatest emits nothing until both streams have emitted once. Because skip(1) drops
        // the current-text event each stream sends on subscribe, the button keeps its initial
        // style until the user has typed in both fields. After that, every edit in either field
        // re-evaluates the pair, e.g. a valid phone plus one code character gives true.
        Observable.combineLatest(phone, securityCode, new BiFunction<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(@NonNull Boolean aBoolean, @NonNull Boolean aBoolean2) throws Exception {
                return aBoolean && aBoolean2;
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        setButtonBg(aBoolean);
                    }
                });
    }

    /**
     * 根据输入是否有效设置完成按钮的样式
     *
     * @param isNext
     */
    private void setButtonBg(boolean isNext) {
        // true gives the highlighted background with white text, false the plain one with black
        // text.
        if (isNext) {
            tvGetCode.setBackgroundResource(R.drawable.onclickbackground1);
            tvGetCode.setTextColor(ContextCompat.getColor(this, R.color.white_text_color));
        } else {
            tvGetCode.setBackgroundResource(R.drawable.getphonecode);
            tvGetCode.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this page when any activity started for a result returns RESULT_OK; other result
        // codes leave it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_getyanzhengma})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                changeBindPhoneNumber();
                break;
            case R.id.tv_getyanzhengma:
                sendSmsVerifcationCodeRequest();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsVerifcationCodeRequest() {
        // The untrimmed text must pass isPhone; otherwise only a toast appears and no request is
        // sent.
        if (StringTools.isPhone(etPhone.getText().toString())) {
            RequestSendSms requestSendSms = new RequestSendSms();
            requestSendSms.phone = etPhone.getText().toString();
            // Type 4 is the same value the second page sends when the user asks for another code.
            requestSendSms.type = 4;
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this, requestSendSms, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    // The text is locked only after the server answers, so a failed request leaves
                    // it tappable for a retry.
                    tvGetyanzhengma.setClickable(false);
                    tvGetyanzhengma.setBackgroundResource(R.drawable.myborder4);
                    task.start();
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    // On failure only the dialog closes; the countdown is not started.
                    promptDialog.dismiss();
                }
            });

        } else {
            Tools.showMessage("请输入正确的手机号码");
        }
    }

    /**
     * 变更绑定的手机号码
     */
    private void changeBindPhoneNumber() {
        RequestResetUserPhone mRequestResetUserPhone = new RequestResetUserPhone();
        // Both values are trimmed, unlike the send-code request, and are sent without any local
        // validity check.
        mRequestResetUserPhone.user_phone = etPhone.getText().toString().trim();
        mRequestResetUserPhone.code = cetYanzhengma.getText().toString().trim();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, mRequestResetUserPhone, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The new number is written into the bean from getUserBean, which is then saved,
                // and is also stored under "save_phone" before the fragment is told about change
                // 3.
                ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                bean.user_phone = etPhone.getText().toString().trim();
                MyAppcation.getMyAppcation().saveUserBean(bean);
                Helper_SharedPreferences.setStrSp("save_phone", etPhone.getText().toString().trim());
                MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 3);
                // The third page gets the trimmed number to display, and this page finishes so
                // Back does not return to it.
                Intent intentNext = new Intent(ChangPhoneFirstActivity.this, ChangPhoneThirdActivity.class);
                intentNext.putExtra("phone", etPhone.getText().toString().trim());
                startActivity(intentNext);
                finish();

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
