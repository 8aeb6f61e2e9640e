/*
 * Drives the short-time rental map screen. It keeps the user's current order, switches four child
 * panel fragments to match it, and reacts to map taps, QR scans and buttons. The order is fetched
 * from the server in init, in onResume and on demand. Its orderType (0 none, 1 subscribe order, 2
 * user order in use) decides, through showOrder, which panel is visible and whether the map
 * overlay is in using-car mode. The child fragments report back through one shared MainShortUseCar
 * callback, which updates the same order bean and reuses showOrder. A looping timer counts down
 * the subscribe order's expiry, and a Handler retries failed order fetches every five seconds.
 */
package com.xm.sunxingzheapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MipcaActivityCapture;
import com.xm.sunxingzheapp.activity.ShortTimeUseCarReportActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.ScrollDownLayout;
import com.xm.sunxingzheapp.dialog.NetRemindDialog;
import com.xm.sunxingzheapp.dialog.NoticeTipDialog1;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.AllNetRefreshBean;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.BaseRequest;
import com.xm.sunxingzheapp.request.bean.RequestCarRentCar;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkCarListInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetNowCarOrder;
import com.xm.sunxingzheapp.request.bean.RequestNotice;
import com.xm.sunxingzheapp.request.bean.RequestOpenRadar;
import com.xm.sunxingzheapp.request.bean.RequestQrCar;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseGetNetworkCarListInfo;
import com.xm.sunxingzheapp.response.bean.ResponseNotice;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseShortTimeOrder;
import com.xm.sunxingzheapp.response.bean.SubscribeOrderInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.SwapData;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses fields inherited from BaseMainFragment: the map overlay, the cluster list, the prompt
 * dialog and the top icons. init must run before any panel method, because it fills the four child
 * fragment fields that showOrder, the click handlers and the callbacks dereference without null
 * checks.
 */
public class MainShortTimeFragment extends BaseMainFragment implements View
        .OnClickListener, ScrollDownLayout.OnScrollChangedListener {
    private static final String TAG = MainShortTimeFragment.class.getSimpleName();
    @BindView(R.id.iv_imgs)
    ImageView ivImgs;
    /**
     * Error callback shared by the car-list and scan requests. It only dismisses the prompt
     * dialog, so a failed request leaves the panels as they were.
     */
    private DisssmissInterFace mDisssmissInterFace;
    @BindView(R.id.scroll_down_layout)
    ScrollDownLayout scrollDownLayout;
    ShortTimeListCarFragment mShortTimeListCarFragment;
    ShortTimeNoCarInfoFragment mNoCarInfoFragment;
    ShortTimeSubscribeFragment mShortTimeSubscribeFragment;
    ShortTimeRentcarFragment mShortTimeRentcarFragmentCopy;
    /**
     * Holds the current order. orderType selects the panel, and mShortTimeBean holds a
     * SubscribeOrderInfo for type 1 or a ResponseAppUserOrder for type 2. getOrderInfo replaces
     * the whole object, while the child callback and the timer change it in place.
     */
    private ResponseShortTimeOrder mShortTimeOrderBean;
    /**
     * Countdown that drives the per-tick expiry decrement. It is recreated in init, and cancelled
     * and nulled in onDestroyView.
     */
    private TimeUtil mTaskTime;
    /**
     * Set after the first location fix, so the notice request is sent at most once per fragment
     * instance.
     */
    private boolean isFirstShowAd;
    private MainShortUseCar mMainShortUseCar;
    @BindView(R.id.sdl_rent_car)
    ScrollDownLayout sdlRentCar;
    @BindView(R.id.sdl_subscribe_car)
    ScrollDownLayout sdlSubscribeCar;
    /**
     * Used only to schedule order-fetch retries. Every order response clears pending retries, and
     * onDestroyView clears them so no retry runs after the view is gone.
     */
    private Handler mHanler = new Handler();
    NetRemindDialog netRemindDialog;
    /**
     * Last positive network count passed to isShowNetRemind; it is forwarded to the remind dialog.
     */
    private int num;

    @Nullable
    @Override
    View getViewChild(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_short_time, null);
        return view;
    }

    @Override
    void setNetWorkData() {
        // Pushes the inherited cluster list to the overlay with a second argument of 0. The call
        // is skipped while the overlay is null.
        if (mMapOverlay != null) {
            mMapOverlay.setMarkerListall(mClusterItems, 0);
        }
    }

    @Override
    void init() {
        // The refresh icon is hidden on this screen. The use-car, scan and remind icons all route
        // to onClick.
        ivFresh.setVisibility(View.GONE);
        ivUseCar.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        ivNetRemind.setOnClickListener(this);
        sdlRentCar.setToMinOffset();
        // The child fragments come from the layout, so they are looked up by id rather than
        // created, and each is hidden at once. The null checks keep a later init call from
        // repeating the lookup and the hide.
        if (mShortTimeListCarFragment == null) {
            mShortTimeListCarFragment = (ShortTimeListCarFragment)
                    getChildFragmentManager().findFragmentById(R.id
                            .short_time_list_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mShortTimeListCarFragment)
                    .commitAllowingStateLoss();
        }
        if (mShortTimeRentcarFragmentCopy == null) {
            mShortTimeRentcarFragmentCopy = (ShortTimeRentcarFragment) getChildFragmentManager()
                    .findFragmentById(R.id.short_time_rent_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mShortTimeRentcarFragmentCopy)
                    .commitAllowingStateLoss();
        }
        if (mShortTimeSubscribeFragment == null) {
            mShortTimeSubscribeFragment = (ShortTimeSubscribeFragment) getChildFragmentManager()
                    .findFragmentById(R.id.short_time_subscribe_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mShortTimeSubscribeFragment)
                    .commitAllowingStateLoss();
        }
        if (mNoCarInfoFragment == null) {
            mNoCarInfoFragment = (ShortTimeNoCarInfoFragment) getChildFragmentManager()
                    .findFragmentById(R.id.short_time_no_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mNoCarInfoFragment)
                    .commitAllowingStateLoss();
        }
        mDisssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        };
        // A fresh bean serves as the starting order state until the first order response replaces
        // it.
        mShortTimeOrderBean = new ResponseShortTimeOrder();
        // One callback shared by all four children. The order-changing methods rewrite
        // mShortTimeOrderBean and then call showOrder, so panel visibility keeps following
        // orderType. The query methods expose the order type and the cluster list.
        mMainShortUseCar = new MainShortUseCar() {
            @Override
            public void startToUseCar(ResponseAppUserOrder bean) {
                // Type 2 marks a car in use. The report activity receives the order id and car
                // number, and showOrder then switches to the rent-car panel.
                mShortTimeOrderBean.orderType = 2;
                mShortTimeOrderBean.mShortTimeBean = bean;
                Intent intent = new Intent(getActivity(), ShortTimeUseCarReportActivity.class);
                intent.putExtra("orderId", bean.order_id);
                intent.putExtra("carNumber", bean.car_number);
                startActivity(intent);
                showOrder();
            }

            @Override
            public void sucessSubcribe(SubscribeOrderInfo bean) {
                mShortTimeOrderBean.orderType = 1;
                mShortTimeOrderBean.mShortTimeBean = bean;
                showOrder();
            }

            @Override
            public void noOrder() {
                mShortTimeOrderBean.orderType = 0;
                showOrder();
            }

            @Override
            public void freshOrderUser() {
                // The prompt dialog is shown first; every outcome of getOrderInfo dismisses it,
                // including the no-user early return.
                promptDialog.show();
                getOrderInfo();
            }

            @Override
            public void searchCar(ResponseSeekCar bean) {
                mMapOverlay.setMyCar(bean);
            }

            @Override
            public void showMyOrder() {
                showOrder();
            }

            @Override
            public boolean noShowOneCarInfo() {
                // Returns true and collapses the list panel when it is not at MIN status, and
                // returns false when it already is, so the caller learns whether the panel was
                // collapsed.
                boolean z = true;
                if (scrollDownLayout.getCurrentInnerStatus() !=
                        ScrollDownLayout.InnerStatus.MIN) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    scrollDownLayout.scrollToMin();
                }
                return z;
            }

            @Override
            public void showCarLocation(ClusterItem m, int positon) {
                // Highlights the car at the given index in the overlay; the ClusterItem argument
                // is not used.
                mMapOverlay.setItemMClustersCar(positon);
            }

            @Override
            public int getOrderStatus() {
                return mShortTimeOrderBean.orderType;
            }

            @Override
            public ArrayList<ClusterItem> getList() {
                // Returns the inherited cluster list itself, not a copy.
                return mClusterItems;
            }
        };
        // Every child gets the same callback instance, so any of them can change the order state.
        mShortTimeListCarFragment.setmMainShortUseCar(mMainShortUseCar);
        mShortTimeSubscribeFragment.setmMainShortUseCar(mMainShortUseCar);
        mShortTimeRentcarFragmentCopy.setmMainShortUseCar(mMainShortUseCar);
        mNoCarInfoFragment.setmMainShortUseCar(mMainShortUseCar);
        // The list panel may open to a third of the screen height; a 1920 px screen gives a max
        // offset of 640. Exit is disabled, and scroll events come back to this fragment.
        scrollDownLayout.setMaxOffset(ScreenUtils.getScreenHeight(getActivity()) / 3);
        scrollDownLayout.setSupportExit(false);
        scrollDownLayout.setOnScrollChangedListener(this);
        // The subscribe panel's max offset is a fixed 175 dp, converted to pixels for this screen.
        sdlSubscribeCar.setMaxOffset(ScreenUtils.dp2px(getActivity(), 175));
        sdlSubscribeCar.setSupportExit(false);
        sdlSubscribeCar.setOnScrollChangedListener(this);
        sdlSubscribeCar.setToMinOffset();
        // The timer is built with 10 * 60000 and 1000 (600000 and 1000). timeFinish cancels and
        // restarts this same instance, so the countdown runs in a loop for the view's lifetime
        // instead of stopping after the first round.
        if (mTaskTime != null) {
            mTaskTime.cancel();
        }
        mTaskTime = new TimeUtil(10 * 60000, 1000);
        mTaskTime.setTimeListener(new TimeUtil.TimeListener() {
            @Override
            public void timeFinish() {
                if (mTaskTime != null) {
                    mTaskTime.cancel();
                    mTaskTime.start();
                }
            }

            @Override
            public void timeOnTick(long time) {
                // Only a type 1 order has an expiry to count. The field is decremented once per
                // tick on whatever bean is current, so a fresh getOrderInfo response resets it to
                // the server's value.
                if (mShortTimeOrderBean.orderType == 1) {
                    SubscribeOrderInfo tempBean = (SubscribeOrderInfo) mShortTimeOrderBean
                            .mShortTimeBean;
                    tempBean.subscribeOrderExpire--;
                    mShortTimeOrderBean.mShortTimeBean = tempBean;
                    mShortTimeSubscribeFragment.setTimeText(tempBean.subscribeOrderExpire);
                }
            }
        });
        mTaskTime.start();
        // The request is asynchronous, so the overlay is put into not-using mode right away;
        // showOrder switches it on later if the response reports type 2.
        getOrderInfo();
        mMapOverlay.setShortTimeIsUsingCar(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the order on every resume so the panels reflect the server's order state. The
        // analytics page start here pairs with the page end in onPause.
        getOrderInfo();
        MobclickAgent.onPageStart("分时");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分时");
    }

    /**
     * Implemented once in init. Children use it to report order changes, to ask the list panel to
     * collapse, to focus a car or a found car on the map, and to read orderType and the cluster
     * list.
     */
    public interface MainShortUseCar {
        void startToUseCar(ResponseAppUserOrder order);

        void sucessSubcribe(SubscribeOrderInfo info);

        void noOrder();

        void freshOrderUser();

        void searchCar(ResponseSeekCar bean);

        void showMyOrder();

        boolean noShowOneCarInfo();

        void showCarLocation(ClusterItem m, int positon);

        int getOrderStatus();

        ArrayList<ClusterItem> getList();

    }

    /**
     * Makes panel visibility match orderType. Type 0 hides all four panels and the image. Type 1
     * shows only the subscribe panel with the order data. Type 2 shows only the rent-car panel and
     * puts the overlay into using-car mode. Each hide or show is committed only when the current
     * state differs, with commitAllowingStateLoss so it does not throw after state is saved. Any
     * other orderType changes nothing.
     */
    private void showOrder() {
        switch (mShortTimeOrderBean.orderType) {
            case 0:
                if (!mShortTimeListCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mShortTimeListCarFragment)
                            .commitAllowingStateLoss();
                }
                if (!mShortTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mShortTimeSubscribeFragment)
                            .commitAllowingStateLoss();
                }
                if (!mShortTimeRentcarFragmentCopy.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mShortTimeRentcarFragmentCopy)
                            .commitAllowingStateLoss();
                }
                if (!mNoCarInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mNoCarInfoFragment).commitAllowingStateLoss();
                }

                ivImgs.setVisibility(View.GONE);
                mMapOverlay.setShortTimeIsUsingCar(false);
                break;
            case 1:
                ivImgs.setVisibility(View.GONE);
                if (!mShortTimeListCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mShortTimeListCarFragment)
                            .commitAllowingStateLoss();
                }
                if (!mNoCarInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mNoCarInfoFragment).commitAllowingStateLoss();
                }
                if (!mShortTimeRentcarFragmentCopy.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mShortTimeRentcarFragmentCopy)
                            .commitAllowingStateLoss();
                }
                if (mShortTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mShortTimeSubscribeFragment)
                            .commitAllowingStateLoss();
                }
                // The subscribe data is refreshed even when the panel was already visible.
                mShortTimeSubscribeFragment.setData(mShortTimeOrderBean.mShortTimeBean);
                mMapOverlay.setShortTimeIsUsingCar(false);

                break;
            case 2:
                if (!mNoCarInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mNoCarInfoFragment).commitAllowingStateLoss();
                }
                if (!mShortTimeListCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mShortTimeListCarFragment)
                            .commitAllowingStateLoss();
                }
                if (!mShortTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mShortTimeSubscribeFragment)
                            .commitAllowingStateLoss();
                }
                if (mShortTimeRentcarFragmentCopy.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mShortTimeRentcarFragmentCopy)
                            .commitAllowingStateLoss();
                }
                mShortTimeRentcarFragmentCopy.setBean(mShortTimeOrderBean.mShortTimeBean);
                mMapOverlay.setShortTimeIsUsingCar(true);
                break;
        }
    }

    /**
     * Fetches the current order. Without a logged-in user it returns after closing the prompt
     * dialog. A response clears any scheduled retry. A network error schedules another attempt
     * after 5 seconds, and this repeats on each failure until a response arrives or onDestroyView
     * clears the Handler.
     */
    private void getOrderInfo() {
        if (MyAppcation.getMyAppcation().getUserBean() == null) {
            promptDialog.dismiss();
            return;
        }
        RequestGetNowCarOrder requestBean = new RequestGetNowCarOrder();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                if (mHanler != null) {
                    mHanler.removeCallbacksAndMessages(null);
                }
                ResponseShortTimeOrder mShortTimeOrderBeanTemp = null;
                mShortTimeOrderBeanTemp = JSON.parseObject(response, ResponseShortTimeOrder.class);
                // userOrderInfo is a nested JSON string whose shape depends on orderType, so it is
                // parsed a second time into the matching bean. Other types leave mShortTimeBean as
                // first parsed.
                switch (mShortTimeOrderBeanTemp.orderType) {
                    case 1:
                        SubscribeOrderInfo subscribeOrderInfo = JSON.parseObject
                                (mShortTimeOrderBeanTemp.userOrderInfo, SubscribeOrderInfo.class);
                        mShortTimeOrderBeanTemp.mShortTimeBean = subscribeOrderInfo;
                        break;
                    case 2:
                        ResponseAppUserOrder appAddUserOrderResponse = JSON.parseObject
                                (mShortTimeOrderBeanTemp.userOrderInfo, ResponseAppUserOrder.class);
                        mShortTimeOrderBeanTemp.mShortTimeBean = appAddUserOrderResponse;
                        break;
                }

                // When the type changed, the panels are switched. When it is the same, only the
                // matching panel's data is refreshed, without running the hide and show
                // transactions again. For example, old type 1 and new type 2 runs showOrder; old 2
                // and new 2 only calls setBean; 0 and 0 does nothing.
                if (mShortTimeOrderBeanTemp.orderType != mShortTimeOrderBean.orderType) {
                    mShortTimeOrderBean = mShortTimeOrderBeanTemp;
                    showOrder();
                } else {
                    mShortTimeOrderBean = mShortTimeOrderBeanTemp;
                    switch (mShortTimeOrderBean.orderType) {
                        case 1:
                            mShortTimeSubscribeFragment.setData(mShortTimeOrderBean
                                    .mShortTimeBean);
                            break;
                        case 2:
                            mShortTimeRentcarFragmentCopy.setBean(mShortTimeOrderBean
                                    .mShortTimeBean);
                            break;
                    }
                }
            }

            @Override
            public void onResponseCode(int code, String message) {
                // A non-success code also cancels pending retries, but it leaves the order state
                // as it was.
                promptDialog.dismiss();
                if (mHanler != null) {
                    mHanler.removeCallbacksAndMessages(null);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                if (mHanler != null) {
                    // Waits 5 * 1000 ms. The retried getOrderInfo posts another retry if it also
                    // fails.
                    mHanler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getOrderInfo();
                        }
                    }, 5 * 1000);
                }
            }
        });
    }

    @Override
    public void onMarkerClick(ClusterItem cluster) {
        // Every cluster passed here must be a network point, since it is cast without a check.
        ResponseAllNetworkCoords.Point point = (ResponseAllNetworkCoords.Point) cluster;
        Map<String, String> map = new HashMap<String, String>();
        map.put("netWorkType", "1");
        if (point.cars < 1) {
            map.put("netWorkType", "2");
        }
        if (point.isOpenNetworkReturnDiscount()) {
            map.put("netWorkType", "3");
        } else if (point.is_red_network == 1) {
            map.put("netWorkType", "4");
        }
        if (point.isNetInside()) {
            map.put("netWorkType", "5");
        }
        MobclickAgent.onEvent(getActivity(), "select_net", map);
        if (mShortTimeOrderBean.orderType != 1) {
            getNetworkCarsInfo(cluster);
        }
        ivImgs.setVisibility(View.GONE);
        if (mShortTimeOrderBean.orderType == 2) {
            ResponseAllNetworkCoords.Point mPoint = (ResponseAllNetworkCoords.Point) cluster;
            if (mPoint.isNetworkIsInBusinessHours()) {
                ivImgs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the cars at the network, with type "1". A parse failure is logged and handled like
     * an empty list. With no cars, the radar flags are read from the raw JSON into the point
     * before it goes to the no-car panel. Otherwise the list panel opens and the cars are drawn on
     * the map.
     */
    private void getNetworkCarsInfo(final ClusterItem cluster) {
        RequestGetNetworkCarListInfo requestBean = new RequestGetNetworkCarListInfo();
        requestBean.networkId = cluster.getNetworkId();
        requestBean.type = "1";
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseGetNetworkCarListInfo bean = null;
                try {
                    bean = JSON.parseObject(response, ResponseGetNetworkCarListInfo.class);
                    // The parsed car list is passed through SwapData, and the result replaces it.
                    bean.cars = SwapData.getNewListData(bean.cars);
                } catch (Exception e) {
                    MyException.printStackTrace(e);
                }
                ResponseAllNetworkCoords.Point mPoint = (ResponseAllNetworkCoords.Point) cluster;
                if (bean == null || bean.cars == null || bean.cars.size() <= 0) {
                    JSONObject object = JSON.parseObject(response);
                    mPoint.is_open_radar = object.getInteger("is_open_radar");
                    mPoint.is_open_network_radar = object.getInteger("is_open_network_radar");
                    showNoCarInfo(mPoint);
                } else {
                    showCarListInfo(bean, mPoint);
                    // The cars are copied into a ClusterItem list, the type the overlay takes.
                    ArrayList<ClusterItem> cars = new ArrayList<>();
                    cars.addAll(bean.cars);
                    mMapOverlay.setMClustersCar(cars);
                }
            }
        }, mDisssmissInterFace);
    }

    /**
     * Shows only the no-car panel. Its button is enabled only while a car is in use (type 2), and
     * the map's car markers are cleared by passing null.
     */
    private void showNoCarInfo(ResponseAllNetworkCoords.Point mPoint) {

        if (!mShortTimeListCarFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mShortTimeListCarFragment)
                    .commitAllowingStateLoss();
        }
        if (!mShortTimeRentcarFragmentCopy.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mShortTimeRentcarFragmentCopy)
                    .commitAllowingStateLoss();
        }
        if (!mShortTimeSubscribeFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mShortTimeSubscribeFragment)
                    .commitAllowingStateLoss();
        }
        if (mNoCarInfoFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().show(mNoCarInfoFragment)
                    .commitAllowingStateLoss();
        }
        if (mShortTimeOrderBean.orderType == 2) {
            mNoCarInfoFragment.showAndHideBtn(true);
        } else {
            mNoCarInfoFragment.showAndHideBtn(false);
        }
        mNoCarInfoFragment.setData(mPoint);
        mMapOverlay.setMClustersCar(null);
    }

    /**
     * Shows the list panel, hides the rent-car and no-car panels, and opens both scroll layouts to
     * their max offsets. The subscribe panel is not hidden here, unlike in showNoCarInfo. mPoint
     * is null when the list comes from a scan rather than from a network tap.
     */
    private void showCarListInfo(ResponseGetNetworkCarListInfo bean, ResponseAllNetworkCoords
            .Point
            mPoint) {
        if (mShortTimeListCarFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().show(mShortTimeListCarFragment)
                    .commitAllowingStateLoss();
        }
        if (!mShortTimeRentcarFragmentCopy.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mShortTimeRentcarFragmentCopy)
                    .commitAllowingStateLoss();
        }
        if (!mNoCarInfoFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mNoCarInfoFragment).commitAllowingStateLoss();
        }
        if (mShortTimeOrderBean.orderType == 2) {
            mShortTimeListCarFragment.showAndHideBtn(true);
        } else {
            mShortTimeListCarFragment.showAndHideBtn(false);
        }
        mShortTimeListCarFragment.setBean(bean);
        mShortTimeListCarFragment.setmPoint(mPoint);
        // false here, while onCarMarkerClick passes true before it shows a single car.
        mShortTimeListCarFragment.showFronOrBack(false);
        scrollDownLayout.setToMaxOffset();
        sdlSubscribeCar.setToMaxOffset();
    }

    @Override
    public void onMapClick() {
        // A tap on empty map returns the panels to the state that matches the current order.
        showOrder();
    }

    @Override
    public void onCarMarkerClick(ClusterItem cluster, int item) {
        if (cluster instanceof CarInfoBean) {
            if (mShortTimeListCarFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().show(mShortTimeListCarFragment)
                        .commitAllowingStateLoss();
            }
            if (!mShortTimeRentcarFragmentCopy.isHidden()) {
                getChildFragmentManager().beginTransaction().hide(mShortTimeRentcarFragmentCopy)
                        .commitAllowingStateLoss();
            }
            if (!mShortTimeSubscribeFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().hide(mShortTimeSubscribeFragment)
                        .commitAllowingStateLoss();
            }
            if (!mNoCarInfoFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().hide(mNoCarInfoFragment).commitAllowingStateLoss();
            }
            mShortTimeListCarFragment.showFronOrBack(true);
            mShortTimeListCarFragment.showOneCarInfo((CarInfoBean) cluster,
                    item);
        }
    }

    @Override
    public void PanoramaVisible(ClusterItem cluster) {

    }

    @Override
    public void onDestroyView() {
        if (mHanler != null) {
            mHanler.removeCallbacksAndMessages(null);
        }
        if (mTaskTime != null) {
            mTaskTime.cancel();
            mTaskTime = null;
        }
        super.onDestroyView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                try {
                    Bundle bundle = data.getExtras();
                    // 显示扫描到的内容 ;
                    String result = bundle.getString("result");
                    boolean isedit = bundle.getBoolean("isedit", false);
                    Log.d(TAG, result);
                    if (isedit) {// 手动编辑的
                        RequestCarRentCar mRequestCarRentCar = new RequestCarRentCar();
                        mRequestCarRentCar.car_number = result;
                        startGetCarInfoFromScan(mRequestCarRentCar);
                    } else {
                        // 根据json字符串生成一个json对象
                        org.json.JSONObject htmlResponse = StringTools.getObject(result);
                        if (htmlResponse.getInt("t") == 1) {
                            RequestQrCar mRequestQrCar = new RequestQrCar();
                            mRequestQrCar.car_id = htmlResponse.getInt("y");
                            startGetCarInfoFromScan(mRequestQrCar);
                        } else if (htmlResponse.getInt("t") == 2) {
                            Tools.showMessage("请切换至扫码充电");
                        } else {
                            Tools.showMessage("二维码错误!");
                        }
                    }
                } catch (Exception e) {
                    MyException.printStackTrace(e);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shared by both scan paths. The response is a JSON array of cars. It is wrapped in a list
     * bean with nowTime 0 and the first car's trip guarantee text, then shown with no network
     * point. The array must hold at least one car, since its first element is read.
     */
    private void startGetCarInfoFromScan(BaseRequest requestBean) {
        GetDataInterFace<String> listen = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                List<CarInfoBean> carInfoBean = JSON.parseArray(response,
                        CarInfoBean.class);
                ResponseGetNetworkCarListInfo bean = new ResponseGetNetworkCarListInfo();
                bean.nowTime = 0;
                bean.cars = carInfoBean;
                bean.trip_guarantee_content = carInfoBean.get(0).trip_guarantee_content;
                showCarListInfo(bean, null);
            }
        };
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listen, mDisssmissInterFace);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                MobclickAgent.onEvent(getActivity(), "car_used_scan");
                if (MyAppcation.getMyAppcation().getUserBean() == null) {
                    startActivity(new Intent(MyAppcation.getMyAppcation(), LoginActivity.class));
                    return;
                }
                AndroidTool.callPermissions(getActivity(), null, new
                        AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(MyAppcation.getMyAppcation(),
                                MipcaActivityCapture.class);
                        intent.putExtra("flag", 0);
                        startActivityForResult(intent, 2);
                    }
                }, "android.permission.CAMERA");
                break;
            case R.id.iv_use_car:
                MobclickAgent.onEvent(getActivity(), "use_car_once");
                if (mShortTimeOrderBean.orderType == 0) {
                    startFindCar();
                } else if (mShortTimeOrderBean.orderType == 1) {
                    if (mShortTimeSubscribeFragment.isHidden()) {
                        showOrder();
                    }
                    mShortTimeSubscribeFragment.startUseCar();
                }
                break;

            case R.id.iv_net_remind:
                showNetRemindDialog();
                break;
        }
    }

    /**
     * Creates a new dialog each time with the stored count. Confirming the follow-up tip calls
     * closeRadar, which closes this dialog on success.
     */
    private void showNetRemindDialog() {

        netRemindDialog = new NetRemindDialog(getActivity(), num);
        netRemindDialog.show();
        netRemindDialog.setOnCancelClickListener(new NetRemindDialog.OnCancelListener() {
            @Override
            public void onCancelClick() {
                TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "确认一键取消所有网点有车提醒？", new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String str) {
                        // 取消雷达
                        closeRadar();
                    }
                });
                tipDialog.show();
                tipDialog.setRightStr("确认");
            }
        });
    }

    /**
     * Sends type 1 to turn the radar reminders off. On success it posts an AllNetRefreshBean on
     * the default EventBus, shows a message and closes the remind dialog if it is still showing. A
     * failure only dismisses the prompt.
     */
    private void closeRadar() {
        RequestOpenRadar requestOpenRadar = new RequestOpenRadar();
        requestOpenRadar.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestOpenRadar, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                EventBus.getDefault().post(new AllNetRefreshBean());
                Tools.showMessage("有车提醒关闭成功");
                if (netRemindDialog.isShowing()) {
                    netRemindDialog.dismiss();
                }
            }

        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 显示是否有开启雷达的网点
     */
    public void isShowNetRemind(int num) {
        // num is stored only when it is positive. A zero count hides the icon but keeps the
        // previous count.
        if (num > 0) {
            ivNetRemind.setVisibility(View.VISIBLE);
            this.num = num;
        } else {
            ivNetRemind.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a location fix. Starting from the app's distance limit, it keeps the closest network
     * that has cars, so only networks nearer than that limit qualify. For example, with a limit of
     * 3000 and networks at 1200 with 2 cars, 800 with 0 cars and 2500 with 1 car, it picks the one
     * at 1200. The winner is handled like a marker tap. A null or empty list does nothing.
     */
    private void startFindCar() {
        if (MyAppcation.getMyAppcation().getLocation() == null) {
            Tools.showMessage("未获取到您的位置，无法立即用车");
        } else {
            if (mClusterItems != null && mClusterItems.size() > 0) {
                int size = mClusterItems.size();
                float min = MyAppcation.getMyAppcation().getDistance();
                int x = -1;
                LatLng location = MyAppcation.getMyAppcation().getMyLocation();
                for (int i = 0; i < size; i++) {
                    if (mClusterItems.get(i).getCars(0) > 0) {
                        if (min > AMapUtils.calculateLineDistance(location, mClusterItems
                                .get(i).getLatLng())) {
                            x = i;
                            min = AMapUtils.calculateLineDistance(location, mClusterItems
                                    .get(i).getLatLng());
                        }
                    }
                }
                if (x == -1) {
                    Tools.showMessage("附近暂无可用车辆");
                } else {
                    onMarkerClick(mClusterItems.get(x));
                }

            }
        }
    }


    @Override
    public Object dataChang(int flag, Object data) {
        Object o = null;
        switch (flag) {
            case 3:
                getOrderInfo();
                o = super.dataChang(flag, data);
                break;
            case 12:
                return mClusterItems;
            default:
                o = super.dataChang(flag, data);
                break;
        }
        return o;
    }

    @Override
    public void onMyLocationChange(Location location) {
        super.onMyLocationChange(location);
        Helper_SharedPreferences.setStrSp("latitude", String.valueOf(location.getLatitude()));
        Helper_SharedPreferences.setStrSp("longitude", String.valueOf(location.getLongitude()));
        if (!isFirstShowAd) {
            getNoticeRequest();
            isFirstShowAd = true;
        }
    }

    /**
     * 获取广告数据
     */
    private void getNoticeRequest() {
        // Sends the app's current location, or empty strings when none is known.
        RequestNotice requestBean = new RequestNotice();
        LatLng LatLng1 = MyAppcation.getMyAppcation().getMyLocation();
        if (LatLng1 != null) {
            requestBean.latitude = LatLng1.latitude;
            requestBean.longitude = LatLng1.longitude;
        } else {
            requestBean.latitude = "";
            requestBean.longitude = "";
        }
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new
                GetDataInterFaceCopy<String>() {

                                             @Override
                                             public void onResponse(String response) {
                                                 promptDialog.dismiss();
                                                 ResponseNotice bean = JSON.parseObject(response,
                                                         ResponseNotice.class);
                                                 // A notice dialog opens when any entry needs
                                                 // showing. Entries whose push_sort is not 3 always
                                                 // count. A push_sort 3 entry counts only if no flag
                                                 // is stored under the TimeTool.stampToDate string of
                                                 // the current time joined with the notice id. For
                                                 // example, a single push_sort 3 notice that is
                                                 // already flagged keeps the dialog closed. The
                                                 // dialog gets the whole response, not only the
                                                 // entries that counted.
                                                 if (bean.list != null && bean.list.size() != 0) {
                                                     // 广告控制显示
                                                     boolean isShow = false;
                                                     for (int i = 0; i < bean.list.size(); i++) {
                                                         if (bean.list.get(i).push_sort == 3) {
                                                             String time = TimeTool
                                                                     .stampToDate(System
                                                                             .currentTimeMillis());
                                                             boolean show = Helper_SharedPreferences
                                                                     .getBoolSp(time + bean.list
                                                                             .get(i)
                                                                             .system_notice_id);
                                                             if (!show) {
                                                                 isShow = true;
                                                             }
                                                         } else {
                                                             isShow = true;
                                                         }
                                                     }
                                                     if (isShow) {
                                                         NoticeTipDialog1 noticeTipDialog = new
                                                                 NoticeTipDialog1(getActivity(),
                                                                 bean);
                                                         noticeTipDialog.show();
                                                     }
                                                 }
                                             }

                                             @Override
                                             public void onResponseCode(int code, String message) {
                                                 promptDialog.dismiss();
                                             }
                                         }
                , new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated view fields to the root view returned by the parent's onCreateView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onScrollProgressChanged(float currentProgress) {

    }

    @Override
    public void onScrollProgressChanged(int offoxt) {

    }

    @Override
    public void onScrollFinished(ScrollDownLayout.Status currentStatus) {
        Log.d(TAG, "currentStatus==" + currentStatus);
        if (currentStatus == ScrollDownLayout.Status.EXIT) {

            if (!mShortTimeListCarFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().hide(mShortTimeListCarFragment)
                        .commitAllowingStateLoss();
            }
        }
    }


    @OnClick(R.id.iv_imgs)
    public void onViewClicked() {
    }
}
