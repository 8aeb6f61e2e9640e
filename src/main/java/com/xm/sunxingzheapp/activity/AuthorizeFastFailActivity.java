package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInformationStatus;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;

/**
 * 极速审核失败
 * Opened by the fast review when the server answers 5001 (the papers are not of a kind the fast
 * review accepts). The user can go on with the normal review from here.
 */
public class AuthorizeFastFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_fast_fail);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("极速审核");
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_normal, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_normal:
                startNormalAuthorize();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * The normal review needs the current status (for the refusal reasons it shows), so it is
     * asked first; this screen closes once the review screen is open.
     */
    private void startNormalAuthorize() {
        RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                UserInformationStatusBean statusBean = JSON.parseObject(response, UserInformationStatusBean.class);
                intent = new Intent(MyAppcation.getMyAppcation(), AuthorizeActivity.class);
                intent.putExtra("bean", statusBean);
                intent.putExtra("isFast", false);
                startActivity(intent);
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
