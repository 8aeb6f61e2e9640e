/*
 * Shows the user's vehicle-use credit score and how much it changed over the last month. The data
 * comes from a parcelable extra passed by the launching screen. If that extra is absent, it is
 * fetched from the server instead. A pull-to-refresh always fetches again. Both request outcomes
 * dismiss the prompt dialog and stop the swipe spinner. The record and title-right views open the
 * same score record list with a different "type" extra, and the condition view opens the rules
 * page in the generic web activity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestUserCreditScoreInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserCreditScoreInfo;

public class CreditScoreMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_credit_score)
    TextView tvCreditScore;
    @BindView(R.id.tv_credit_score_status)
    TextView tvCreditScoreStatus;
    @BindView(R.id.tv_credit_score_time)
    TextView tvCreditScoreTime;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;
    /**
     * Holds the latest score data, taken either from the intent extra or from the last parsed
     * response; each successful refresh replaces it.
     */
    private ResponseUserCreditScoreInfo mResponseUserCreditScoreInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score_main);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("我的用车信用");
        // The key must match the one the caller used; a missing extra yields null, which sends the
        // screen down the network path instead.
        mResponseUserCreditScoreInfo = getIntent().getParcelableExtra("mResponseUserCreditScoreInfo");
        if (mResponseUserCreditScoreInfo != null) {
            tvCreditScore.setText(mResponseUserCreditScoreInfo.getCredit_score() + "");
            // The sign prefix is added only for positive sums: 5 shows as "+5", while -3 shows as
            // "-3" because the minus comes from the number itself.
            tvCreditScoreStatus.setText("信用分  " + (mResponseUserCreditScoreInfo.getLast_mounth_score_sum() > 0 ? "+" : "") + mResponseUserCreditScoreInfo.getLast_mounth_score_sum());
        } else
            getUserCreditScoreInfo();
    }

    @Override
    public void initEvent() {
        // Registering here is what makes a pull gesture reach onRefresh.
        idSwipeLy.setOnRefreshListener(this);
    }


    @OnClick({R.id.tv_record, R.id.tv_condition, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                // Both record entries launch ScoreRecordListActivity, and the int extra "type"
                // tells it which list to show: 2 here and 1 for the title-right button.
                intent = new Intent(MyAppcation.getMyAppcation(), ScoreRecordListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_condition:
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // The rule page address is a constant passed straight through; the web activity
                // also gets the title to display.
                intent.putExtra("url", Constants.USER_CREDIT_SCORE_RULE);
                intent.putExtra("title", "规则解读");
                startActivity(intent);
                break;
            case R.id.title_right:
                intent = new Intent(MyAppcation.getMyAppcation(), ScoreRecordListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh ignores any data that came with the intent and always asks the server.
        getUserCreditScoreInfo();
    }

    private void getUserCreditScoreInfo() {
        // The dialog is shown before the request starts, and each of the two callbacks dismisses
        // it.
        promptDialog.show();
        RequestUserCreditScoreInfo requestBean = new RequestUserCreditScoreInfo();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is cleared even when the fetch came from initData rather than a
                // pull, so calling this has no effect in that case.
                idSwipeLy.setRefreshing(false);
                promptDialog.dismiss();
                // The raw response string is parsed with fastjson into the bean, overwriting
                // whatever was shown before.
                mResponseUserCreditScoreInfo = JSON.parseObject(response, ResponseUserCreditScoreInfo.class);
                tvCreditScore.setText(mResponseUserCreditScoreInfo.getCredit_score() + "");
                // On this path only a positive sum gets a "+", so a sum of 0 shows as "0".
                tvCreditScoreStatus.setText("信用分  " + (mResponseUserCreditScoreInfo.getLast_mounth_score_sum() > 0 ? "+" : "") + mResponseUserCreditScoreInfo.getLast_mounth_score_sum());

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // The error path only clears the dialog and the spinner, so the previously
                // displayed values stay on screen.
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
            }
        });
    }
}
