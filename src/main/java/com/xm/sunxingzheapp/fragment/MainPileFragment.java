/*
 * Shows charging pile sites on the map provided by BaseMainFragment and takes the user from
 * picking or scanning a pile to a running charging order. getAllNetwork loads the sites. Its
 * parsed response goes to a Handler that refills mClusterItems and hands them to mMapOverlay, and
 * a failed request falls back to the cached JSON for the same URL. getPileOrder looks for a
 * running or unpaid order, and the field startChargeBean decides in showOrder whether the
 * pile-info or pile-use child fragment is visible. A scan goes through onActivityResult, a
 * connector choice, a fingerprint or password step and startCharge, and setPileOrder stores the
 * resulting order.
 */
package com.xm.sunxingzheapp.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MipcaActivityCapture;
import com.xm.sunxingzheapp.activity.PileOrderDetailActivity;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.ScrollDownLayout;
import com.xm.sunxingzheapp.dialog.PilePasswordDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestCheckOrder;
import com.xm.sunxingzheapp.request.bean.RequestGetAllNetwork;
import com.xm.sunxingzheapp.request.bean.RequestParseCode;
import com.xm.sunxingzheapp.request.bean.RequestPileNetworkInfo;
import com.xm.sunxingzheapp.request.bean.RequestStartCharge;
import com.xm.sunxingzheapp.response.bean.CheckOrderBean;
import com.xm.sunxingzheapp.response.bean.CityBean;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetwork;
import com.xm.sunxingzheapp.response.bean.ResponsePileNetworkInfo;
import com.xm.sunxingzheapp.response.bean.ResponseStartCharge;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in init and unregisters in onDestroyView, so those two calls must stay
 * paired.
 */
public class MainPileFragment extends BaseMainFragment implements View.OnClickListener {
    @BindView(R.id.sdl_pile_info)
    ScrollDownLayout sdlPileInfo;
    /**
     * Set from preferences in setNetWorkData or from a CityBean event, and shown in
     * tvCityLocation.
     */
    private String cityName;
    /**
     * When empty, no cityId is sent with the site request and the nationwide label is shown
     * instead of a city name.
     */
    private String cityId;
    /**
     * Kept in a field so that the item callback can dismiss the same dialog that delivered the
     * choice.
     */
    SelectPileNumDialog mSelectPileNumDialog;

    /**
     * Only the value 1 is checked, in startCharge, where it adds isChargingReturnCar and carId to
     * the start request.
     */
    private int isCharge;//充电标示
    private String carId;//车辆id

    @Override
    View getViewChild(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_pile, null);
        return view;
    }

    /**
     * Must run before any method that touches mPileInfoFragment or mPileUseFragment, because those
     * are dereferenced later without null checks.
     */
    @Override
    void init() {
        setIsShowTip(false);
        EventBus.getDefault().register(this);
        tvCityLocation.setVisibility(View.VISIBLE);
        ivFresh.setVisibility(View.GONE);
        ivUseCar.setVisibility(View.GONE);
        // stopChange clears the order so that showOrder hides the use panel. startChangeFromCamear
        // reuses the scan button's click path, including its login and camera-permission checks.
        mMainPile = new MainPile() {
            @Override
            public void stopChange() {
                startChargeBean = null;
                showOrder();
            }

            @Override
            public void startChangeFromCamear() {
                ivScan.performClick();
            }
        };
        // Both child fragments are declared in the layout. They are looked up once and start
        // hidden until showOrder or a marker tap reveals one. commitAllowingStateLoss lets the
        // hide go through even after state has been saved.
        if (mPileInfoFragment == null) {
            mPileInfoFragment = (PileInfoFragment) getChildFragmentManager().findFragmentById(R.id.pile_info_fragment);
            getChildFragmentManager().beginTransaction().hide(mPileInfoFragment).commitAllowingStateLoss();
        }
        mPileInfoFragment.setmMainPile(mMainPile);
        if (mPileUseFragment == null) {
            mPileUseFragment = (PileUseFragment) getChildFragmentManager().findFragmentById(R.id.pile_use_fragment);
            getChildFragmentManager().beginTransaction().hide(mPileUseFragment).commitAllowingStateLoss();
        }
        mPileUseFragment.setmMainPile(mMainPile);
        ivScan.setOnClickListener(this);
    }

    MainPile mMainPile;

    /**
     * Collapses the sheet, restores the saved city from preferences, and then loads the sites and
     * the current order.
     */
    @Override
    void setNetWorkData() {
        sdlPileInfo.setToMinOffset();
        cityName = Helper_SharedPreferences.getStrSp("city_name");
        cityId = Helper_SharedPreferences.getStrSp("city_id");
        if (!TextUtils.isEmpty(cityId)) {
            tvCityLocation.setText(cityName);
        } else {
            tvCityLocation.setText("全国");
        }
        getAllNetwork();
        getPileOrder();
    }


    /**
     * The order is rechecked on every show, but sites are reloaded only when none are held, for
     * example after a failed load that had no cache.
     */
    @Override
    public void onShow() {
        super.onShow();
        getPileOrder();
        if (mClusterItems == null || mClusterItems.size() == 0) {
            promptDialog.show();
            if (!TextUtils.isEmpty(cityName)) {
                tvCityLocation.setText(cityName);
            } else
                tvCityLocation.setText("全国");
            getAllNetwork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking on every resume lets a charge started or stopped on another screen show up
        // here.
        getPileOrder();
        MobclickAgent.onPageStart("电桩");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("电桩");
    }

    /**
     * 获取充电单
     */
    private void getPileOrder() {
        // A user who is not logged in gets no request, and the progress dialog that onShow may
        // have opened is closed.
        if (MyAppcation.getMyAppcation().getUserBean() == null) {
            promptDialog.dismiss();
            return;
        }
        RequestCheckOrder requestBean = new RequestCheckOrder();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Cleared before parsing so that a reply without charging_order leaves no stale
                // order behind.
                startChargeBean = null;
                // A reply starting with '[' is taken as carrying no order object. In that case
                // startChargeBean is still cleared, but showOrder is not called, so the panels
                // keep their current state.
                if (!response.startsWith("[")) {
                    final CheckOrderBean checkOrderBean = JSON.parseObject(response, CheckOrderBean.class);
                    // A running order takes priority. The unpaid-order prompt appears only when no
                    // running order is returned.
                    if (checkOrderBean.charging_order != null) {
                        startChargeBean = checkOrderBean.charging_order;
                        mPileUseFragment.setStartChargeBean(startChargeBean);
                    } else if (checkOrderBean.no_pay_order != null) {
                        TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "您有未支付的订单，去支付？", new MyDialogButton() {
                            @Override
                            public void setTitle(int flag, String title) {
                                Intent intent = new Intent(getActivity(), PileOrderDetailActivity.class);
                                intent.putExtra("orderId", checkOrderBean.no_pay_order.orderNo);
                                intent.putExtra("status", true);
                                startActivity(intent);
                            }
                        });
                        tipDialog.show();
                    }
                    // Runs after startChargeBean is settled, so the panels match the reply.
                    showOrder();
                }
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }


    /**
     * 隐藏和显示充电 信息展示界面
     */
    private void showOrder() {
        // With no order, only the use panel is hidden and the info panel is left as it is. With an
        // order, the info panel is hidden and the use panel is shown, so the two never overlap
        // while charging. The isHidden checks avoid committing needless transactions.
        if (startChargeBean == null) {
            if (!mPileUseFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().hide(mPileUseFragment).commitAllowingStateLoss();

            }
        } else {
            if (!mPileInfoFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().hide(mPileInfoFragment).commitAllowingStateLoss();

            }
            if (mPileUseFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().show(mPileUseFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 获取充电桩列表
     */
    public void getAllNetwork() {
        final RequestGetAllNetwork requestBean = new RequestGetAllNetwork();
        requestBean.times = Helper_SharedPreferences.getIntSp("Get_all_network_timev300/");
        // The city filter is added only when a city has been chosen. Otherwise the request covers
        // every city.
        if (!TextUtils.isEmpty(cityId)) {
            requestBean.cityId = cityId;
        }
        //去掉缓存

        requestBean.times = 0;
        promptDialog.show();
        // The response is parsed here and passed on as a message with what 1, so the list and the
        // map are updated in the handler's dispatchMessage.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseAllNetwork responseAllNetwork = JSON.parseObject(response, ResponseAllNetwork.class);
                Message message = new Message();
                message.what = 1;
                message.obj = responseAllNetwork;
                handler.sendMessage(message);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                // The cache is keyed by the request URL. A cached list replaces mClusterItems and
                // redraws the markers, while an empty or missing cache leaves the current markers
                // in place.
                String json = MyCache.getMyCache().getCache(requestBean.getUrl());
                if (!TextUtils.isEmpty(json)) {
                    ArrayList<ResponseAllNetwork.PileNetWork> listCache = (ArrayList<ResponseAllNetwork.PileNetWork>) JSON.parseArray(json, ResponseAllNetwork.PileNetWork.class);
                    if (mClusterItems == null) {
                        mClusterItems = new ArrayList<>();
                    }
                    mClusterItems.clear();
                    for (ResponseAllNetwork.PileNetWork bean : listCache) {
                        mClusterItems.add(bean);
                    }
                    mMapOverlay.setMarkerListall(mClusterItems, 2);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                ResponseAllNetwork responseAllNetwork = (ResponseAllNetwork) msg.obj;
                promptDialog.dismiss();
                // Stores the server's times value under the same key that getAllNetwork reads.
                Helper_SharedPreferences.setIntSp("Get_all_network_timev300/", responseAllNetwork.times);
                if (mClusterItems == null) {
                    mClusterItems = new ArrayList<>();
                } else
                    mClusterItems.clear();
                // A null or empty points list still clears mClusterItems but does not call
                // setMarkerListall, so markers already drawn stay on the map.
                if (responseAllNetwork.points != null && responseAllNetwork.points.size() > 0) {
                    mClusterItems.addAll(responseAllNetwork.points);
                    mMapOverlay.setMarkerListall(mClusterItems, 2);
                }
            }
        }
    };

    /**
     * 查询充电信息
     */
    private void chargingPileGetNetworkInfoRequest(final ClusterItem item) {
        // Fetches the details for the tapped site by its network id. On success it reveals the
        // info panel, fills it with both the cluster item and the response, and collapses the
        // sheet.
        RequestPileNetworkInfo requestBean = new RequestPileNetworkInfo();
        promptDialog.show();
        requestBean.pileNetworkId = item.getNetworkId();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponsePileNetworkInfo bean = JSON.parseObject(response, ResponsePileNetworkInfo.class);
                if (mPileInfoFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mPileInfoFragment).commitAllowingStateLoss();
                }
                mPileInfoFragment.setData(item, bean);
                sdlPileInfo.setToMinOffset();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    PileInfoFragment mPileInfoFragment;
    PileUseFragment mPileUseFragment;
    private ResponseStartCharge startChargeBean;

    /**
     * Marker taps are ignored while an order is active, so the info panel never covers the use
     * panel.
     */
    @Override
    public void onMarkerClick(ClusterItem cluster) {
        if (startChargeBean == null)
            chargingPileGetNetworkInfoRequest(cluster);
    }

    @Override
    public void onMapClick() {
        if (!mPileInfoFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mPileInfoFragment).commitAllowingStateLoss();
        }
        if (mPileUseFragment.isHidden() && startChargeBean != null) {
            getChildFragmentManager().beginTransaction().show(mPileUseFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCarMarkerClick(ClusterItem cluster, int item) {

    }

    @Override
    public void PanoramaVisible(ClusterItem cluster) {

    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in init. A second init without this step
        // would register the same subscriber twice.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan:
                if (MyAppcation.getMyAppcation().getUserBean() == null) {
                    startActivity(new Intent(MyAppcation.getMyAppcation(), LoginActivity.class));
                    return;
                }
                AndroidTool.callPermissions(getActivity(), null, new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), MipcaActivityCapture.class);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, 2);
                    }
                }, Manifest.permission.CAMERA);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reaching this fragment is treated as a scan result; requestCode is not
        // checked. Null data from request 2 reports a scan failure.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (requestCode == 2)
                    Tools.showMessage("扫码失败!");
                return;
            }
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            // When isedit is true, the capture screen returns a ready ResponseStartCharge under
            // startChargeBean, which is applied directly. When it is false, result is a raw code
            // that the server must resolve into connectors.
            boolean isedit = bundle.getBoolean("isedit", false);
            RequestParseCode requestParseCode;
            try {
                if (!isedit) {
                    requestParseCode = new RequestParseCode();
                    requestParseCode.code = result;
                    promptDialog.show();
                    MyAppcation.getMyAppcation().getPostData(this, requestParseCode, new GetDataInterFace<String>() {
                        @Override
                        public void onResponse(String response) {
                            promptDialog.dismiss();
                            List<ReqponsePileNumDetail> list = JSON.parseArray(response, ReqponsePileNumDetail.class);
                            // A single connector starts at once. Any other count, including an
                            // empty list, opens the selection dialog.
                            if (list.size() == 1) {
                                startGetPileInfoFromScan(list.get(0).getConnectorId());
                            } else {
                                mSelectPileNumDialog = new SelectPileNumDialog(getActivity(), list, new SelectPileNumAdapter.OnClickItem() {
                                    @Override
                                    public void putData(final ReqponsePileNumDetail reqponsePileNumDetail) {
                                        mSelectPileNumDialog.dismiss();
                                        startGetPileInfoFromScan(reqponsePileNumDetail.getConnectorId());
                                    }
                                });
                                mSelectPileNumDialog.show();
                            }
                        }
                    }, new DisssmissInterFace() {
                        @Override
                        public void putError(VolleyError error) {
                            promptDialog.dismiss();
                        }
                    });
                } else {
                    ResponseStartCharge startChargeBean = bundle.getParcelable("startChargeBean");
                    setPileOrder(startChargeBean);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 设置充电信息
     */
    private void setPileOrder(ResponseStartCharge startChargeBean) {
        this.startChargeBean = startChargeBean;
        mPileUseFragment.setStartChargeBean(startChargeBean);
        showOrder();
    }

    /**
     * Reset on each start attempt and set only after biometric success, so startCharge sends
     * finger_code only on that path.
     */
    boolean isFingerSuccess = false;

    /**
     * 开始充电，是否需要指纹确认
     */
    private void startGetPileInfoFromScan(final String connectorId) {
        isFingerSuccess = false;
        boolean isShowFinger = false;
        if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()))) {
            isShowFinger = true;
        }
        if (isShowFinger) {
            BiometricPromptManager mManager = BiometricPromptManager.from(getActivity());
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        final PilePasswordDialog passwordDialog = new PilePasswordDialog(getActivity());
                        PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                            @Override
                            public void getPsw(String pwd) {
                                // The dialog is cleared and dismissed before the request, so a
                                // stale PIN is not shown if it opens again.
                                passwordDialog.clearPassword();
                                passwordDialog.dismiss();
                                startCharge(pwd, connectorId);
                            }
                        };
                        passwordDialog.setmDissMissable(mDissMissable);
                        passwordDialog.show();
                    }

                    @Override
                    public void onSucceeded() {
                        isFingerSuccess = true;
                        // The fingerprint path sends an empty PIN, and startCharge adds the stored
                        // fingerprint value instead.
                        startCharge("", connectorId);
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onError(int code, String reason) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                final PilePasswordDialog passwordDialog = new PilePasswordDialog(getActivity());
                PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                    @Override
                    public void getPsw(String pwd) {
                        passwordDialog.clearPassword();
                        passwordDialog.dismiss();
                        startCharge(pwd, connectorId);
                    }
                };
                passwordDialog.setmDissMissable(mDissMissable);
                passwordDialog.show();
            }
        } else {
            final PilePasswordDialog passwordDialog = new PilePasswordDialog(getActivity());
            PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                @Override
                public void getPsw(String pwd) {
                    passwordDialog.clearPassword();
                    passwordDialog.dismiss();
                    startCharge(pwd, connectorId);
                }
            };
            passwordDialog.setmDissMissable(mDissMissable);
            passwordDialog.show();
        }

    }


    /**
     * 开始充电
     */
    private void startCharge(String pwd, String connectorId) {
        RequestStartCharge start_chargeRequest = new RequestStartCharge();
        start_chargeRequest.chargeType = 1;
        start_chargeRequest.connectorId = connectorId;
        start_chargeRequest.userPin = pwd;
        if (isFingerSuccess) {
            // Sends the same stored value whose presence enabled the fingerprint prompt.
            start_chargeRequest.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());

        }
        // Return-car fields are added only when isCharge is 1. Any other value sends a plain
        // charge request.
        if (isCharge == 1) {
            start_chargeRequest.isChargingReturnCar = "1";
            start_chargeRequest.carId = carId;
        }

        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Log.d("charge", "充电成功");
                ResponseStartCharge start_chargeBean = JSON.parseObject(response, ResponseStartCharge.class);
                setPileOrder(start_chargeBean);
            }
        };
        MyAppcation.getMyAppcation().getPostData(getActivity(), start_chargeRequest, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 碎片的回调
     */
    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 4:
                getPileOrder();
                break;
            case -1:
                ResponseStartCharge startChargeBean = (ResponseStartCharge) data;
                setPileOrder(startChargeBean);
                break;
        }
        return super.dataChang(flag, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(CityBean bean) {
        if (bean.getFlag() == 1) {
            cityName = bean.getShort_name();
            cityId = bean.getCity_id();
            tvCityLocation.setText(cityName);
            if (!TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLng())) {
                Double lat = Double.valueOf(bean.getLat());
                Double lng = Double.valueOf(bean.getLng());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 13));
            }
            getAllNetwork();
        }
    }


    /**
     * 回调
     */
    public interface MainPile {
        void stopChange();

        void startChangeFromCamear();
    }


}
