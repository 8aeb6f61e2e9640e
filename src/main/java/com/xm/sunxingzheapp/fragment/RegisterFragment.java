/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS code, types the code, a
 * password and an optional invite code, ticks the agreement box and taps register. Asking for a
 * code posts a request and, on success, starts a countdown that locks the code button until it
 * finishes. Tapping register runs annotation-based checks on the three required fields; only when
 * they pass is the register request built, posted, and on success the returned user is saved and a
 * guide screen opens with the task cleared. The agreement state in flag and the countdown state in
 * isCanBuild are shared by the click handler, the text watchers and the timer callbacks, which
 * together decide how the code and register buttons look. Views must be bound in onCreateView
 * before initData runs, because initData attaches listeners to them.
 */
package com.xm.sunxingzheapp.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.NewUserGuideActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.dialog.LoadingDialog;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myannotation.MyPassword;
import com.xm.sunxingzheapp.myannotation.Phone;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestRegister;
import com.xm.sunxingzheapp.request.bean.RequestSendSms;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

public class RegisterFragment extends Fragment implements Validator.ValidationListener {
    /**
     * Order sets which field is checked first (phone, then code, then password), and each rule's
     * sequence sets the rule order within a field, so the first failure the user sees is the
     * earliest rule on the earliest field.
     */
    @Order(1)
    @NotEmpty(message = "手机号不能为空", sequence = 1)
    @Phone(sequence = 2)
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @Order(2)
    @NotEmpty(message = "验证码不能为空", sequence = 1)
    @Length(min = 4, max = 6, sequence = 2, message = "你的验证码长度不对")
    @BindView(R.id.et_yanzhengma)
    ClearEditText etYanzhengma;
    @Order(3)
    @NotEmpty(message = "密码不能为空", sequence = 1)
    @Length(min = 6, max = 16, sequence = 2, message = "密码输入为6到16位")
    @MyPassword(sequence = 3)
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_yanzhengma)
    TextView tvYanzhengma;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_isvisable)
    ImageView ivIsvisable;
    @BindView(R.id.et_invite)
    ClearEditText etInvite;
    /**
     * True while the user-agreement checkbox is ticked; it gates both registration and the
     * highlighted register background.
     */
    private boolean flag;
    /**
     * Tracks whether the password is currently shown in plain text; each eye-icon tap flips it.
     */
    private boolean isVisible;
    private Validator validator;
    /**
     * Host callback for switching to the login view; it stays null until setmLoginAndRegist is
     * called, and then login taps do nothing.
     */
    private LoginActivity.LoginAndRegist mLoginAndRegist;
    public LoadingDialog promptDialog;

    TimeUtil mTask;
    /**
     * False once the countdown has ticked and true again after it finishes, so the phone watcher
     * does not re-highlight the code button while a countdown is running.
     */
    private boolean isCanBuild = true;
    Intent intent;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, null);
        promptDialog = new LoadingDialog(getActivity());
        unbinder = ButterKnife.bind(this, view);
        /**
         * 用来注册自定义的注解
         */
        Validator.registerAnnotation(Phone.class);
        Validator.registerAnnotation(MyPassword.class);
        // The Validator reads this fragment's annotated fields, so it is created after Phone and
        // MyPassword are registered; otherwise those rules would not be recognised.
        validator = new Validator(this);
        // In IMMEDIATE mode validation stops at the first failing rule, which is why
        // onValidationFailed only needs the first error.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);
        initData();
        return view;
    }

    private void initData() {
        mTask = new TimeUtil(60 * 1000, 1000);//验证码60秒倒计时，每秒回调一次
        TimeUtil.TimeListener timeListener = new TimeUtil.TimeListener() {//实现时间监听接口
            @Override
            public void timeOnTick(long millisUntilFinished) {
                // Set on each tick rather than at start, so the lock takes effect from the first
                // tick onward.
                isCanBuild = false;
                tvYanzhengma.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void timeFinish() {
                tvYanzhengma.setClickable(true);
                isCanBuild = true;
                // After the countdown, the button looks active again only if the phone field holds
                // exactly 11 characters; otherwise it stays grey but is still clickable, and the
                // click handler checks the number itself.
                if (etPhone.getText().toString().length() == 11) {
                    tvYanzhengma.setBackgroundResource(R.drawable.longin_register_getcode_bg);
                    tvYanzhengma.setText("重新获取");
                    tvYanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                } else {
                    tvYanzhengma.setBackgroundResource(R.drawable.longin_register_bg);
                    tvYanzhengma.setText("重新获取");
                    tvYanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text_color));
                }
                mTask.cancel();
            }
        };
        mTask.setTimeListener(timeListener);
        // Starts grey, since the phone field is empty at this point.
        tvYanzhengma.setBackgroundResource(R.drawable.longin_register_bg);
        // Shared by the code and password fields, which only affect the register button; the phone
        // field gets its own watcher because it also drives the code button.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBg();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etYanzhengma.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBg();
                // Example: typing the 11th digit while a countdown shows 42 seconds keeps the
                // button grey, because isCanBuild is false; after the countdown finishes, the 11th
                // digit turns it active.
                if (etPhone.getText().toString().length() == 11 && isCanBuild) {
                    tvYanzhengma.setBackgroundResource(R.drawable.longin_register_getcode_bg);
                    tvYanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                } else {
                    tvYanzhengma.setBackgroundResource(R.drawable.longin_register_bg);
                    tvYanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void setBg() {
        // Highlighted only when the agreement is ticked and the code, password and phone are all
        // non-blank after trimming; the invite code is optional and plays no part.
        if ((flag) && !"".equals(etYanzhengma.getText().toString().trim()) && !"".equals(etPassword.getText().toString().trim()) && !"".equals(etPhone.getText().toString().trim())) {
            tvRegist.setBackgroundResource(R.drawable.login_btn_startting_bg);
        } else {
            tvRegist.setBackgroundResource(R.drawable.login_btn_select_bg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown here keeps tick and finish callbacks from touching views after
        // unbind clears the bound fields.
        if (mTask != null) {
            mTask.cancel();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.tv_login, R.id.tv_yanzhengma, R.id.tv_regist, R.id.iv_isvisable, R.id.iv_img, R.id.tv_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                // Toggling the checkbox updates its icon and re-evaluates the register button,
                // since flag is one of setBg's conditions.
                flag = !flag;
                setImg();
                setBg();
                break;
            case R.id.tv_login:
                if (mLoginAndRegist != null) {
                    mLoginAndRegist.login();
                }
                break;
            case R.id.tv_regist:
                // Validation runs only after the agreement is accepted; its result arrives through
                // onValidationSucceeded or onValidationFailed.
                if (flag) {
                    validator.validate();
                } else {
                    Tools.showMessage("请先阅读并同意《星途用户协议》");
                }
                break;
            case R.id.iv_isvisable:
                isVisible = !isVisible;
                if (isVisible) {
                    ivIsvisable.setImageResource(R.mipmap.login_icon_openeyes_w);
                    // Showing the password switches to a visible-password input type; the other
                    // branch restores the text-class masked type so the characters are hidden
                    // again.
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivIsvisable.setImageResource(R.mipmap.login_icon_closeeyes_w);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_yanzhengma:
                // The number is checked before any request is made, so an invalid phone never
                // reaches the server.
                if (StringTools.isPhone(etPhone.getText().toString())) {
                    RequestSendSms requestBean = new RequestSendSms();
                    requestBean.phone = etPhone.getText().toString();
                    // The code request is sent with type 1.
                    requestBean.type = 1;
                    promptDialog.show();
                    MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                        @Override
                        public void onResponse(String response) {
                            promptDialog.dismiss();
                            // Only a successful response locks the button and starts the
                            // countdown; on error the dialog just closes and the user can tap
                            // again at once.
                            tvYanzhengma.setClickable(false);
                            tvYanzhengma.setBackgroundResource(R.drawable.longin_register_bg);
                            tvYanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text_color));
                            mTask.start();

                        }
                    }, new DisssmissInterFace() {
                        @Override
                        public void putError(VolleyError error) {
                            promptDialog.dismiss();
                        }
                    });
                } else {
                    Tools.showMessage("输入的手机号不正确,请重新输入");
                }
                break;
            case R.id.tv_url:
                // Opens the agreement page in a separate screen, passing its address and title as
                // extras.
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", Constants.USER_AGREEMENT);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
        }

    }

    private void setImg() {
        if (flag) {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_selected);
        } else {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_normal);
        }
    }

    @Override
    public void onValidationSucceeded() {
        RequestRegister requestBean = new RequestRegister();
        requestBean.jpush_id = MyAppcation.getMyAppcation().getJpushId();
        requestBean.phone = etPhone.getText().toString();
        // The password is never sent as typed; it goes through Des4.encode first.
        requestBean.password = Des4.encode(etPassword.getText().toString());
        requestBean.code = etYanzhengma.getText().toString();
        requestBean.phone_model = Tools.getMODEL();
        requestBean.phone_system_version = Tools.getSYSTEM_MODEL();
        String latitude = Helper_SharedPreferences.getStrSp("latitude");
        String longitude = Helper_SharedPreferences.getStrSp("longitude");
        // Coordinates stored in shared preferences are sent only when present, so an empty value
        // leaves the request field unset.
        if (!TextUtils.isEmpty(latitude)) {
            requestBean.latitude = latitude;
        }
        if (!TextUtils.isEmpty(longitude)) {
            requestBean.longitude = longitude;
        }
        // The device ID is read only when phone-state permission is granted; any exception is
        // logged and registration goes ahead without it.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) MyAppcation.getMyAppcation().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String szImei = telephonyManager.getDeviceId();
                requestBean.device_str = szImei;
            }
        } catch (Exception e) {
            MyException.printStackTrace(e);
        }
        // An empty invite box leaves invite_code unset instead of sending an empty string.
        if (!etInvite.getText().toString().equals("")) {
            requestBean.invite_code = etInvite.getText().toString();
        }
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The response is parsed into a user bean and saved before navigating, so the
                // guide screen can rely on the stored user.
                ResponseUserBean bean = JSON.parseObject(response, ResponseUserBean.class);
                MyAppcation.getMyAppcation().saveUserBean(bean);
                intent = new Intent(MyAppcation.getMyAppcation(), NewUserGuideActivity.class);
                // NEW_TASK with CLEAR_TASK removes the login and register screens from the back
                // stack, so Back from the guide does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isFrom", 1);
                startActivity(intent);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On failure only the loading dialog closes; the form keeps its contents so the
                // user can retry.
                promptDialog.dismiss();

            }
        });
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Takes the message of the first failed rule on the first failing field; with IMMEDIATE
        // mode that is the single error reported.
        String  message = errors.get(0).getFailedRules().get(0).getMessage(getActivity());
        Tools.showMessage(message);
    }

    /**
     * The host activity must call this for the login link to switch views.
     */
    public void setmLoginAndRegist(LoginActivity.LoginAndRegist mLoginAndRegist) {
        this.mLoginAndRegist = mLoginAndRegist;
    }
}
