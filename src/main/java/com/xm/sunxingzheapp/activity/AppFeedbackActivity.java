/*
 * Collects a free-text suggestion and posts it to the server, or opens the list of earlier
 * feedback and its replies. The submit view builds a RequestFeedback from the typed text and shows
 * promptDialog while the request runs. Both the success and the error callback close that dialog.
 * Only success thanks the user and closes the screen. The "查看回复" label in the title bar starts
 * AppFeedbackListActivity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestFeedback;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 应用反馈
 */
public class AppFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appfeedback);
        ScreenUtils.setupUI(findViewById(R.id.content), this);
    }

    @Override
    public void initView() {
        // The @BindView fields stay null until this binding runs, so any code that reads them has
        // to run after it.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("建议反馈");
        // Shows the right-hand title text, which serves as the link to the reply list; its click
        // is wired in initEvent.
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("查看回复");
        rightTitle.setTextColor(ContextCompat.getColor(this,R.color.black_text_color));
    }

    @Override
    public void initEvent() {
        // Both views share this activity as listener, so each click is routed by view id in
        // onClick.
        tvPay.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                feedbackRequest();
                break;
            case R.id.right_title:
                intent = new Intent(this, AppFeedbackListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void feedbackRequest() {
        RequestFeedback requestBean = new RequestFeedback();
        // Every request carries the same fixed app_type of 1.
        requestBean.app_type = 1;
        // The text is sent exactly as typed; nothing here rejects empty content.
        requestBean.content = etContent.getText().toString();

        // The dialog is dismissed in both callbacks below, so it never stays open after a response
        // or an error.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("谢谢您反馈的意见,我们将会及时跟进并改进。");
                // Only success closes the screen; on error the typed text remains, so the user can
                // submit again.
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
