/*
 * Loads one big customer's orders page by page, 20 per page, into a list with pull-to-refresh.
 * initData copies the customer id into a single request object that getData reuses for every page,
 * so setBigCustomerId must be called before that. Refresh resets page to 1, and the response
 * handler then replaces the list contents. Load-more increments page, and the handler appends the
 * results.
 */
package com.xm.sunxingzheapp.fragment;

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
import com.xm.sunxingzheapp.adapter.BigCustomerOrderListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestBigCustomerOrder;
import com.xm.sunxingzheapp.response.bean.ResponseBigCustomerOrderList;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;

import java.util.ArrayList;

public class BigCustomerOrderListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    Unbinder unbinder;
    ArrayList<ResponseOrderBean> list;
    BigCustomerOrderListAdapter bigCustomerOrderListAdapter;
    /**
     * Reused for every page request; only its page field changes between calls.
     */
    RequestBigCustomerOrder mRequestBigCustomerOrder;
    int bigCustomerId;
    /**
     * Page number of the request in flight or last loaded, starting at 1.
     */
    private int page = 1;

    public BigCustomerOrderListFragment() {
        // Lazy loading is on from construction, so onCreateView loads data only if the fragment is
        // already visible.
        isSuppertLazyLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewRoot = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, viewRoot);
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return viewRoot;
    }

    public void setBigCustomerId(int bigCustomerId) {
        this.bigCustomerId = bigCustomerId;
    }

    @Override
    public void initData() {
        // Each call creates a new list, adapter and request, so any orders loaded before are
        // dropped and loading restarts at page 1.
        list = new ArrayList<>();
        bigCustomerOrderListAdapter = new BigCustomerOrderListAdapter(list, R.layout.item_big_customer_order);
        mRequestBigCustomerOrder = new RequestBigCustomerOrder();
        mRequestBigCustomerOrder.big_customer_id = bigCustomerId;
        mRequestBigCustomerOrder.page_size = 20;
        promptDialog.show();
        page = 1;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        bigCustomerOrderListAdapter.setNoDataText("暂无订单").setNoDataImg(R.mipmap.order_img_default);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));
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
        recyclerView.setAdapter(bigCustomerOrderListAdapter);
        // Load-more stays off until a response brings at least one order.
        recyclerView.setLoadingMoreEnabled(false);
        promptDialog.show();
        getData();
    }

    private void getData() {
        mRequestBigCustomerOrder.page = page;
        MyAppcation.getMyAppcation().getPostData(this, mRequestBigCustomerOrder, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                ResponseBigCustomerOrderList mResponseBigCustomerOrderList = JSON.parseObject(response, ResponseBigCustomerOrderList.class);
                // Page 1 replaces the list; later pages are appended to it.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mResponseBigCustomerOrderList.list);
                // An empty page turns load-more off and a non-empty one turns it on. The end of
                // the data is therefore found only by a request that returns no orders.
                if (mResponseBigCustomerOrderList.list.size() == 0) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                bigCustomerOrderListAdapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // A failed load-more rolls page back, so the next attempt asks for the same page.
                // For example, if page 3 fails, page returns to 2 and the next onLoadMore requests
                // 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                promptDialog.dismiss();
                recyclerView.refreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
