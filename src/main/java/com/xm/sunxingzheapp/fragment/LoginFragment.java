/*
 * Shows the login form: a phone field prefilled from shared preferences, a password field, and
 * links to password recovery and registration. Tapping login runs a Saripaar validator driven by
 * the field annotations. On success the form becomes a login request sent through the application
 * object, and the reply is stored as the user before the main screen replaces this task. A shared
 * text watcher swaps the login button background as the fields fill or empty. The ButterKnife
 * binding made in onCreateView is released in onDestroyView, so the view fields are usable only
 * between the two.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ForGetPasswordActivity;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.dialog.LoadingDialog;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myannotation.Phone;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestLogin;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

public class LoginFragment extends Fragment implements Validator.ValidationListener {
    /**
     * Shared-preferences key for the last phone number used to log in. It is read to prefill
     * etPhone and written only after a successful login response.
     */
    public static final String SAVE_PHONE = "save_phone";
    /**
     * The empty check runs first (sequence 1) and the custom Phone rule second (sequence 2).
     * Order(1) puts this field ahead of the password, so its error is reported first.
     */
    @BindView(R.id.et_phone)
    @Phone(sequence = 2)
    @NotEmpty(message = "手机号不能为空", sequence = 1)
    @Order(1)
    ClearEditText etPhone;
    /**
     * The sequence puts the empty check before the length check. An empty password reports the
     * empty message, while a 5-character one reports the 6-to-16 message.
     */
    @BindView(R.id.et_password)
    @NotEmpty(message = "密码不能为空", sequence = 1)
    @Order(2)
    @Length(min = 6, max = 16, message = "密码输入为6到16位", sequence = 2)
    ClearEditText etPassword;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    Unbinder unbinder;
    /**
     * Set by the hosting activity. It may stay null, and then the register link does nothing.
     */
    private LoginActivity.LoginAndRegist mLoginAndRegist;
    private Validator validator;
    Intent intent;
    public LoadingDialog promptDialog;


    public void setmLoginAndRegist(LoginActivity.LoginAndRegist mLoginAndRegist) {
        this.mLoginAndRegist = mLoginAndRegist;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        promptDialog = new LoadingDialog(getActivity());
        unbinder = ButterKnife.bind(this, view);
        etPhone.setText(Helper_SharedPreferences.getStrSp(SAVE_PHONE));
        // The custom Phone annotation must be registered before the Validator is built, so its
        // rule is applied to etPhone.
        Validator.registerAnnotation(Phone.class);
        validator = new Validator(this);
        // IMMEDIATE mode stops at the first failing rule instead of collecting every error.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);
        initData();
        return view;
    }

    private void initData() {
        // One watcher is shared by both fields, so an edit in either re-evaluates the button
        // background.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBg();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etPhone.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);

    }

    /**
     * The button keeps login_btn_select_bg while either field is empty and gets
     * login_btn_startting_bg once both hold text. For example, a filled phone with an empty
     * password keeps the select background.
     */
    private void setBg() {
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
            tvLogin.setBackgroundResource(R.drawable.login_btn_select_bg);
        } else {
            tvLogin.setBackgroundResource(R.drawable.login_btn_startting_bg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_forget, R.id.tv_login, R.id.tv_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                intent = new Intent(MyAppcation.getMyAppcation(), ForGetPasswordActivity.class);
                startActivity(intent);
                break;
            //登录
            case R.id.tv_login:
                // This only starts validation. The request is sent from onValidationSucceeded, and
                // a failure is shown by onValidationFailed.
                validator.validate();
                break;
            case R.id.tv_regist:
                if (mLoginAndRegist != null) {
                    mLoginAndRegist.regist();
                }
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        RequestLogin requestBean = new RequestLogin();
        requestBean.jpush_id = MyAppcation.getMyAppcation().getJpushId();
        // Only the password goes through Des4.encode; the phone is sent as typed.
        requestBean.password = Des4.encode(etPassword.getText().toString());
        requestBean.phone = etPhone.getText().toString();
        requestBean.phone_model = Tools.getMODEL();
        requestBean.phone_system_version = Tools.getSYSTEM_MODEL();
        // Reading the device id can throw, for example without the phone-state permission. The
        // request then goes without device_str instead of aborting the login.
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) MyAppcation.getMyAppcation().getSystemService(Context.TELEPHONY_SERVICE);
            String szImei = TelephonyMgr.getDeviceId();
            requestBean.device_str = szImei;
        } catch (Exception e) {
            MyException.printStackTrace(e);
        }
        // Any stored user is cleared before the request, so a failed login leaves no earlier user
        // saved.
        MyAppcation.getMyAppcation().clearUserBean();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserBean bean = JSON.parseObject(response, ResponseUserBean.class);
                MyAppcation.getMyAppcation().saveUserBean(bean);
                intent = new Intent(MyAppcation.getMyAppcation(), MainActivityCopy.class);
                // NEW_TASK with CLEAR_TASK makes the main screen the task root, so pressing back
                // does not return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The phone is saved for prefill only here, after the response has been parsed and
                // stored.
                Helper_SharedPreferences.setStrSp(SAVE_PHONE, etPhone.getText().toString());
                startActivity(intent);
                getActivity().finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On a request error only the dialog is dismissed. The form keeps its input, and
                // no user is saved because of the earlier clear.
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first failed rule of the first error is shown. In IMMEDIATE mode that is the
        // first failure found.
        Rule<?> failedRule = errors.get(0).getFailedRules().get(0);
        String message = failedRule.getMessage(getActivity());
        Tools.showMessage(message);
    }

}
