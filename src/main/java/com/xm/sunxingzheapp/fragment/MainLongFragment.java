/*
 * Drives the long-rent tab: a map of rental points plus four child panels hosted in the layout, of
 * which the order state decides which one shows. The held order holder's type selects the panel: 0
 * hides the order panels, 1 shows the subscribe panel and 2 shows the rent-car panel. The type is
 * refreshed from the server on resume and on show, and the holder is replaced only when a tracked
 * field changes. A tap on a map marker fetches that point's car list and shows either the car-info
 * panel or the no-car panel. The pay banner opens the pay screen only for a type 2 order.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.ScrollDownLayout;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLongrentOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkCarListInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.LongRentOrderBean;
import com.xm.sunxingzheapp.response.bean.LongRentSubscribeBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetNetworkCarListInfo;
import com.xm.sunxingzheapp.response.bean.ResponseLongRentOrder;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.SwapData;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

/**
 * 长租页面
 */

public class MainLongFragment extends BaseMainFragment {

    @BindView(R.id.scroll_down_layout)
    ScrollDownLayout scrollDownLayout;
    @BindView(R.id.rl_root_layout)
    RelativeLayout rlRootLayout;
    @BindView(R.id.sdl_rent_car)
    ScrollDownLayout sdlRentCar;
    /**
     * Current order holder; its type (0, 1 or 2) drives showOrder, the marker filter and the pay
     * button, and its bean holds the parsed detail for types 1 and 2.
     */
    private ResponseLongRentOrder mLongRentOrderBean;
    @BindView(R.id.tv_book_car)
    TextView tvBookCar;
    private int type;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * The four child panels are located by id in init; every later show or hide assumes init has
     * set them.
     */
    LongTimeCarInfoFragment mLongTimeCarInfoFragment;
    LongTimeNoCarInfoFragment mLongTimeNoCarInfoFragment;
    LongTimeSubscribeFragment mLongTimeSubscribeFragment;
    LongTimeRentCarFragment mLongTimeRentCarFragment;
    /**
     * Callback set that exposes this fragment's order and map actions; it is built in init.
     */
    MainLongUseCar mMainLongUseCar;
    Unbinder unbinder;

    @Override
    View getViewChild(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are ignored and the
        // container decides sizing.
        View view = inflater.inflate(R.layout.fragment_main_long_rent, null);
        return view;
    }

    @Override
    void init() {
        // The refresh, scan and use-car buttons inherited from the base are hidden because this
        // tab does not use them.
        setIsShowTip(false);
        ivFresh.setVisibility(View.GONE);
        ivScan.setVisibility(View.GONE);
        ivUseCar.setVisibility(View.GONE);
        final ViewTreeObserver vto2 = rlRootLayout.getViewTreeObserver();
        // Waits for the first layout pass with a real height and then removes itself, so the max
        // offset is set once. For example, a 1920 px root at density 3 gives 1920 - 780 = 1140 px.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rlRootLayout.getHeight() > 0) {
                    rlRootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    scrollDownLayout.setMaxOffset(rlRootLayout.getHeight() - Tools.dp2px(260));
                }
            }
        });
        sdlRentCar.setToMinOffset();
        // Each panel is looked up only when its field is still null, so a repeated init does not
        // add duplicate hide transactions. Every panel starts hidden until showOrder or a marker
        // tap decides what to show.
        if (mLongTimeCarInfoFragment == null) {
            mLongTimeCarInfoFragment = (LongTimeCarInfoFragment) getChildFragmentManager()
                    .findFragmentById(R.id.long_rent_car_info_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeCarInfoFragment).commitAllowingStateLoss();
        }
        if (mLongTimeSubscribeFragment == null) {
            mLongTimeSubscribeFragment = (LongTimeSubscribeFragment) getChildFragmentManager()
                    .findFragmentById(R.id.long_time_subscribe_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
        }
        if (mLongTimeRentCarFragment == null) {
            mLongTimeRentCarFragment = (LongTimeRentCarFragment) getChildFragmentManager()
                    .findFragmentById(R.id.long_time_rent_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
        }
        if (mLongTimeNoCarInfoFragment == null) {
            mLongTimeNoCarInfoFragment = (LongTimeNoCarInfoFragment) getChildFragmentManager()
                    .findFragmentById(R.id.long_time_no_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeNoCarInfoFragment).commitAllowingStateLoss();
        }
        // Created empty so type reads in the click handlers and showOrder have an object before
        // the first server response arrives.
        if (mLongRentOrderBean == null) {
            mLongRentOrderBean = new ResponseLongRentOrder();
        }
        tvBookCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToPayPile();
            }
        });
        mMainLongUseCar = new MainLongUseCar() {
            @Override
            public void showMyOrder() {
                showOrder();
            }

            @Override
            public void searchCar(ResponseSeekCar bean) {
                mMapOverlay.setMyCar(bean);
            }

            @Override
            public ArrayList<ClusterItem> getList() {
                return mClusterItems;
            }

            // A timed-out subscription and a finished trip both drop to type 0. showOrder then
            // hides the order panels and the banner, while the old bean stays in the holder.
            @Override
            public void subscribeTimeOut() {
                mLongRentOrderBean.type = 0;
                showOrder();
            }

            @Override
            public void finishUsingCar() {
                mLongRentOrderBean.type = 0;
                showOrder();
            }

            // Unlike the server refresh, this does not parse data. The given holder's bean is
            // passed to the panel as it is, so the caller must have filled it with the right bean
            // class for the type.
            @Override
            public void longOrderChangeFromOrder(ResponseLongRentOrder tempLongRentOrderBean) {
                mLongRentOrderBean = tempLongRentOrderBean;
                switch (mLongRentOrderBean.type) {
                    case 1:
                        mLongTimeSubscribeFragment.setBean(mLongRentOrderBean.bean);
                        break;
                    case 2:
                        mLongTimeRentCarFragment.setBean(mLongRentOrderBean.bean);
                        break;
                }
                showOrder();
            }

        };
        // The dialog opened here is closed by the first order-info response, by its error
        // callback, or immediately when no user is logged in.
        promptDialog.show();
    }

    /**
     * Only a type 2 order can be paid. Any other type means the banner no longer matches the
     * order, so it is hidden and a message is shown instead.
     */
    private void startToPayPile() {
        if (mLongRentOrderBean.type != 2) {
            llTop.setVisibility(View.GONE);
            Tools.showMessage("订单数据改变");
        } else {
            RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
            promptDialog.show();
            // The user's balance is fetched first, because the pay screen receives it as a string
            // extra next to the order's charging-gun amount and order id.
            GetDataInterFace<String> listener = new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                    Intent intent = new Intent(getActivity(), LongShortRentPayActivity.class);
                    LongRentOrderBean newLongRentOrderBean = ((LongRentOrderBean) mLongRentOrderBean.bean);
                    intent.putExtra("money", newLongRentOrderBean.charging_gun_money);
                    intent.putExtra("totalMoney", "" + mUserMoneyBean.user_money);
                    intent.putExtra("orderId", newLongRentOrderBean.order_id);
                    intent.putExtra("whereFrom", "pileOrderPay");
                    startActivity(intent);
                }
            };
            // The error callback closes the dialog opened before the request; no pay screen is
            // opened on failure.
            MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新状体
        getLongRentOrderInfo();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the resumed
        // period.
        MobclickAgent.onPageStart("长短租");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("长短租");
    }

    @Override
    public void onShow() {
        super.onShow();
        getLongRentOrderInfo();
    }

    @Override
    void setNetWorkData() {
        if (mMapOverlay != null) {
            mMapOverlay.setMarkerListall(mClusterItems, 1);
        }
    }

    @Override
    public void onMarkerClick(ClusterItem cluster) {
        // Marker taps are ignored while a subscription (type 1) is active, so the subscribe panel
        // is not covered by point info.
        if (mLongRentOrderBean.type != 1) {
            getNetworkInfo(cluster);
        }
    }

    @Override
    public void onMapClick() {
        showOrder();
        //关闭界面
        if (!mLongTimeCarInfoFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mLongTimeCarInfoFragment).commitAllowingStateLoss();
        }
        if (!mLongTimeNoCarInfoFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mLongTimeNoCarInfoFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCarMarkerClick(ClusterItem cluster, int item) {
        //空实现
    }

    @Override
    public void PanoramaVisible(ClusterItem cluster) {
        //空实现
    }

    /**
     * 获取我的长租时状态
     */
    private void getLongRentOrderInfo() {
        // Without a logged-in user no request is made. Only the dialog opened in init is closed.
        if (MyAppcation.getMyAppcation().getUserBean() == null) {
            promptDialog.dismiss();
        } else {
            RequestGetLongrentOrderInfo requestBean = new RequestGetLongrentOrderInfo();
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {

                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    ResponseLongRentOrder tempLongRentOrderBean = JSON.parseObject(response, ResponseLongRentOrder.class);
                    // The UI is redrawn only on a real change. That means a different type, or for
                    // the same type a different pay_status (type 1) or is_supplement_gun or
                    // order_pay_status (type 2).
                    // Otherwise the old holder and its bean are kept.
                    boolean isChange = tempLongRentOrderBean.type != mLongRentOrderBean.type;
                    // When the type is unchanged and is neither 1 nor 2 (for example 0 and 0),
                    // isChange stays false and nothing is redrawn.
                    if (!isChange) {
                        if (tempLongRentOrderBean.type == 1) {
                            LongRentSubscribeBean lastLongRentSubscribeBean = ((LongRentSubscribeBean) mLongRentOrderBean.bean);
                            LongRentSubscribeBean newLongRentSubscribeBean = JSON.parseObject(tempLongRentOrderBean.data, LongRentSubscribeBean.class);
                            // Example: the old bean has pay_status 0 and the new data has 1, so
                            // isChange is true and the subscribe panel gets the new bean.
                            isChange = lastLongRentSubscribeBean.pay_status != newLongRentSubscribeBean.pay_status;
                        } else if (tempLongRentOrderBean.type == 2) {
                            LongRentOrderBean lastLongRentOrderBean = ((LongRentOrderBean) mLongRentOrderBean.bean);
                            LongRentOrderBean newLongRentOrderBean = JSON.parseObject(tempLongRentOrderBean.data, LongRentOrderBean.class);
                            // Example: the old order has is_supplement_gun 1 and order_pay_status
                            // 0, and the new one has order_pay_status 1. isChange becomes true, so
                            // showOrder hides the pay banner.
                            isChange = lastLongRentOrderBean.is_supplement_gun != newLongRentOrderBean.is_supplement_gun
                                    || lastLongRentOrderBean.order_pay_status != newLongRentOrderBean.order_pay_status;
                        }
                    }
                    if (isChange) {
                        // On a change the new holder replaces the old one, and its raw data string
                        // is parsed into the bean class that matches its type before the panel
                        // receives it.
                        mLongRentOrderBean = tempLongRentOrderBean;
                        switch (mLongRentOrderBean.type) {
                            case 1:
                                mLongRentOrderBean.bean = JSON.parseObject(mLongRentOrderBean.data, LongRentSubscribeBean.class);
                                mLongTimeSubscribeFragment.setBean(mLongRentOrderBean.bean);
                                break;
                            case 2:
                                mLongRentOrderBean.bean = JSON.parseObject(mLongRentOrderBean.data, LongRentOrderBean.class);
                                mLongTimeRentCarFragment.setBean(mLongRentOrderBean.bean);
                                break;
                        }
                        showOrder();
                    }
                }
            }
                    , new DisssmissInterFace() {
                        @Override
                        public void putError(VolleyError error) {
                            promptDialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * 显示订单状体
     */
    private void showOrder() {
        //刷新订单状态
        switch (mLongRentOrderBean.type) {
            case 0:
                // Type 0 hides only the two order panels; a car-info or no-car panel opened by a
                // marker stays as it is.
                if (!mLongTimeRentCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if (!mLongTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                }
                llTop.setVisibility(View.GONE);
                break;
            case 1:
                //关闭界面
                if (!mLongTimeCarInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeCarInfoFragment).commitAllowingStateLoss();
                }
                if (!mLongTimeRentCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if (!mLongTimeNoCarInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeNoCarInfoFragment).commitAllowingStateLoss();
                }
                if (mLongTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                }
                llTop.setVisibility(View.GONE);
                break;
            case 2:
                //关闭界面
                if (!mLongTimeCarInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeCarInfoFragment).commitAllowingStateLoss();
                }
                if (!mLongTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                }
                if (!mLongTimeNoCarInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeNoCarInfoFragment).commitAllowingStateLoss();
                }
                if (mLongTimeRentCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                LongRentOrderBean tempBean = ((LongRentOrderBean) mLongRentOrderBean.bean);
                // The pay banner appears only when both conditions hold, for example
                // is_supplement_gun 1 with order_pay_status 0. With order_pay_status 1, or
                // is_supplement_gun 0, it is hidden.
                if (tempBean.is_supplement_gun == 1 && tempBean.order_pay_status == 0) {
                    llTop.setVisibility(View.VISIBLE);
                } else {
                    llTop.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 获取我的站点
     */
    private void getNetworkInfo(final ClusterItem cluster) {
        promptDialog.show();
        // 获取我的网点信息
        RequestGetNetworkCarListInfo requestBean = new RequestGetNetworkCarListInfo();
        // Asks for the tapped point's car list by its network id, with request type "2".
        requestBean.networkId = cluster.getNetworkId();
        requestBean.type = "2";
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseGetNetworkCarListInfo bean = null;
                        // A parse failure is only logged. bean stays null and the no-car panel is
                        // shown, the same as an empty car list.
                        try {
                            bean = JSON.parseObject(response, ResponseGetNetworkCarListInfo.class);
                            bean.cars = SwapData.getNewListData(bean.cars);
                        } catch (Exception e) {
                            MyException.printStackTrace(e);
                        }
                        // The cast requires every cluster handed to this fragment to be a
                        // ResponseAllNetworkCoords.Point.
                        ResponseAllNetworkCoords.Point mPoint = ((ResponseAllNetworkCoords.Point) cluster);

                        if (bean == null || bean.cars == null || bean.cars.size() <= 0) {
                            showNoCarInfo(mPoint);
                        } else {
                            // The car-info panel gets its data before it is shown and the other
                            // three panels are hidden. Then the lower sliding layout is moved to
                            // its max offset, which init derived from the root height.
                            mLongTimeCarInfoFragment.setData(mPoint, bean);
                            if (mLongTimeCarInfoFragment.isHidden()) {
                                getChildFragmentManager().beginTransaction().show(mLongTimeCarInfoFragment)
                                        .commitAllowingStateLoss();
                            }
                            if (!mLongTimeNoCarInfoFragment.isHidden()) {
                                getChildFragmentManager().beginTransaction().hide(mLongTimeNoCarInfoFragment)
                                        .commitAllowingStateLoss();
                            }
                            if (!mLongTimeRentCarFragment.isHidden()) {
                                getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment)
                                        .commitAllowingStateLoss();
                            }
                            if (!mLongTimeSubscribeFragment.isHidden()) {
                                getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment)
                                        .commitAllowingStateLoss();
                            }
                            // setRent receives whether a rent-car order (type 2) is active at the
                            // moment the response arrives.
                            mLongTimeCarInfoFragment.setRent(mLongRentOrderBean.type == 2);
                            scrollDownLayout.setToMaxOffset();
                        }
                    }
                }
                , mDisssmissInterFace
        );
    }

    private void showNoCarInfo(ResponseAllNetworkCoords.Point mPoint) {
        if (!mLongTimeCarInfoFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mLongTimeCarInfoFragment).commitAllowingStateLoss();
        }
        if (!mLongTimeRentCarFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
        }
        if (!mLongTimeSubscribeFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
        }
        // The type may have become 1 while the request was running, so the no-car panel is not
        // shown in that case. Its data and rent flag are still updated.
        if (mLongTimeNoCarInfoFragment.isHidden() && mLongRentOrderBean.type != 1) {
            getChildFragmentManager().beginTransaction().show(mLongTimeNoCarInfoFragment).commitAllowingStateLoss();
        }
        mLongTimeNoCarInfoFragment.setData(mPoint);
        mLongTimeNoCarInfoFragment.setRent(mLongRentOrderBean.type == 2);
    }

    /**
     * Callbacks that let another component ask this fragment to show the order, mark the user's
     * car on the map, reset or replace the order state, and read the current cluster list. getList
     * returns the fragment's own list, not a copy.
     */
    public interface MainLongUseCar {
        void showMyOrder();

        void searchCar(ResponseSeekCar bean);

        void subscribeTimeOut();

        void finishUsingCar();

        void longOrderChangeFromOrder(ResponseLongRentOrder tempLongRentOrderBean);

        ArrayList<ClusterItem> getList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are null until this bind runs on the root view the base returns.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind on the same binder throws, so this runs
        // once per created view.
        unbinder.unbind();
    }
}
