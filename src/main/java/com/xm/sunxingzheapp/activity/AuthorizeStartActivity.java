/*
 * Entry screen of the identity review: it shows why the last review failed, offers the fast review
 * when the server opens it, and shows why an earlier fast review failed. The status comes from the
 * caller under "bean", or else from the server, and setView redraws the screen from it. Both
 * choices open AuthorizeActivity with the same status and differ only in the "isFast" flag.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
 * 实名认证入口
 * Lets the user choose between the fast review (only when fastTrackIsOpen is 1) and the normal
 * review, and opens AuthorizeActivity for it. The submitting fragments close this screen through
 * MyAppcation.finish once the papers are uploaded.
 */
public class AuthorizeStartActivity extends BaseActivity {

    @BindView(R.id.ll_no_pass_message)
    LinearLayout llNoPassMessage;
    @BindView(R.id.tv_no_pass_message)
    TextView tvNoPassMessage;
    @BindView(R.id.ll_fast)
    LinearLayout llFast;
    @BindView(R.id.tv_fast_reason)
    TextView tvFastReason;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;

    /**
     * Status of the user's papers. Callers pass it under "bean"; the drawer prompt passes only
     * "state" -1, and then it is asked from the server.
     */
    private UserInformationStatusBean statusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_start);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("实名认证");
        statusBean = getIntent().getParcelableExtra("bean");
        // Without a bean, a placeholder holding only the passed state (default -1) is drawn at
        // once. The server is then asked, so setView runs twice on this path.
        if (statusBean == null) {
            statusBean = new UserInformationStatusBean();
            statusBean.user_information_status = getIntent().getIntExtra("state", -1);
            setView();
            getUserInformationStatus();
        } else {
            setView();
        }
    }

    @Override
    public void initEvent() {

    }

    private void getUserInformationStatus() {
        RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The answer replaces the whole bean. If the request fails, the placeholder stays,
                // and it is what the choices pass on.
                statusBean = JSON.parseObject(response, UserInformationStatusBean.class);
                setView();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Every block sets both VISIBLE and GONE, so a second call after the server answers corrects
     * whatever the placeholder showed.
     */
    private void setView() {
        // Status 0 means the last review failed; its reason is shown above the choices.
        if (statusBean.user_information_status == 0 && !TextUtils.isEmpty(statusBean.no_pass_message)) {
            llNoPassMessage.setVisibility(View.VISIBLE);
            tvNoPassMessage.setText(statusBean.no_pass_message);
        } else {
            llNoPassMessage.setVisibility(View.GONE);
        }
        // 1 means the fast review is open; 2 or no value hides it.
        if (statusBean.fastTrackIsOpen == 1) {
            llFast.setVisibility(View.VISIBLE);
        } else {
            llFast.setVisibility(View.GONE);
        }
        // The fast-review failure reason is shown whenever it is present, even when the fast
        // review itself is hidden.
        if (!TextUtils.isEmpty(statusBean.fastTrackNopassReason)) {
            tvFastReason.setVisibility(View.VISIBLE);
            tvFastReason.setText(statusBean.fastTrackNopassReason);
        } else {
            tvFastReason.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_fast, R.id.ll_normal})
    public void onViewClicked(View view) {
        // This screen stays open under AuthorizeActivity; the submitting fragments close it
        // through MyAppcation.finish.
        switch (view.getId()) {
            case R.id.ll_fast:
                intent = new Intent(MyAppcation.getMyAppcation(), AuthorizeActivity.class);
                intent.putExtra("bean", statusBean);
                intent.putExtra("isFast", true);
                startActivity(intent);
                break;
            case R.id.ll_normal:
                intent = new Intent(MyAppcation.getMyAppcation(), AuthorizeActivity.class);
                intent.putExtra("bean", statusBean);
                intent.putExtra("isFast", false);
                startActivity(intent);
                break;
        }
    }
}
