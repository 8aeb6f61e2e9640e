/*
 * Shows the user's feedback entries in a pull-to-refresh list and opens the server's reply page
 * for a tapped entry. initData creates the adapter over the shared list, wires the item tap and
 * the refresh listener, and then loads once. Each refresh calls getData again. getData empties the
 * same list, refills it from the parsed response and notifies the adapter. A tap copies the
 * entry's feedback id into a RequestFeedbackReply, turns that into a URL and opens it in
 * ShowURLGetActivity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.UserFeedbackListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestFeedbackReply;
import com.xm.sunxingzheapp.request.bean.RequestUserFeedbackList;
import com.xm.sunxingzheapp.response.bean.ResponseUserFeedbackList;
import com.xm.sunxingzheapp.tools.BeanTools;

import java.util.ArrayList;

/**
 * 用户反馈列表
 */
public class AppFeedbackListActivity extends BaseActivity {

    /**
     * The adapter holds this same list object, so getData must change its contents in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<ResponseUserFeedbackList.ListBean> list;
    UserFeedbackListAdapter adapter;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback_list);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("查看回复");
        list = new ArrayList<>();
        adapter = new UserFeedbackListAdapter(list, R.layout.item_question_list);
        adapter.setmItemOnClick(new UserFeedbackListAdapter.ItemOnClick() {
            @Override
            public void putData(ResponseUserFeedbackList.ListBean bean) {
                RequestFeedbackReply mRequestFeedbackReply = new RequestFeedbackReply();
                // Only the feedback id is copied into the request bean, so that id is the sole
                // per-entry value in the reply URL.
                mRequestFeedbackReply.feedbackId = bean.getFeedback_id();

                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // The URL is the server address for the bean's path, followed by "?" and the
                // string BeanTools.getStr1 builds from the bean, so the reply page is fetched as a
                // GET with the id in the query.
                intent.putExtra("url", MyAppcation.getServerUrl(mRequestFeedbackReply.getUrl()) + "?" + BeanTools.getStr1(mRequestFeedbackReply));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "问题回复");
                startActivity(intent);
            }
        });


        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Sets the text and image the adapter uses when the list holds no entries.
        adapter.setNoDataText("暂无记录").setNoDataImg(R.mipmap.msg_img_nonews_default);

        // Puts a one-dp gap, taken from the dimension resource, between rows.
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp1)));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });


        recyclerView.setAdapter(adapter);
        // The list has no paging: each load replaces the whole list.
        recyclerView.setLoadingMoreEnabled(false);
        getData();
    }

    @Override
    public void initEvent() {

    }

    private void getData() {
        RequestUserFeedbackList mRequestUserFeedbackList = new RequestUserFeedbackList();

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, mRequestUserFeedbackList, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // refreshComplete is called in both callbacks, so the pull-to-refresh header stops
                // on success and on failure.
                recyclerView.refreshComplete();
                ResponseUserFeedbackList mResponseUserFeedbackList = JSON.parseObject(response, ResponseUserFeedbackList.class);
                // Clearing before addAll makes a refresh replace the entries rather than append
                // duplicates of them.
                list.clear();
                list.addAll(mResponseUserFeedbackList.getList());
                // The adapter shows the refilled list only after this notification.
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
            }
        });
    }
}
