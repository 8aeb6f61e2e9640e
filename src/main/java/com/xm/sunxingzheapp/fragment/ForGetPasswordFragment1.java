/*
 * First step of password recovery: the user types a phone number, asks for an SMS code and submits
 * it for checking, and once the server accepts it, the phone and code go to the
 * ForGetPasswordInterFace given through setIn. After a successful send, a 60-second TimeUtil
 * countdown with one-second ticks keeps the get-code button unclickable. isCanBuild, cleared while
 * the countdown ticks, stops the phone field's text watcher from showing the active style during
 * the countdown. The button shows its active style whenever the phone field holds exactly 11
 * characters and no countdown is running.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.ForGetPasswordInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCheckCode;
import com.xm.sunxingzheapp.request.bean.RequestSendSms;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 忘记密码1 输入手机号
 */
public class ForGetPasswordFragment1 extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_yanzhengma)
    ClearEditText etYanzhengma;
    @BindView(R.id.tv_getyanzhengma)
    TextView tvGetyanzhengma;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Receives the phone and code after the server accepts the code. It is not null-checked, so
     * setIn must be called before that response arrives.
     */
    private ForGetPasswordInterFace in;
    private TimeUtil task;
    /**
     * False from the first countdown tick until the countdown finishes. The text watcher reads it
     * to keep the button in its inactive style.
     */
    private boolean isCanBuild = true;
    Unbinder unbinder;

    public void setIn(ForGetPasswordInterFace in) {
        this.in = in;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_forgetpassword1, null);
        unbinder = ButterKnife.bind(this, view);
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    @Override
    public void initData() {
        tvGetyanzhengma.setClickable(true);
        // 60000 ms in total with 1000 ms ticks. timeOnTick receives the remaining milliseconds,
        // and integer division turns them into whole seconds, so 45300 shows as "45秒".
        task = new TimeUtil(60000, 1000);
        TimeUtil.TimeListener timeListener = new TimeUtil.TimeListener() {

            @Override
            public void timeOnTick(long time) {
                isCanBuild = false;
                tvGetyanzhengma.setText(time / 1000 + "秒");
            }

            @Override
            public void timeFinish() {
                tvGetyanzhengma.setClickable(true);
                isCanBuild = true;
                // When the countdown ends, the button is clickable again. It gets the active style
                // only if the phone field holds exactly 11 characters; either way its text becomes
                // "重新获取".
                if (etPhone.getText().toString().length() == 11) {
                    tvGetyanzhengma.setBackgroundResource(R.drawable.longin_register_getcode_bg);
                    tvGetyanzhengma.setText("重新获取");
                    tvGetyanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                } else {
                    tvGetyanzhengma.setBackgroundResource(R.drawable.longin_register_bg);
                    tvGetyanzhengma.setText("重新获取");
                    tvGetyanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text_color));
                }
                task.cancel();
            }
        };
        task.setTimeListener(timeListener);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counting 11 characters only sets the style. The real phone check is
                // StringTools.isPhone, done when the button is clicked.
                if (etPhone.getText().toString().length() == 11 && isCanBuild) {
                    tvGetyanzhengma.setBackgroundResource(R.drawable.longin_register_getcode_bg);
                    tvGetyanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                } else {
                    tvGetyanzhengma.setBackgroundResource(R.drawable.longin_register_bg);
                    tvGetyanzhengma.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text_color));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_getyanzhengma, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getyanzhengma:
                // An invalid phone shows a toast and sends no request.
                if (StringTools.isPhone(etPhone.getText().toString())) {
                    RequestSendSms requestBean = new RequestSendSms();
                    requestBean.phone = etPhone.getText().toString();
                    requestBean.type = 2;
                    promptDialog.show();
                    MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                            new GetDataInterFace<String>() {

                                @Override
                                public void onResponse(String response) {
                                    promptDialog.dismiss();
                                    // The view may already be unbound when the response arrives.
                                    // Returning early avoids touching destroyed views.
                                    if (tvGetyanzhengma == null) {
                                        return;
                                    }
                                    // Stays unclickable until timeFinish makes it clickable again.
                                    tvGetyanzhengma.setClickable(false);
                                    tvGetyanzhengma.setBackgroundResource(R.drawable.longin_register_bg);
                                    tvGetyanzhengma
                                            .setTextColor(ContextCompat.getColor(getActivity(), R.color.white_text_color));
                                    task.start();
                                }
                            }, new DisssmissInterFace() {

                                @Override
                                public void putError(VolleyError error) {
                                    promptDialog.dismiss();
                                }
                            });

                } else {
                    Tools.showMessage("请输入正确的手机号码");
                }
                break;
            case R.id.tv_next:
                if (!StringTools.isPhone(etPhone.getText().toString())) {
                    Tools.showMessage("请输入正确的手机号码");
                } else if (!StringTools.isLength(etYanzhengma.getText().toString(), 4)) {
                    Tools.showMessage("手机验证码为4到6位");
                } else {
                    RequestCheckCode mRequestCheckCode = new RequestCheckCode();
                    mRequestCheckCode.phone = etPhone.getText().toString();
                    mRequestCheckCode.code = etYanzhengma.getText().toString();
                    promptDialog.show();
                    MyAppcation.getMyAppcation().getPostData(getActivity(), mRequestCheckCode,
                            new GetDataInterFace<String>() {

                                @Override
                                public void onResponse(String response) {
                                    promptDialog.dismiss();
                                    // Same guard as above: a null etPhone means the view has been
                                    // destroyed.
                                    if (etPhone == null) {
                                        return;
                                    }
                                    in.getData(etPhone.getText().toString(), etYanzhengma.getText().toString());
                                }
                            }, new DisssmissInterFace() {

                                @Override
                                public void putError(VolleyError error) {
                                    promptDialog.dismiss();

                                }
                            });

                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown so its ticks do not update unbound views. Then the ButterKnife
        // bindings are released.
        if (task != null) {
            task.cancel();
        }
        unbinder.unbind();
    }

}
