/*
 * Second step of password recovery: it takes the phone and SMS code passed in through setPhone and
 * setYanzhengma and checks the new password. The checks run in two stages, Saripaar annotations
 * first and then manual checks in onValidationSucceeded. It then posts a reset request with the
 * password encoded by Des4.encode. Clicking Next starts validation, and Saripaar calls back either
 * onValidationSucceeded or onValidationFailed. A successful reset finishes the host activity.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.myannotation.MyPassword;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestResetUserPassword;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

/**
 * 忘记密码2 设置密码
 */
public class ForGetPasswordFragment2 extends BaseFragment implements View.OnClickListener, Validator.ValidationListener {
    Unbinder unbinder;
    /**
     * Saripaar runs these rules in sequence order: not empty, then 6 to 16 characters, then the
     * custom MyPassword rule. etPassword2 has no annotations, and the match between the two fields
     * is checked by hand later.
     */
    @Length(min = 6, max = 16,
            message = "密码输入为6到16位", sequence = 2)
    @NotEmpty(message = "密码不能为空", sequence = 1)
    @Order(2)
    @BindView(R.id.et_password1)
    @com.xm.sunxingzheapp.myannotation.MyPassword(sequence = 3)
    ClearEditText etPassword1;
    @BindView(R.id.et_password2)
    ClearEditText etPassword2;
    @BindView(R.id.tv_Next)
    TextView tvNext;
    private String phone;

    public String getYanzhengma() {
        return yanzhengma;
    }

    public void setYanzhengma(String yanzhengma) {
        this.yanzhengma = yanzhengma;
    }

    private String yanzhengma;
    private Validator validator;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_forgetpassword2, null);
        unbinder = ButterKnife.bind(this, view);
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        // The custom MyPassword annotation is registered before the Validator is built, so the
        // rule on etPassword1 is recognised.
        Validator.registerAnnotation(MyPassword.class);
        validator = new Validator(this);
        // IMMEDIATE mode stops at the first failing rule, so onValidationFailed gets that single
        // failure.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);
        return view;
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_Next)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Next:
                validator.validate();
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onValidationSucceeded() {
        // Runs after the annotations pass. It checks the minimum length again, then that both
        // fields match, then that the password holds only letters and digits; the first failure
        // shows its toast and nothing is sent.
        if (!StringTools.isLength(etPassword1.getText().toString(), 6)) {
            Tools.showMessage("密码至少为6位");
        } else if (!etPassword1.getText().toString().equals(etPassword2.getText().toString())) {
            Tools.showMessage("两次输入密码不同");
        } else if (!StringTools.isLetterOrDigit(etPassword1.getText().toString())) {
            Tools.showMessage("输入密码仅为字母和数字");
        } else {
            RequestResetUserPassword requestBean = new RequestResetUserPassword();
            requestBean.phone = phone;
            requestBean.code = yanzhengma;
            // Only the encoded form of the password is sent. phone and code come from the setters
            // called by the previous step.
            requestBean.password = Des4.encode(etPassword1.getText().toString());
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {

                @Override
                public void onResponse(String response) {
                    // A successful reset closes the whole host activity, not just this fragment.
                    getActivity().finish();
                    promptDialog.dismiss();
                }
            }, new DisssmissInterFace() {

                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first failed rule of the first error is shown, as a toast using the message
        // from the annotation.
        Rule r = errors.get(0).getFailedRules().get(0);
        String message = r.getMessage(getActivity());
        Tools.showMessage(message);
    }
}
