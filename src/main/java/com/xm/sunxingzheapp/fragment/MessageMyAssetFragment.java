/*
 * Shows the user's asset messages in a pull-to-refresh list and lets each one be opened or
 * deleted. initData runs when the view is created, unless lazy loading holds it back. It builds
 * the list and adapter, wires the item click and delete callbacks, and sends the first request
 * through the shared requestBean. Paging is keyed by message id rather than by page number: each
 * successful non-empty response stores the newest and oldest ids shown in shared preferences.
 * Refresh and load-more read those ids back as the anchor for the next request, and the request's
 * type tells the listener whether to replace (1) or append (0) the rows.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.xm.sunxingzheapp.activity.MyAssetDetailsActivity;
import com.xm.sunxingzheapp.adapter.MyAssetAdapter;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecorationOnlyBottom;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestDeleteUserMessage;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMessageList;
import com.xm.sunxingzheapp.response.bean.BaseListResponse;
import com.xm.sunxingzheapp.response.bean.ResponseAllMessageId;
import com.xm.sunxingzheapp.response.bean.ResponseUserMessageListBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import java.util.ArrayList;

/**
 * 我的资产消息
 */
public class MessageMyAssetFragment extends BaseFragment {


    public static final String TAG = MessageMyAssetFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    Unbinder unbinder;

    private MyAssetAdapter adapter;
    /**
     * Only used to give the first request a user_message_id of 0.
     */
    private int maxUserMessageId;
    /**
     * Rows handed to the adapter; the listener and the delete callback change this same object
     * before notifying the adapter.
     */
    private ArrayList<ResponseUserMessageListBean> list;
    private RequestGetUserMessageList requestBean;
    private GetDataInterFace<String> listener;

    public MessageMyAssetFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_activity, null);
        unbinder = ButterKnife.bind(this, view);
        // initData runs at once unless lazy loading is on and the fragment is still hidden.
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

        // Copies the server copy's user_message_max_id into the client copy and saves it, creating
        // an empty client copy when none is stored; with no server copy nothing is written.
        ResponseAllMessageId messageClientBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageClient);
        ResponseAllMessageId messageServerBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageServer);
        if (messageClientBean == null)
            messageClientBean = new ResponseAllMessageId();
        if (messageClientBean != null && messageServerBean != null) {
            messageClientBean.user_message_max_id = messageServerBean.user_message_max_id;
            Helper_SharedPreferences.setObjSp(CodeConstant.messageClient, messageClientBean);
        }


        requestBean = new RequestGetUserMessageList();
        // The first request asks with id 0 and type 1, so its result replaces the empty list.
        maxUserMessageId = 0;
        requestBean.user_message_id = maxUserMessageId;
        requestBean.type = 1;
        list = new ArrayList<>();
        adapter = new MyAssetAdapter(list, R.layout.item_myasset_message);
        recyclerView.setAdapter(adapter);
        adapter.setmMyMessageEvent(new MyAssetAdapter.MyMessageEvent() {
            @Override
            public void delete(final ResponseUserMessageListBean mResponseUserMessageListBean) {
                // Deletion waits for the server: the row is removed from list only after the
                // delete request succeeds, and a failure just closes the dialog and leaves the row
                // shown.
                RequestDeleteUserMessage mRequestDeleteUserMessage = new RequestDeleteUserMessage();
                mRequestDeleteUserMessage.user_message_id = mResponseUserMessageListBean.user_message_id;
                promptDialog.show();
                MyAppcation.getMyAppcation().


                        getPostData(getActivity(), mRequestDeleteUserMessage, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                promptDialog.dismiss();
                                list.remove(mResponseUserMessageListBean);
                                adapter.notifyDataSetChanged();

                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {

                                promptDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onClickItem(ResponseUserMessageListBean mResponseUserMessageListBean) {
                // Opens the detail screen with the message's user_message_id under "id".
                Intent intent = new Intent(MyAppcation.getMyAppcation(), MyAssetDetailsActivity.class);
                intent.putExtra("id", mResponseUserMessageListBean.user_message_id);
                startActivity(intent);
            }
        });

        // Load-more starts off and is switched on only by a non-empty response.
        recyclerView.setLoadingMoreEnabled(false);
        //设置布局管理器
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无消息").setNoDataImg(R.mipmap.msg_img_nonews_default);
        recyclerView.addItemDecoration(new SpacesItemDecorationOnlyBottom(getResources().getDimensionPixelSize(R.dimen.dp10)));

        listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                recyclerView.refreshComplete();
                BaseListResponse<ResponseUserMessageListBean> base = JSON.parseObject(response, new TypeReference<BaseListResponse<ResponseUserMessageListBean>>() {
                });

                // A non-empty result turns load-more on and is merged by type; an empty one turns
                // load-more off and keeps the current rows.
                if (base.list != null && base.list.size() > 0) {
                    recyclerView.setLoadingMoreEnabled(true);
                    if (requestBean.type == 1)
                        list.clear();
                    list.addAll(base.list);

                    // Ids arrive as strings and are parsed, so a non-numeric id throws
                    // NumberFormatException. The stored max only rises: with 40 stored, a first
                    // row of "45" stores 45, while a first row of "38" keeps 40. The stored min is
                    // always the last row's id, so after appending a page that ends at "31" the
                    // next load-more anchors on 31.
                    if (Helper_SharedPreferences.getIntSp(CodeConstant.Max_user_message_id) < Integer.parseInt(list.get(0).user_message_id)) {
                        Helper_SharedPreferences.setIntSp(CodeConstant.Max_user_message_id, Integer.parseInt(list.get(0).user_message_id));
                    }
                    Helper_SharedPreferences.setIntSp(CodeConstant.Min_user_message_id, Integer.parseInt(list.get(list.size() - 1).user_message_id));

                } else {
                    recyclerView.setLoadingMoreEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        };
        getData();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh anchors on the stored newest id and replaces the rows.
                requestBean.user_message_id = Helper_SharedPreferences.getIntSp(CodeConstant.Max_user_message_id);
                requestBean.type = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more anchors on the stored oldest id and appends.
                requestBean.user_message_id = Helper_SharedPreferences.getIntSp(CodeConstant.Min_user_message_id);
                requestBean.type = 0;
                getData();
            }
        });

    }


    /**
     * Posts requestBean with the shared listener; on failure only the pull indicator is stopped,
     * and the rows and stored ids stay as they were.
     */
    private void getData() {
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, new
                DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        recyclerView.refreshComplete();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


}
