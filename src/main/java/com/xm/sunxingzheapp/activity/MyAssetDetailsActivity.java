/*
 * Shows one message's time, title and HTML body in a WebView, from either of two sources. With no
 * "id" extra it reads a notice from the "bean" parcelable extra. With an id it posts
 * RequestGetUserMessageById and fills the same views from the parsed ResponseUserMessageById.
 * initData writes to the fields found in initView, so initView has to run first.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMessageById;
import com.xm.sunxingzheapp.response.bean.ResponseNotice;
import com.xm.sunxingzheapp.response.bean.ResponseUserMessageById;

/**
 * @packages com.xm.sunxingzheapp.activity
 * @fileName MyAssetDetailsActivity
 * @describe 资产明细
 */
public class MyAssetDetailsActivity extends BaseActivity {

    private TextView messageTime;
    private WebView messageContent;
    private TextView messageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetails);
    }

    @Override
    public void initView() {
        messageTime = (TextView) findViewById(R.id.message_time);
        messageContent = (WebView) findViewById(R.id.message_content);
        messageTitle = (TextView) findViewById(R.id.message_title);
    }

    @Override
    public void initData() {
        setMyTitle("我的消息");
        String id = getIntent().getStringExtra("id");
        // Without an "id" extra the screen draws from a notice passed as the "bean" parcelable,
        // and if that is also absent the views stay as laid out.
        if (TextUtils.isEmpty(id)) {
            ResponseNotice.ResponseNoticeBean bean = getIntent().getParcelableExtra("bean");
            if (bean != null) {
                // The time line is the notice's validity range, start and end joined by a hyphen.
                messageTime.setText(bean.valid_start_time + "-" + bean.valid_end_time);
                // With a null base URL, relative links inside the HTML have nothing to resolve
                // against.
                messageContent.loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
                messageTitle.setText(bean.title);
            }
        } else {
            getData(id + "");
        }
    }

    //查询我的消息
    private void getData(String user_message_id) {
        RequestGetUserMessageById requestBean = new RequestGetUserMessageById();
        requestBean.user_message_id = user_message_id;
        // The dialog is dismissed in both the response and the error callback.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserMessageById bean = JSON.parseObject(response, ResponseUserMessageById.class);
                if (bean != null) {
                    // For a fetched message the time shown is its modified_on value, not a
                    // validity range.
                    messageTime.setText(bean.modified_on);
                    messageContent.loadDataWithBaseURL(null, bean.user_message_content, "text/html", "utf-8", null);
                    messageTitle.setText(bean.user_message_title);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On failure only the dialog is closed, and the views keep their layout contents.
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {

    }
}
