/*
 * Shows a city's system messages in a pull-to-refresh list and opens a detail screen when a
 * message is tapped. initData builds one request bean, the adapter and a single response listener,
 * then fetches the first page. Refresh, load-more and setRefresh all change that same requestBean
 * and call getData, and every response arrives in that listener. The request's type decides
 * whether a page replaces the list (1) or is appended to it (0). setRefresh uses requestBean, list
 * and adapter, so initData must have run before it is called.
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
import com.xm.sunxingzheapp.activity.MessageDetailsActivity;
import com.xm.sunxingzheapp.adapter.SystemMessageAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetSystemMessageList;
import com.xm.sunxingzheapp.response.bean.BaseListResponse;
import com.xm.sunxingzheapp.response.bean.ResponseAllMessageId;
import com.xm.sunxingzheapp.response.bean.ResponseSystemMessageListBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.MyCache;

import java.util.ArrayList;

public class MessageSystemFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    /**
     * Read from shared preferences in initData and replaced by setRefresh; an empty stored value
     * becomes "0".
     */
    private String cityId;
    /**
     * Starts at 1, is raised only by load-more and is reset to 1 only by setRefresh.
     */
    private int page = 1;
    private RequestGetSystemMessageList requestBean;
    /**
     * Shared with the adapter and changed in place with clear and addAll, so the adapter keeps
     * seeing the same list object.
     */
    private ArrayList<ResponseSystemMessageListBean> list;
    private SystemMessageAdapter adapter;
    private GetDataInterFace<String> listener;

    public static final String TAG = MessageSystemFragment.class.getSimpleName();

    Unbinder unbinder;

    /**
     * Stores the city as an int argument under "cityId"; initData reads the city from shared
     * preferences, not from this argument.
     */
    public static MessageSystemFragment newInstance(int cityId) {
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        MessageSystemFragment fragment = new MessageSystemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_systemmessage, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading turned on in the base class, data loads here only if the fragment is
        // already visible; otherwise it loads at once.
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
        cityId = Helper_SharedPreferences.getStrSp("city_id_activity_message");

        // For example, a missing preference gives an empty string, so the request is sent with
        // cityId "0".
        if (TextUtils.isEmpty(cityId)) {
            cityId = "0";
        }
        requestBean = new RequestGetSystemMessageList();
        list = new ArrayList<>();
        adapter = new SystemMessageAdapter(list, R.layout.item_systemmessage);
        recyclerView.setAdapter(adapter);
        // A tapped row passes its system_message_id to the detail screen as the "id" extra.
        adapter.setIn(new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                ResponseSystemMessageListBean item = (ResponseSystemMessageListBean) data;
                Intent intent = new Intent(MyAppcation.getMyAppcation(), MessageDetailsActivity.class);
                intent.putExtra("id", item.system_message_id);
                startActivity(intent);
                return null;
            }
        });
        // Load-more stays off until the listener receives a non-empty page.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(17);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无消息").setNoDataImg(R.mipmap.msg_img_nonews_default);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));

        // The dialog is dismissed either in the response listener or in getData's error callback.
        promptDialog.show();

        ResponseAllMessageId messageClientBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageClient);
        ResponseAllMessageId messageServerBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageServer);
        // Copies the stored server max system message id into the client record and saves it, so
        // both stored records agree once the list is opened.
        if (messageClientBean == null) {
            messageClientBean = new ResponseAllMessageId();
        }
        if (messageClientBean != null && messageServerBean != null) {
            messageClientBean.system_message_max_id = messageServerBean.system_message_max_id;
            Helper_SharedPreferences.setObjSp(CodeConstant.messageClient, messageClientBean);
        }

        // The first request is a replacing load (type 1) with message id 0 for the current page.
        requestBean.system_message_id = 0;
        requestBean.type = 1;
        requestBean.cityId = cityId;
        requestBean.page = page;


        // Every request made by this fragment reports here, so the list, the refresh state and the
        // dialog are all updated in one place.
        listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();

                BaseListResponse<ResponseSystemMessageListBean> base = JSON.parseObject(response,
                        new TypeReference<BaseListResponse<ResponseSystemMessageListBean>>() {
                        });
                // An empty page turns off load-more and leaves the list as it was. Otherwise, a
                // type 1 response of 5 items clears the list and adds those 5, while a type 0
                // response of 5 items appended to 10 gives 15.
                if (base.list == null || base.list.size() == 0)
                    recyclerView.setLoadingMoreEnabled(false);
                else {
                    recyclerView.setLoadingMoreEnabled(true);
                    if (requestBean.type == 1)
                        list.clear();
                    list.addAll(base.list);
                }
                adapter.notifyDataSetChanged();
            }
        };

        getData();


        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                requestBean.type = 1;
                requestBean.page = page;
                // A refresh sends the stored max system message id as its message id.
                requestBean.system_message_id = Helper_SharedPreferences.getIntSp(CodeConstant.Max_system_message_id);
                recyclerView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {

                // Load-more appends the next page. It sends page+1 (for example 1 becomes 2) and
                // uses the last shown item's id as the cursor.
                requestBean.type = 0;
                page++;
                requestBean.page = page;
                requestBean.system_message_id = list.get(list.size() - 1).system_message_id;
                getData();
            }
        });
    }


    //如果有缓存就去取缓存
    private boolean getMyCache() {
        // Looks up a cached response under the request's cache key. A hit is replayed through the
        // listener as if it came from the network. A miss resets both the stored max id and the
        // request's message id to 0.
        String temp = MyCache.getMyCache().getCache(requestBean.getCacheString());
        if (temp != null && !"".equals(temp)) {
            listener.onResponse(temp);
            return true;
        } else {
            Helper_SharedPreferences.setIntSp(CodeConstant.Max_system_message_id, 0);
            requestBean.system_message_id = 0;
            return false;
        }
    }

    private void getData() {
        // Posts the shared requestBean. On error it ends the refresh animation, closes the dialog
        // and leaves load-more on only if the list already holds items.
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                recyclerView.refreshComplete();
                promptDialog.dismiss();
                recyclerView.setLoadingMoreEnabled(list.size() > 0);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Clears the list and redraws right away, so the previous city's messages are gone while page
     * 1 of the new city loads.
     */
    public void setRefresh(String cityId) {
        this.cityId = cityId;
        page = 1;
        requestBean.page = page;
        requestBean.type = 1;
        requestBean.system_message_id = Helper_SharedPreferences.getIntSp(CodeConstant.Max_system_message_id);
        requestBean.cityId = cityId;
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setLoadingMoreEnabled(true);
        getData();

    }
}
