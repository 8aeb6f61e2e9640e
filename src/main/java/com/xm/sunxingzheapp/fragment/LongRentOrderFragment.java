/*
 * Shows a paged list of long- and short-rent orders and sends taps on an order to a details,
 * comment, relet web page or overtime payment screen. initData wires the click handlers, request
 * bean and adapter, registers with EventBus and loads page 1. Pull-to-refresh, load-more,
 * dataChang flag 0 and OverTimePayRefreshBean events all call getData, which replaces or extends
 * the shared list. Every reply compares the page it asked for with the current page field and
 * ignores itself if they differ, so an older reply cannot overwrite newer results.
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
import com.xm.sunxingzheapp.activity.LongRentOrderCommentActivity;
import com.xm.sunxingzheapp.activity.LongRentOrderDetailsActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity1;
import com.xm.sunxingzheapp.adapter.LongRentOrderListAdapter;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.eventBus.OverTimePayRefreshBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.myinterface.LongTimeOrderListOnclick;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserOrderList;
import com.xm.sunxingzheapp.request.bean.RequestLongShortURL;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseUserOrderList;
import com.xm.sunxingzheapp.tools.BeanTools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 长短租的订单页
 */
public class LongRentOrderFragment extends BaseFragment {

    private LongRentOrderListAdapter adapter;

    /**
     * Backs the adapter directly; it is cleared only when a page-1 reply is accepted, and later
     * pages are appended to it.
     */
    private ArrayList<ResponseOrderBean> list;
    private RequestGetUserOrderList requestBean;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * One-based index of the page most recently asked for; refresh sets it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page;
    private LongTimeOrderListOnclick interFace;
    /**
     * The order last opened through the details or comment screen, kept so that dataChang flag 1
     * can mark it as commented without a reload.
     */
    private ResponseOrderBean bean;
    /**
     * Server date from the latest accepted reply, passed on to the details screen.
     */
    String nowDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, which the constructor sets, nothing is loaded here unless the
        // fragment is already visible.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();

        }
        return view;
    }

    public LongRentOrderFragment() {
        isSuppertLazyLoad = true;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        interFace = new LongTimeOrderListOnclick() {
            @Override
            public void setTextView(View v, int positon) {
                // Status 2 opens the relet web page. The long or short flag picks the base URL,
                // and the query carries the order id with navation_type 2. Other statuses open the
                // comment screen and remember the order in bean.
                if (list.get(positon).order_status == 2) {
                    if (list.get(positon).isLongOrder()) {
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity1.class);
                        RequestLongShortURL rentURL = new RequestLongShortURL();
                        rentURL.orderId = list.get(positon).order_id;
                        rentURL.navation_type = 2;
                        intent.putExtra("url", Constants.LONGRENTRELET + "?" + BeanTools.getStr1(rentURL));
                        intent.putExtra("go_back_wab", true);
                        intent.putExtra("title", "");
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity1.class);
                        RequestLongShortURL rentURL = new RequestLongShortURL();
                        rentURL.orderId = list.get(positon).order_id;
                        rentURL.navation_type = 2;
                        intent.putExtra("url", Constants.SHORTRENTRELET + "?" + BeanTools.getStr1(rentURL));
                        intent.putExtra("go_back_wab", true);
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                } else {
                    bean = list.get(positon);
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), LongRentOrderCommentActivity.class);
                    intent.putExtra("bean", list.get(positon));
                    startActivity(intent);
                }
            }

            @Override
            public void setTextViewPay(View v, int position) {
                // Balance is fetched first because the pay screen needs it as totalMoney.
                getUserMoneyInfoRequest(list.get(position));
            }
        };

        requestBean = new RequestGetUserOrderList();
        // Type and page size stay fixed for every request; only page changes per call.
        requestBean.type = 1;
        page = 1;
        requestBean.pagesize = 20;
        list = new ArrayList<>();
        adapter = new LongRentOrderListAdapter(list, R.layout.item_longrent_order);
        adapter.setIn(new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                // Opening details also records the order in bean, so a later flag 1 marks this
                // order.
                ResponseOrderBean t = (ResponseOrderBean) data;
                Intent intent = new Intent(MyAppcation.getMyAppcation(), LongRentOrderDetailsActivity.class);
                intent.putExtra("orderbean", t);
                intent.putExtra("nowDate", nowDate);
                startActivity(intent);
                bean = t;
                return null;
            }
        });
        adapter.setInterFace(interFace);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无订单").setNoDataImg(R.mipmap.order_img_default);

        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the request; the error callback in getData undoes
                // this if the request fails.
                page++;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        // Shown once for the first load; getData's callbacks dismiss it.
        promptDialog.show();
        getData();
    }

    /**
     * 超时支付的获取余额接口
     */
    private void getUserMoneyInfoRequest(final ResponseOrderBean bean) {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);

                Intent intent1 = new Intent(getActivity(), LongShortRentPayActivity.class);
                intent1.putExtra("money", bean.other_money + "");
                intent1.putExtra("orderId", bean.order_id);
                intent1.putExtra("totalMoney", mUserMoneyBean.user_money + "");
                intent1.putExtra("whereFrom", "overTime");
                if (bean.isLongOrder()) {
                    intent1.putExtra("longShortType", 1);
                } else {
                    intent1.putExtra("longShortType", 2);
                }
                startActivity(intent1);
            }
        };
        // On error the dialog is only dismissed and the pay screen is not opened.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }


    private void getData() {
        requestBean.page = page;
        // Captured so the callbacks can tell whether this reply is still the latest. Example:
        // after two load-mores page is 3, then a refresh sets it to 1; when the page-3 reply
        // arrives, 3 != 1 and it is dropped.
        final int requestPage = page;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog and refresh spinner are stopped before the staleness check, so they
                // stop even for dropped replies.
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                if (requestPage != page) {
                    return;
                }
                ResponseUserOrderList base = JSON.parseObject(response, ResponseUserOrderList.class);
                nowDate = base.nowDate;
                // Page 1 replaces the list; any other page appends to it.
                if (requestPage == 1) {
                    list.clear();
                }
                if (base.list != null) {
                    list.addAll(base.list);
                }
                // A null or empty page turns load-more off. Any non-empty page turns it back on,
                // so after a short last page one more load-more can still run and return empty.
                if (base.list == null || base.list.size() == 0) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                // A failed load-more rolls the index back so the next attempt asks for the same
                // page. Example: page 2 becomes 3, the request fails, page returns to 2, and the
                // next scroll asks for 3 again. Refreshes and superseded requests are left alone.
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
            }
        });
    }

    @Override
    public Object dataChang(int flag, Object data) {
        // Flag 0 reloads from page 1 with the dialog. Flag 1 sets is_comment on the remembered
        // order and redraws without a network call. The return value always comes from the base
        // class.
        switch (flag) {
            case 0:
                page = 1;
                promptDialog.show();
                getData();
                break;
            case 1:
                if (bean != null) {
                    bean.is_comment = 1;
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
        return super.dataChang(flag, data);
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here matches the register in initData, so events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because getData's callbacks update the list and the views; it
     * reloads page 1 without showing the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(OverTimePayRefreshBean bean) {
        page = 1;
        getData();
    }
}
