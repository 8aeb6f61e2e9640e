/*
 * Shows a vertical list of activity messages for one city, fetched through the app's POST helper
 * and refreshed by pull gestures. initData runs when the view is created, unless lazy loading
 * holds it back until the fragment is visible. It builds the list, the adapter and one shared
 * request bean, then fires the first request. Refresh, load-more and setRefresh each change that
 * same requestBean and call getData. The response listener replaces the rows when the request type
 * is 1 and appends them otherwise, and a failed request falls back to a cached response only while
 * no rows are shown.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ActivityListDetailsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.adapter.ActivityListAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.dialog.ActivityTipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetActivityList;
import com.xm.sunxingzheapp.request.bean.RequestGetSdewRemark;
import com.xm.sunxingzheapp.response.bean.BaseListResponse;
import com.xm.sunxingzheapp.response.bean.ResponseAllMessageId;
import com.xm.sunxingzheapp.response.bean.ResponseGetActivityList;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.MyCache;

import java.util.ArrayList;

/**
 * 活动消息
 */
public class MessageActivityFragment extends BaseFragment {


    public static final String TAG = MessageActivityFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    Unbinder unbinder;


    private ListViewOnclickInterFace in;
    /**
     * Page number sent with each list request; it starts at 1, grows by one on each load-more and
     * is put back to 1 only by setRefresh.
     */
    private int page = 1;

    private ActivityListAdapter adapter;

    /**
     * Rows handed to the adapter; the response listener clears or appends to this same object and
     * then calls notifyDataSetChanged, so it is not replaced after initData.
     */
    private ArrayList<ResponseGetActivityList> list;
    /**
     * One request bean reused by every fetch; its type field picks the listener's merge mode (1
     * replaces, anything else appends), so type must be set before each getData call.
     */
    private RequestGetActivityList requestBean;
    private String cityId;

    private GetDataInterFace<String> listener;

    public MessageActivityFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the city id as an int argument under the key "cityId".
     */
    public static MessageActivityFragment newInstance(int cityId) {
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        MessageActivityFragment fragment = new MessageActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_activity, null);
        unbinder = ButterKnife.bind(this, view);
        // initData runs now unless lazy loading is on and the fragment is not yet visible; both
        // flags come from BaseFragment.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    @Override
    public void initData() {
        // A missing or empty stored city falls back to "0".
        cityId = Helper_SharedPreferences.getStrSp("city_id_activity_message");
        if (TextUtils.isEmpty(cityId))
            cityId = "0";

        // Copies the server copy's activity_max_id into the client copy and saves it, creating an
        // empty client copy if none is stored; nothing is saved when no server copy exists.
        ResponseAllMessageId messageClientBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageClient);
        ResponseAllMessageId messageServerBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageServer);
        if (messageClientBean == null)
            messageClientBean = new ResponseAllMessageId();
        if (messageClientBean != null && messageServerBean != null) {
            messageClientBean.activity_max_id = messageServerBean.activity_max_id;
            Helper_SharedPreferences.setObjSp(CodeConstant.messageClient, messageClientBean);
        }
        requestBean = new RequestGetActivityList();
        list = new ArrayList<>();
        adapter = new ActivityListAdapter(list, R.layout.item_message_activity);
        in = new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                // An item with is_jump_url 1 opens its jump_url in ShowURLGetActivity; when
                // is_carry_user_config is also 1, the current user's uid and token are turned into
                // bytes by BeanTools and passed as postData.
                ResponseGetActivityList activity = (ResponseGetActivityList) data;
                if (activity.is_jump_url == 1) {
                    if (activity.is_carry_user_config == 1) {

                        RequestGetSdewRemark mRequestGetSdewRemark = new RequestGetSdewRemark();

                        ResponseUserBean userBean = MyAppcation.getMyAppcation().getUserBean();
                        mRequestGetSdewRemark.uid = userBean.user_id;
                        mRequestGetSdewRemark.token = userBean.token;


                        byte[] postData = BeanTools.getStr(mRequestGetSdewRemark);
                        Intent intent = new Intent(getActivity(), ShowURLGetActivity.class);
                        intent.putExtra("title", "活动消息");
                        intent.putExtra("url", activity.jump_url);
                        intent.putExtra("postData", postData);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ShowURLGetActivity.class);
                        intent.putExtra("title", "活动消息");
                        intent.putExtra("url", activity.jump_url);
                        startActivity(intent);
                    }


                } else {
                    // Items that are not links are routed by from: 1 opens the detail screen with
                    // activity_id, 2 shows a tip dialog, and any other value does nothing.
                    switch (activity.from) {
                        case 1:    //活动列表详情
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ActivityListDetailsActivity.class);
                            intent.putExtra("id", activity.activity_id);
                            startActivity(intent);

                            break;
                        case 2:
                            ActivityTipDialog dialog = new ActivityTipDialog(getActivity());
                            dialog.show();
                            break;
                    }
                }
                return null;
            }
        };
        adapter.setIn(in);

        recyclerView.setLoadingMoreEnabled(false);

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无消息").setNoDataImg(R.mipmap.msg_img_nonews_default);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));


        recyclerView.setAdapter(adapter);
        promptDialog.show();
        // The first request uses activity_id 0, type 1 (replace) and the current page, for the
        // city read above.
        requestBean.activity_id = 0;
        requestBean.cityId = cityId;
        requestBean.type = 1;
        requestBean.page = page;
        listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {

                // The pull indicator and loading dialog are stopped before parsing, so they close
                // even when the result is empty.
                recyclerView.refreshComplete();
                promptDialog.dismiss();


                BaseListResponse<ResponseGetActivityList> base = JSON.parseObject(response, new TypeReference<BaseListResponse<ResponseGetActivityList>>() {
                });

                // Type 1 results replace the rows and other types append; an empty or missing list
                // keeps the current rows and only turns load-more off. For example, a refresh
                // returning 5 items while 12 are shown leaves 5, while a load-more returning 5
                // leaves 17.
                if (base.list != null && base.list.size() > 0) {
                    if (requestBean.type == 1)
                        list.clear();
                    list.addAll(base.list);
                } else {
                    recyclerView.setLoadingMoreEnabled(false);
                }


                adapter.notifyDataSetChanged();
            }
        };
        promptDialog.show();
        getData();


        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh sends the page unchanged, with type 1 and the stored Max_activity_id as
                // the anchor.
                requestBean.type = 1;
                requestBean.page = page;
                requestBean.activity_id = Helper_SharedPreferences.getIntSp(CodeConstant.Max_activity_id);
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more moves to the next page, switches to type 0 (append) and anchors on the
                // stored Min_activity_id.
                page++;
                requestBean.type = 0;
                requestBean.page = page;
                requestBean.activity_id = Helper_SharedPreferences.getIntSp(CodeConstant.Min_activity_id);
                getData();
            }
        });
    }

    /**
     * Replays a cached response for the current request through the listener and returns true;
     * with no cache it sets the stored Max_activity_id and the request's activity_id to 0 and
     * returns false.
     */
    private boolean getMyCache() {

        boolean f = false;

        // The cache key comes from requestBean.getCacheString(), so it depends on the request
        // fields set when the failure happened.
        String response = MyCache.getMyCache().getCache(requestBean.getCacheString());

        if (response != null && !"".equals(response)) {
            listener.onResponse(response);

            f = true;
        } else {
            Helper_SharedPreferences.setIntSp(CodeConstant.Max_activity_id, 0);
            requestBean.activity_id = Helper_SharedPreferences.getIntSp(CodeConstant.Max_activity_id);
        }

        return f;
    }

    /**
     * Posts the shared requestBean; the listener handles success, and on failure the indicators
     * are stopped and the cached response is used only while no rows are shown.
     */
    private void getData() {
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, new
                DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        recyclerView.refreshComplete();
                        promptDialog.dismiss();
                        if (list == null || list.size() == 0)
                            getMyCache();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Restarts the list for a new city from page 1 with type 1, so the result replaces the current
     * rows; requestBean is created in initData, so this must only be called after initData has
     * run.
     */
    public void setRefresh(String cityId) {
        this.cityId = cityId;
        page = 1;

        requestBean.type = 1;
        requestBean.page = page;
        requestBean.activity_id = Helper_SharedPreferences.getIntSp(CodeConstant.Max_activity_id);
        requestBean.cityId = cityId;
        getData();
    }
}
