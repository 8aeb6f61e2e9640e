/*
 * Displays the list of common questions in a pull-to-refresh XRecyclerView. On entry, a cached
 * response for the request, if present, is rendered at once and no request is made; otherwise a
 * progress dialog is shown and the list is fetched. Every response, cached or fetched, passes
 * through one listener that replaces the list and stores the returned question version number in
 * shared preferences, and each request sends the stored number back. Pulling down re-requests the
 * list, while load-more only ends the loading indicator.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.QuestionListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetQuestionList;
import com.xm.sunxingzheapp.response.bean.BaseListResponse;
import com.xm.sunxingzheapp.response.bean.ResponseQuestionListBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.MyCache;

import java.util.ArrayList;

/**
 * 常见问题列表界面
 */
public class QuestionListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    private ArrayList<ResponseQuestionListBean> list;
    private QuestionListAdapter adapter;
    private RequestGetQuestionList requestBean;
    private GetDataInterFace<String> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        setMyTitle("常见问题");
        list = new ArrayList<>();
        adapter = new QuestionListAdapter(list, R.layout.item_question_list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无常见问题").setNoDataImg(R.mipmap.msg_img_nonews_default);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp1)));
        // 获取问题列表数据request
        requestBean = new RequestGetQuestionList();
        requestBean.type = 0; //刷新类型  0第一次进入  1下拉刷新
        // Shared by the cache path and the network path; it ends the refresh animation and
        // dismisses the dialog even when neither was started, then replaces the whole list rather
        // than appending.
        listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                recyclerView.refreshComplete();
                promptDialog.dismiss();
                BaseListResponse<ResponseQuestionListBean> bean = JSON
                        .parseObject(response, new TypeReference<BaseListResponse<ResponseQuestionListBean>>() {
                        });
                Helper_SharedPreferences.setIntSp("question_version_numberv300/", bean.question_version_number);
                list.clear();
                list.addAll(bean.list);
                // An empty list resets the stored version number to 0, overriding the value just
                // saved from the response.
                if (list.size() == 0) {
                    Helper_SharedPreferences.setIntSp("question_version_numberv300/", 0);
                }
                adapter.notifyDataSetChanged();
            }
        };
        if (!getMyCache()) {
            promptDialog.show();
            getQuestionListRequest();
        }
    }

    /**
     * Returns true when a non-empty cached response exists under this request's cache key and has
     * been rendered; otherwise resets the stored version number to 0 and returns false, telling
     * initData to fetch from the server.
     */
    private boolean getMyCache() {
        String response = MyCache.getMyCache().getCache(requestBean.getCacheString());
        if (response != null && !"".equals(response)) {
            listener.onResponse(response);
            return true;
        }else {
            Helper_SharedPreferences.setIntSp("question_version_numberv300/", 0);
        }
        return false;
    }

    /**
     * 获取常见问题列表数据
     */
    private void getQuestionListRequest() {
        // Reads the version number at send time, so it carries whatever the listener or getMyCache
        // last stored.
        requestBean.question_version_number = Helper_SharedPreferences.getIntSp("question_version_numberv300/");
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            // On a network error the list keeps its previous contents; only the refresh indicator
            // and the dialog are stopped.
            @Override
            public void putError(VolleyError error) {
                recyclerView.refreshComplete();
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The same request bean is reused, so after the first pull every later request
                // keeps type 1.
                requestBean.type = 1; //刷新类型  1下拉刷新
                getQuestionListRequest();
            }

            @Override
            public void onLoadMore() {
                // No paging here: load-more just ends the loading indicator immediately.
                recyclerView.refreshComplete();
            }
        });
    }
}
