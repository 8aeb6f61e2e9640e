/*
 * Shows one push message fetched by the id from the intent extra "id" (0 if absent). initData
 * sizes the cover image and builds the request, getData posts it and fills in the title, content,
 * time and cover, and a swipe-down sends the same request again. Views are looked up in initView,
 * which must run before initData and initEvent use them.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.response.bean.RequestPushMessageById;
import com.xm.sunxingzheapp.response.bean.ResponsePushMessageById;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;

/**
 * 推送消息的详情页
 */

public class JpushDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tvMessageTitle;
    private TextView tvMessageContent;
    private TextView tvMessageTime;
    private ImageView ivImg;
    /**
     * Built once in initData; every refresh resends it unchanged.
     */
    private RequestPushMessageById requestBean;
    private SwipeRefreshLayout idSwipeLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_details);
    }

    @Override
    public void initView() {
        tvMessageTitle = (TextView) findViewById(R.id.tv_message_title);
        tvMessageContent = (TextView) findViewById(R.id.tv_message_content);
        tvMessageTime = (TextView) findViewById(R.id.tv_message_time);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        idSwipeLy = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
    }

    @Override
    public void initData() {
        setMyTitle("消息详情");
        int id = getIntent().getIntExtra("id", 0);
        //改变图片的比例
        final ViewGroup.LayoutParams laParams = ivImg.getLayoutParams();
        laParams.width = ScreenUtils.getScreenWidth(JpushDetailsActivity.this);
        laParams.height = laParams.width * 6 / 11;
        ivImg.setLayoutParams(laParams);
        requestBean = new RequestPushMessageById();
        requestBean.message_id = id;
        //请求数据
        getData();
    }

    /**
     * 请求网络数据
     */
    private void getData() {
        // Both callbacks dismiss the dialog and stop the swipe indicator, so neither stays visible
        // after a reply or an error.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(JpushDetailsActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
                //解析数据
                ResponsePushMessageById data = JSON.parseObject(response, ResponsePushMessageById.class);
                tvMessageTitle.setText(data.msg_push_title);
                tvMessageContent.setText(data.msg_push_content);
                // The add time is treated as seconds and multiplied by 1000L in long arithmetic to
                // get milliseconds for formatting.
                tvMessageTime.setText(StringTools.getTime(data.msg_push_addtime*1000L, "yyyy-MM-dd HH:mm:ss"));
                // A cover is loaded only when the URL is neither null nor empty; otherwise the
                // image view is hidden.
                if (data.msg_push_cover!=null&&!"".equals(data.msg_push_cover)) {
                    Glide.with(JpushDetailsActivity.this).load(data.msg_push_cover).centerCrop().into(ivImg);
                } else {
                    ivImg.setVisibility(View.GONE);
                }

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError volleyError) {
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
            }
        });
    }


    @Override
    public void initEvent() {
        idSwipeLy.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses getData, which also shows the progress dialog.
        getData();
    }
}
