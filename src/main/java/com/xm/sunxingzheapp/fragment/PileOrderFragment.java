/*
 * Shows the user's charging orders in a paged, pull-to-refresh list, 20 per page. initData builds
 * the request, list, adapter and listeners, then fetches page 1. getData sends the current page
 * and merges the answer into the shared list, clearing it for page 1 and appending otherwise. The
 * page field is shared by refresh, load-more, the error handler and dataChang, and each of them
 * changes it around a getData call. Tapping an order opens one of two detail screens, chosen by
 * the order's charging status.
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
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.PileOrderDetailActivity;
import com.xm.sunxingzheapp.activity.PileUsingOrderDetailActivity;
import com.xm.sunxingzheapp.adapter.PileOrderListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetPileOrderList;
import com.xm.sunxingzheapp.response.bean.ResponsePileOrderList;
import com.xm.sunxingzheapp.response.bean.ResponsePileOrderListBean;

import java.util.ArrayList;

/**
 * 类描述:充电桩订单
 */
public class PileOrderFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    Unbinder unbinder;
    private PileOrderListAdapter adapter;
    /**
     * Backing list shared with the adapter. getData changes it in place and then notifies the
     * adapter.
     */
    private ArrayList<ResponsePileOrderList> list;
    private RequestGetPileOrderList requestBean;
    /**
     * The page to fetch next, starting at 1. It is written into requestBean just before each
     * request.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        // The constructor turns lazy loading on, so here initData runs only when the fragment is
        // already visible.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    public PileOrderFragment() {
        // Enables lazy loading before onCreateView reads the flag.
        isSuppertLazyLoad = true;
    }

    @Override
    public void initData() {
        // Each call starts over with a fresh request, page 1 and a new empty list and adapter, so
        // earlier rows are dropped.
        requestBean = new RequestGetPileOrderList();
        page = 1;
        requestBean.pagesize = 20;

        list = new ArrayList<>();
        adapter = new PileOrderListAdapter(list, R.layout.item_pile_order);
        adapter.setIn(new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                ResponsePileOrderList bean = (ResponsePileOrderList) data;
                Intent intent;
                // An order with charging_order_status 2 opens the in-use detail screen. Any other
                // status opens the regular detail screen, which also gets status true when
                // order_status is 0. Both screens receive charging_order_no as orderId.
                if (bean.charging_order_status == 2) {
                    intent = new Intent(MyAppcation.getMyAppcation(), PileUsingOrderDetailActivity.class);
                } else {
                    intent = new Intent(MyAppcation.getMyAppcation(), PileOrderDetailActivity.class);
                    if (bean.order_status == 0) {
                        intent.putExtra("status", true);
                    }
                }
                intent.putExtra("orderId", bean.charging_order_no);
                startActivity(intent);
                return null;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无订单")
                .setNoDataImg(R.mipmap.order_img_default);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));

        // Refresh goes back to page 1. Load-more moves to the next page before fetching, and the
        // error handler steps it back if that fetch fails.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a response brings at least one order.
        recyclerView.setLoadingMoreEnabled(false);
        // The prompt dialog covers the first fetch and is dismissed by both the success handler
        // and the error handler.
        promptDialog.show();
        getData();
    }

    private void getData() {
        requestBean.page = page;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        recyclerView.refreshComplete();
                        ResponsePileOrderListBean base = JSON.parseObject(response, ResponsePileOrderListBean.class);
                        // For page 1 the list is cleared before the new rows are added, so a
                        // refresh replaces the list. Later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        if (base.list != null) {
                            list.addAll(base.list);
                        }
                        // An empty or missing page turns load-more off, and any non-empty page
                        // turns it back on. For example, if page 3 returns no orders, the list
                        // keeps pages 1 and 2 and page stays 3 until a refresh.
                        if (base.list == null || base.list.size() == 0) {
                            recyclerView.setLoadingMoreEnabled(false);
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                , new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        // On error the dialog and the refresh indicator stop. The list stays as it
                        // was, and a later page number steps back so the same page is asked again.
                        promptDialog.dismiss();
                        recyclerView.refreshComplete();
                        if (page > 1) {
                            page--;
                        }
                    }
                }
        );
    }

    @Override
    public Object dataChang(int flag, Object data) {
        // Flag 0 reloads the first page without showing the prompt dialog. Every flag, handled or
        // not, is also passed on to the base class.
        switch (flag) {
            case 0:
                page = 1;
                getData();
                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the recyclerView field bound in onCreateView.
        unbinder.unbind();
    }
}
