/*
 * Loads one activity message by the id passed in the "id" extra and shows its title, modification
 * time and HTML body. initView looks up the three views and initData sends the request. The
 * response callback then fills those views, so initView must have run before the response arrives.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetActivityById;
import com.xm.sunxingzheapp.response.bean.ResponseActivityById;

/**
 * 消息详情
 *
 */
public class ActivityListDetailsActivity extends BaseActivity {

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
        messageTime= (TextView) findViewById(R.id.message_time);
        messageContent= (WebView) findViewById(R.id.message_content);
        messageTitle= (TextView) findViewById(R.id.message_title);
    }

    @Override
    public void initData() {
        setMyTitle("活动消息");

        // The id is sent as given; a missing extra leaves activity_id null in the request.
        String id=getIntent().getStringExtra("id");
        getData(id);
    }

    private void getData(String id) {
        RequestGetActivityById requestBean = new RequestGetActivityById();
        requestBean.activity_id=id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this , requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseActivityById bean= JSON.parseObject(response,ResponseActivityById.class);
                // If parsing yields null, the views stay empty and only the dialog is dismissed.
                if(bean!=null){
                    messageTime.setText(bean.modified_on);
                    // The body is rendered from an HTML string with no base URL, so relative links
                    // or images in it have nothing to resolve against.
                    messageContent.loadDataWithBaseURL(null, bean.activity_content, "text/html",  "utf-8", null);
                    messageTitle.setText(bean.activity_title);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }


    @Override
    public void initEvent() {

    }


}
