/*
 * Shows one system message: reads a message id from the launching Intent, posts a request for it,
 * and fills the title, time and HTML body from the JSON reply. The views found in initView must be
 * set before the response arrives, since the callback writes straight into them. A progress dialog
 * covers the request and is dismissed on both the success and the error path.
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
import com.xm.sunxingzheapp.request.bean.RequestGetSystemMessageById;
import com.xm.sunxingzheapp.response.bean.ResponseSystemMessageById;

public class MessageDetailsActivity extends BaseActivity {
    private WebView messageContent;
    private TextView messageTime, messageTitle;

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
        setMyTitle("系统消息");
        // getStringExtra returns null when the extra is absent; that null is sent in the request
        // as is.
        String id = getIntent().getStringExtra("id");
        getData(id);
    }

    @Override
    public void initEvent() {

    }

    private void getData(String systemMessageId) {
        RequestGetSystemMessageById requestBean = new RequestGetSystemMessageById();
        requestBean.message_id = systemMessageId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {

            @Override
            public void onResponse(String response) {
                //解析json数据
                promptDialog.dismiss();
                ResponseSystemMessageById bean = JSON.parseObject(response, ResponseSystemMessageById.class);
                // A null parse result leaves the views with their layout contents; the dialog is
                // already dismissed either way.
                if (bean != null) {
                    messageTime.setText(bean.modified_on);
                    // A null base URL means relative links in the HTML have nothing to resolve
                    // against; the body is decoded as UTF-8.
                    messageContent.loadDataWithBaseURL(null, bean.system_message_content, "text/html", "utf-8", null);
                    String title = "";
                    // City "X" and title "T" give "【X】T"; a null or empty city gives just "T", and
                    // a null title is appended as the text "null".
                    if (bean.city_name != null && !"".equals(bean.city_name)) {
                        title = "【" + bean.city_name + "】";
                    }
                    title = title + bean.system_message_title;
                    messageTitle.setText(title);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // Errors only close the dialog, leaving the views unfilled and no message shown.
                promptDialog.dismiss();
            }
        });

    }
}
