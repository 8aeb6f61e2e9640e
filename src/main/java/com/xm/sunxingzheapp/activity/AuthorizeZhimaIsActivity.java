/*
 * Fills the Zhima credit screen from the "bean" extra: the score, the share of users below it, and
 * the authorisation time. Each optional line is hidden when its text is empty, and the details
 * link opens the server's page in ShowURLGetActivity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserZhimaScore;

/**
 * 芝麻信用（已授权）
 * Shows the Zhima score of a user who has already authorised it. The wallet opens it with the
 * score response under "bean".
 */
public class AuthorizeZhimaIsActivity extends BaseActivity {

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    private ResponseGetUserZhimaScore bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_zhima_is);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("芝麻信用");
        bean = getIntent().getParcelableExtra("bean");
        // Without a bean, every view keeps the state it has in the layout.
        if (bean == null) {
            return;
        }
        // An empty score shows "--" rather than a blank.
        tvScore.setText(TextUtils.isEmpty(bean.zhima_score) ? "--" : bean.zhima_score);
        if (TextUtils.isEmpty(bean.zhima_rate)) {
            tvRate.setVisibility(View.GONE);
        } else {
            tvRate.setVisibility(View.VISIBLE);
            // The rate is inserted exactly as the server sends it; for example "80%" gives
            // "超过80%的用户".
            tvRate.setText("超过" + bean.zhima_rate + "的用户");
        }
        if (TextUtils.isEmpty(bean.zhima_authorize_time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("授权时间：" + bean.zhima_authorize_time);
        }
        // The details link is offered only when the server sends a page for it.
        tvDetail.setVisibility(TextUtils.isEmpty(bean.zhima_url) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_detail)
    public void onViewClicked() {
        intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
        // The same zhima_url that decided whether this link is visible.
        intent.putExtra("url", bean.zhima_url);
        intent.putExtra("title", "芝麻信用");
        startActivity(intent);
    }
}
