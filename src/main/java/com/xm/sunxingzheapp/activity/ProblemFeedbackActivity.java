/*
 * Shows the feedback screen by placing an AppFeedbackFragment into the fl_container frame during
 * initView, and turns the right-hand title text into a visible link that opens
 * AppFeedbackListActivity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.AppFeedbackFragment;

public class ProblemFeedbackActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private AppFeedbackFragment appFeedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("建议反馈");
        rightTitle.setText("查看回复");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
        appFeedbackFragment = new AppFeedbackFragment();
        // The fragment is added each time initView runs; commitAllowingStateLoss permits the
        // commit even after the activity state has been saved, at the risk of the change being
        // lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, appFeedbackFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Bound by ButterKnife to the right_title view, so it responds only after bind has run.
     */
    @OnClick(R.id.right_title)
    public void onViewClicked() {
        intent = new Intent(this,AppFeedbackListActivity.class);
        startActivity(intent);
    }
}
