/*
 * Lists the user's coupons in a pull-to-refresh list and lets the user redeem a code for more. A
 * host calls setData before the view is created. onCreateView then runs initData at once, or, for
 * lazily loaded instances, only when the fragment is already visible. initData copies the stored
 * filters into one shared request bean, builds the adapter over the shared list and calls getData,
 * whose page number is driven by the refresh and load-more callbacks. A successful redemption
 * resets to page 1, reloads, and opens a screen showing the redeemed coupons.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ShowDHQActivity;
import com.xm.sunxingzheapp.adapter.YHQAvailableAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserCouponsList;
import com.xm.sunxingzheapp.request.bean.RequestRedeemElectronicCoupons;
import com.xm.sunxingzheapp.response.bean.BaseListResponse;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class YHQAvailableFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Passed into both the request and the adapter. Value 1 together with flag 0 shows the redeem
     * bar, and any value other than 1 turns on lazy loading in setData.
     */
    private int type;
    private int flag;
    /**
     * Reused for every page request. initData fills its filters once and getData only changes its
     * page field, so later loads keep the same filters.
     */
    private RequestGetUserCouponsList requestBean = new RequestGetUserCouponsList();
    /**
     * Shared with the adapter, which renders from this same instance. getData clears or extends it
     * in place rather than replacing it, so notifyDataSetChanged shows the change.
     */
    private ArrayList<ResponseUserCouponsList> list = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private YHQAvailableAdapter adapter;
    /**
     * 1-based page number. Load-more raises it; refresh, redemption and initData reset it to 1; a
     * failed later page lowers it again.
     */
    private int page;
    Unbinder unbinder;
    private ResponseUserCouponsList bean;
    private String money;
    private int useType;
    private String carGenreId;
    private String netWorkId;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private int car_id;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_duihuan)
    TextView tvDuihuan;


    /**
     * Must run before onCreateView, because initData reads these fields to build the request and
     * the adapter. Nothing here starts a fetch, so calling it later has no visible effect until
     * the next initData.
     */
    public void setData(int type, int flag, ResponseUserCouponsList bean, String money, int car_id, int useType, String carGenreId, String netWorkId) {
        this.type = type;
        this.flag = flag;
        this.bean = bean;
        this.money = money;
        this.car_id = car_id;
        this.useType = useType;
        this.carGenreId = carGenreId;
        this.netWorkId = netWorkId;
        // Sets the base class's lazy-load flag, so only type 1 loads eagerly.
        if (type != 1) {
            isSuppertLazyLoad = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_yhq_available, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on and the fragment not yet visible, nothing is loaded here.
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
        page = 1;
        requestBean.pagesize = 20;
        requestBean.type = type;
        requestBean.money = money;
        // A car_id of 0 leaves the request's car_id as it was.
        if (car_id != 0) {
            requestBean.car_id = car_id;
        }
        requestBean.car_genre_id = carGenreId;
        requestBean.use_type = useType;
        requestBean.network_id = netWorkId;
        // The redeem input bar appears only when flag is 0 and type is 1. For example, flag 0 with
        // type 2 hides it.
        if (flag == 0 && type == 1) {
            llTop.setVisibility(View.VISIBLE);
        } else {
            llTop.setVisibility(View.GONE);
        }
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new YHQAvailableAdapter(list, flag, type, bean, R.layout.item_fragment_yhq_available);
        adapter.setNoDataText("暂无优惠券").setNoDataImg(R.mipmap.wallet_img_coupon_default);
        // setIsUnable(false) is used only for useType 100; any other value, including 0, passes
        // true.
        if (useType == 100) {
            adapter.setIsUnable(false);
        } else {
            adapter.setIsUnable(true);
        }
        recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.dp5)));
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
        // Load-more starts disabled and is only turned on by a response that returns at least one
        // item.
        recyclerView.setLoadingMoreEnabled(false);

        getData();
    }

    private void getData() {
        promptDialog.show();
        // The page is written into the shared bean just before sending, so the request carries
        // whatever refresh or load-more last set.
        requestBean.page = page;
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                BaseListResponse<ResponseUserCouponsList> base = JSON.parseObject(response, new TypeReference<BaseListResponse<ResponseUserCouponsList>>() {
                });
                // Page 1 replaces the list and later pages append. An empty first page therefore
                // leaves the list empty, and the adapter shows its no-data text and image.
                if (page == 1) {
                    list.clear();
                }
                if (base.list != null) {
                    list.addAll(base.list);
                }
                // A null or empty page shows a no-more-data message and disables load-more. For
                // example, if page 3 returns nothing, page stays 3 and the list keeps pages 1 and
                // 2 until a refresh.
                if (base.list == null || base.list.size() == 0) {
                    Tools.showMessage("没有更多数据");
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On failure, an advanced page steps back so the next load asks for it again. The
                // refresh indicator and dialog are reset.
                if (page > 1) {
                    page--;
                }
                recyclerView.refreshComplete();
                promptDialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, pairing each bind with one
        // unbind.
        unbinder.unbind();
    }


    @OnClick(R.id.tv_duihuan)
    public void onViewClicked() {
        // An empty code only shows a prompt and sends nothing.
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            Tools.showMessage("请输入电子兑换码");
        } else {
            // A separate local bean that shadows the field, so redeeming leaves the list request's
            // filters and page untouched.
            RequestRedeemElectronicCoupons requestBean = new RequestRedeemElectronicCoupons();
            requestBean.redeem_code = etInput.getText().toString();
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(YHQAvailableFragment.this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    // Reloads from page 1 so the redeemed coupons appear in the list. The response
                    // itself, a JSON array of coupons, is forwarded to ShowDHQActivity.
                    page = 1;
                    getData();
                    ArrayList<ResponseUserCouponsList> list = (ArrayList<ResponseUserCouponsList>) JSON.parseArray(response, ResponseUserCouponsList.class);
                    Intent intent = new Intent(getActivity(), ShowDHQActivity.class);
                    intent.putExtra("list", list);
                    // The code is read before the input is cleared on the next line, so the extra
                    // carries the text the user entered.
                    intent.putExtra("redeem_code", etInput.getText().toString());
                    etInput.setText("");
                    startActivity(intent);
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });

        }
    }
}
