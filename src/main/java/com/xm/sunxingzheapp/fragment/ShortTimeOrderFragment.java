/*
 * Shows the user's orders as a paged list in an XRecyclerView and sends each row action to another
 * screen or to a server call. initData builds the request, the adapter and the row callbacks once,
 * then getData fetches the page held in page and either replaces or appends to list, which the
 * adapter displays. Pull-to-refresh, load-more, the red-packet flow and dataChang all reuse
 * getData after setting page. setPayWayType must be called before initData, because initData
 * copies payWayType into the request once and also uses it to decide whether rows show the pay
 * way.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCommentActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderDetailsActivity;
import com.xm.sunxingzheapp.adapter.TimeOrderListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.dialog.PingJiaDialog3;
import com.xm.sunxingzheapp.dialog.RedWalletDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderCommentInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserOrderList;
import com.xm.sunxingzheapp.request.bean.RequestOpenRedPacket;
import com.xm.sunxingzheapp.response.bean.OrderCommentCateBean;
import com.xm.sunxingzheapp.response.bean.ResponseOpenRedPacket;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderCommentInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseUserOrderList;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortTimeOrderFragment extends BaseFragment
{
    /**
     * Bound in onCreateView before initData runs, and released through unbinder in onDestroyView.
     */
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private TimeOrderListAdapter adapter;
    /**
     * Row data handed to the adapter; getData clears it for page 1, appends every later page in
     * place, then calls notifyDataSetChanged.
     */
    private ArrayList<ResponseOrderBean> list;
    /**
     * 1-based page number sent with each list request; callers set it before getData, and a failed
     * later page rolls it back by one.
     */
    private int page;

    private List<OrderCommentCateBean> dataList;

    /**
     * Only has an effect if called before initData, which reads payWayType once into requestBean
     * and the adapter setup.
     */
    public void setPayWayType(int payWayType)
    {
        this.payWayType = payWayType;
    }

    private int payWayType;
    /**
     * Built once in initData with type 0 and a page size of 20; afterwards only its page field
     * changes.
     */
    private RequestGetUserOrderList requestBean;
    private TimeOrderListAdapter.OnClickAble interFace;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, initData runs here only if the fragment is already visible;
        // otherwise this method does not call it. Without lazy loading it always runs here, and
        // ButterKnife.bind comes first because initData uses recyclerView.
        if (isSuppertLazyLoad)
        {
            if (isVisible)
            {
                initData();
            }

        } else
        {
            initData();
        }
        return view;
    }

    @Override
    public void initData()
    {
        dataList = new ArrayList<>();

        interFace = new TimeOrderListAdapter.OnClickAble()
        {
            @Override
            public void setTextViewComment(View v, final int positon)
            {
                Intent intent = new Intent(getActivity(), ShortTimeCommentActivity.class);
                intent.putExtra("bean", list.get(positon));
                startActivity(intent);
            }

            @Override
            public void setTextViewPay(final View v, final int position)
            {
                // The user's balance is fetched first and the pay screen opens only once it
                // arrives; on a failed request just the progress dialog closes and no screen
                // opens.
                RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
                promptDialog.show();
                GetDataInterFace<String> listener = new GetDataInterFace<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        promptDialog.dismiss();
                        ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                        // Static status field on WXPayEntryActivity, set to 3 before the pay
                        // screen starts.
                        WXPayEntryActivity.currentStatus = 3;
                        Intent intent = new Intent(getActivity(), PileOrderPayActivity.class);
                        intent.putExtra("payMoney", list.get(position).need_pay_money);
                        intent.putExtra("orderId", list.get(position).order_id);
                        intent.putExtra("type", 2);
                        intent.putExtra("mUserMoneyBean", mUserMoneyBean);
                        startActivity(intent);
                    }
                };
                MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace()
                {
                    @Override
                    public void putError(VolleyError error)
                    {
                        promptDialog.dismiss();
                    }
                });
            }

            @Override
            public Object doSomeThing(Object data)
            {
                // data is cast to ResponseOrderBean, so the adapter must pass a row bean here.
                ResponseOrderBean bean = (ResponseOrderBean) data;
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeOrderDetailsActivity.class);
                intent.putExtra("orderbean", bean);
                startActivity(intent);
                return null;
            }

            @Override
            public void goRedWallet(ResponseOrderBean t, int position, View v)
            {
                openRedPacket(t, position, v);
            }

            @Override
            public void showComment(ResponseOrderBean t)
            {
                getOrderCommentInfoRequest(t.order_id, t.car_number);
            }
        };
        requestBean = new RequestGetUserOrderList();
        requestBean.type = 0;
        requestBean.pay_way_type = payWayType;
        page = 1;
        requestBean.pagesize = 20;
        list = new ArrayList<>();
        adapter = new TimeOrderListAdapter(list, R.layout.item_short_time_order);
        // For payWayType 10 the adapter is told not to show the pay way on rows; any other value
        // keeps the adapter's default.
        if (payWayType == 10)
        {
            adapter.setShowPayWayType(false);
        }
        adapter.setInterFace(interFace);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the order is not
        // reversed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无订单").setNoDataImg(R.mipmap.order_img_default);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Going back to page 1 makes getData clear list before adding the reply.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore()
            {
                // page moves forward before the request; if it fails, getData's error path steps
                // it back, e.g. page 2 fails, page returns to 1, and the next load-more asks for 2
                // again.
                page++;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        // Load-more stays off until getData receives a non-empty page.
        recyclerView.setLoadingMoreEnabled(false);
        getData();
    }

    /**
     * Loads the comment already stored for orderId and shows it in a PingJiaDialog3; the progress
     * dialog closes on both success and error.
     */
    private void getOrderCommentInfoRequest(final String orderId, String carNumber)
    {
        RequestGetOrderCommentInfo requestBean = new RequestGetOrderCommentInfo();
        requestBean.order_id = orderId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>()
        {
            @Override
            public void onResponse(String response)
            {
                promptDialog.dismiss();
                ResponseOrderCommentInfo bean = JSON.parseObject(response, ResponseOrderCommentInfo.class);
                PingJiaDialog3 mShowCommentDialog = new PingJiaDialog3(getActivity(), bean);
                mShowCommentDialog.show();
            }
        }, new DisssmissInterFace()
        {
            @Override
            public void putError(VolleyError error)
            {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * The red packet dialog appears at once; the server call happens only when the dialog reports
     * open, and dissMiss does nothing.
     */
    private void openRedPacket(final ResponseOrderBean t, final int position, View v)
    {
        final RedWalletDialog mRedWalletDialog = new RedWalletDialog(getActivity());
        mRedWalletDialog.show();
        mRedWalletDialog.setmOpenRedWalletListrner(new RedWalletDialog.OpenRedWalletListrner()
        {
            @Override
            public void open()
            {
                RequestOpenRedPacket mRequestOpenRedPacket = new RequestOpenRedPacket();
                mRequestOpenRedPacket.order_id = t.order_id;
                MyAppcation.getMyAppcation().getPostData(getActivity(), mRequestOpenRedPacket, new GetDataInterFace<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        final ResponseOpenRedPacket mResponseOpenRedPacket = JSON.parseObject(response, ResponseOpenRedPacket.class);
                        // Waits 2000 ms before stopping the dialog's animation and handing it the
                        // result, then reloads the list from page 1.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mRedWalletDialog.stopAnimation();
                                mRedWalletDialog.setmResponseOpenRedPacket(mResponseOpenRedPacket);
                                page = 1;
                                getData();
                            }
                        }, 2000);
                    }
                }, new DisssmissInterFace()
                {
                    @Override
                    public void putError(VolleyError error)
                    {
                        // On failure only the animation stops; the dialog stays up and the list is
                        // not reloaded.
                        mRedWalletDialog.stopAnimation();
                    }
                });

            }

            @Override
            public void dissMiss()
            {
            }
        });
    }

    /**
     * Sends requestBean for the current page and shows the progress dialog until the reply or the
     * error arrives; both paths also end the pull-to-refresh state.
     */
    private void getData()
    {
        promptDialog.show();
        requestBean.page = page;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>()
        {
            @Override
            public void onResponse(String response)
            {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                ResponseUserOrderList base = JSON.parseObject(response, ResponseUserOrderList.class);
                // E.g. a refresh whose page 1 has 20 rows gives a list of 20; a load-more then
                // fetches page 2, and a reply of 5 rows makes it 25.
                if (page == 1)
                {
                    list.clear();
                }
                if (base.list != null)
                {
                    list.addAll(base.list);
                }
                // A missing or empty reply turns load-more off and shows a no-more-data message;
                // on page 1 it also leaves list empty, since it was cleared above.
                if (base.list == null || base.list.size() == 0)
                {
                    recyclerView.setLoadingMoreEnabled(false);
                    Tools.showMessage("没有更多数据");
                } else
                {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace()
        {
            @Override
            public void putError(VolleyError error)
            {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                // Page 1 never drops below 1; a failed page n greater than 1 goes back to n - 1 so
                // that page is requested again next time.
                if (page > 1)
                {
                    page--;
                }
            }
        });
    }

    @Override
    public Object dataChang(int flag, Object data)
    {
        // Only flag 0 acts here, reloading from page 1; every flag still goes on to the base
        // class, whose result is returned.
        switch (flag)
        {
            case 0://刷新
                page = 1;
                promptDialog.show();
                getData();
                break;

        }
        return super.dataChang(flag, data);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so recyclerView is no longer set after this.
        unbinder.unbind();
    }


}
