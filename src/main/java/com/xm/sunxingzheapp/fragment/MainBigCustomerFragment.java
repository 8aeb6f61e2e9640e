/*
 * Runs the big-customer home screen by stacking three child fragments (car list, reservation,
 * active rental) and showing one of them according to mBigCustomerOrderBean.type: 0 means no
 * order, 1 means a rental in progress, and 2 means a valid reservation. getBigCustomerOrder
 * fetches that state. On success or failure it chains into getDaKeHuData, which loads the car list
 * and then calls showOrder. The child fragments report later state changes through the BigCustomer
 * callback, which rewrites type and bean before calling showOrder. A repeating timer counts the
 * reservation expiry down on each tick, and a scanned code or typed car number goes from
 * onActivityResult into a two-step invite-info request.
 */
package com.xm.sunxingzheapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MipcaActivityCapture;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.BaseRequest;
import com.xm.sunxingzheapp.request.bean.RequestBigCustomerGetUserCarOrder;
import com.xm.sunxingzheapp.request.bean.RequestCarRentCar;
import com.xm.sunxingzheapp.request.bean.RequestGetBigCustomerInviteInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetCarList;
import com.xm.sunxingzheapp.request.bean.RequestQrCar;
import com.xm.sunxingzheapp.response.bean.BigCustomerOrderBean;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.DaKeHuYuYueBean;
import com.xm.sunxingzheapp.response.bean.ResponseBigCustomerInviteInfo;
import com.xm.sunxingzheapp.response.bean.ResponseBigCustomerOrder;
import com.xm.sunxingzheapp.response.bean.ResponseCarList;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.SwapData;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

import org.json.JSONObject;

public class MainBigCustomerFragment extends BaseMainFragment implements View.OnClickListener {

    /**
     * Callback handed to all three child fragments in init so they can push a new order state back
     * into this screen.
     */
    private BigCustomer mBigCustomer;
    /**
     * Repeating countdown driver, kept in a field so that init can cancel an earlier instance and
     * onDestroyView can stop it.
     */
    private TimeUtil mTaskTime;
    BigCustomerListCarFragment mBigCustomerListCarFragment;
    BigCustomerSubscribeFragment mBigCustomerSubscribeFragment;
    BigCustomerRentcarFragment mBigCustomerRentcarFragment;
    private Animation animation;
    /**
     * Current order state: type selects which child fragment showOrder displays, and bean holds
     * the matching payload (a BigCustomerOrderBean for type 1, a DaKeHuYuYueBean for type 2). It
     * is created in init and replaced wholesale by each getBigCustomerOrder response, so init must
     * run before any callback, tick or showOrder reads it.
     */
    private ResponseBigCustomerOrder mBigCustomerOrderBean;
    /**
     * Main-thread handler used only for the delayed re-show of the refresh icon; onDestroyView
     * clears its pending callbacks.
     */
    Handler mHandler = new Handler();

    @Override
    public void onMapClick() {
        showMap();
    }


    /**
     * Tapping the map collapses the car list panel; the isHidden check avoids committing a
     * redundant hide when the panel is already hidden.
     */
    private void showMap() {
        if (!mBigCustomerListCarFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mBigCustomerListCarFragment).commitAllowingStateLoss();
        }
    }
    @Override
    public void onCarMarkerClick(ClusterItem clusterItem, int item) {

    }

    @Override
    public void PanoramaVisible(ClusterItem clusterItem) {

    }

    @Override
    public void onMarkerClick(ClusterItem clusterItem) {
    }

    @Override
    View getViewChild(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_big_customer, null);
    }

    @Override
    void init() {
        // Spinning animation for the refresh icon while the car list loads; it repeats
        // indefinitely until getDaKeHuData's response clears it.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_round);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        // The three children are declared in the layout and looked up by id once per instance.
        // Each starts hidden so that showOrder decides which one appears.
        if (mBigCustomerListCarFragment == null) {
            mBigCustomerListCarFragment = (BigCustomerListCarFragment) getChildFragmentManager().findFragmentById(R.id.big_customer_list_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mBigCustomerListCarFragment).commitAllowingStateLoss();
        }
        if (mBigCustomerSubscribeFragment == null) {
            mBigCustomerSubscribeFragment = (BigCustomerSubscribeFragment) getChildFragmentManager().findFragmentById(R.id.big_customer_subscribe_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mBigCustomerSubscribeFragment).commitAllowingStateLoss();
        }
        if (mBigCustomerRentcarFragment == null) {
            mBigCustomerRentcarFragment = (BigCustomerRentcarFragment) getChildFragmentManager().findFragmentById(R.id.big_customer_rent_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mBigCustomerRentcarFragment).commitAllowingStateLoss();
        }

        // Each state callback sets type and payload, then redraws through showOrder; searchCar
        // only updates the map overlay and leaves the state unchanged.
        mBigCustomer = new BigCustomer() {
            @Override
            public void noOrder() {
                mBigCustomerOrderBean.type = 0;
                showOrder();
            }

            @Override
            public void startUseBigCustomerCar(BigCustomerOrderBean bean) {
                mBigCustomerOrderBean.type = 1;
                mBigCustomerOrderBean.bean = bean;
                showOrder();
            }

            @Override
            public void searchCar(ResponseSeekCar bean) {
                mMapOverlay.setMyCar(bean);
            }

            @Override
            public void bigCustomerSubcaribe(DaKeHuYuYueBean bean) {
                mBigCustomerOrderBean.type = 2;
                mBigCustomerOrderBean.bean = bean;
                showOrder();
            }
        };
        mBigCustomerSubscribeFragment.setmBigCustomer(mBigCustomer);
        mBigCustomerListCarFragment.setmBigCustomer(mBigCustomer);
        mBigCustomerRentcarFragment.setmBigCustomer(mBigCustomer);
        mBigCustomerOrderBean = new ResponseBigCustomerOrder();
        // Cancels any timer left by an earlier init, so two timers never decrement the expiry
        // twice per tick.
        if (mTaskTime != null) {
            mTaskTime.cancel();
        }
        // Total run is 10 * 60 * 1000 = 600000 with a step of 1000. When a run ends, timeFinish
        // restarts it, so ticking continues until onDestroyView cancels the timer and clears the
        // field.
        mTaskTime = new TimeUtil(10 * 60 * 1000, 1000);
        mTaskTime.setTimeListener(new TimeUtil.TimeListener() {
            @Override
            public void timeFinish() {
                // The null check stops a restart after onDestroyView has set the field to null.
                if (mTaskTime != null) {
                    mTaskTime.cancel();
                    mTaskTime.start();
                }
            }

            @Override
            public void timeOnTick(long second) {
                // Only a reservation counts down. For example, with subscribeOrderExpire at 120,
                // one tick makes it 119 and the subscribe fragment shows 119. The cast relies on
                // type 2 being paired with a DaKeHuYuYueBean, which both places in this class that
                // set type 2 keep.
                if (mBigCustomerOrderBean.type == 2) {
                    DaKeHuYuYueBean tempBean = (DaKeHuYuYueBean) mBigCustomerOrderBean.bean;
                    tempBean.subscribeOrderExpire--;
                    mBigCustomerOrderBean.bean = tempBean;
                    mBigCustomerSubscribeFragment.setTimeTextView((tempBean.subscribeOrderExpire));
                }
            }
        });
        mTaskTime.start();
        ivFresh.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        ivUseCar.setOnClickListener(this);
    }

    @Override
    void setNetWorkData() {
        // The first network load goes through the order-state request, which in turn loads the car
        // list.
        getBigCustomerOrder();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The dialog stays up across both chained requests and is dismissed in getDaKeHuData's
        // response.
        promptDialog.show();
        getBigCustomerOrder();
    }

    /**
     * 根据获取的大客户状态,显示大客户的不同页面
     */
    private void showOrder() {
        // Each show or hide is its own guarded transaction committed with state loss allowed, so
        // it can run from network callbacks after the state is saved. A type outside 0..2 leaves
        // every panel and the use-car button as they are.
        switch (mBigCustomerOrderBean.type) {
            case 0://无预约
                if (mBigCustomerListCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mBigCustomerListCarFragment).commitAllowingStateLoss();
                }
                if (!mBigCustomerSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mBigCustomerSubscribeFragment).commitAllowingStateLoss();
                }
                if (!mBigCustomerRentcarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mBigCustomerRentcarFragment).commitAllowingStateLoss();
                }
                // The use-car button is visible only in the reservation state.
                ivUseCar.setVisibility(View.INVISIBLE);
                break;
            case 1://开始租车
                if (!mBigCustomerListCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mBigCustomerListCarFragment).commitAllowingStateLoss();
                }
                if (!mBigCustomerSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mBigCustomerSubscribeFragment).commitAllowingStateLoss();
                }
                if (mBigCustomerRentcarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mBigCustomerRentcarFragment).commitAllowingStateLoss();
                }
                // The rental panel receives the payload that was stored together with type 1.
                mBigCustomerRentcarFragment.setData(mBigCustomerOrderBean.bean);
                ivUseCar.setVisibility(View.INVISIBLE);
                break;
            case 2://有有效预约
                if (!mBigCustomerListCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mBigCustomerListCarFragment).commitAllowingStateLoss();
                }
                if (mBigCustomerSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mBigCustomerSubscribeFragment).commitAllowingStateLoss();
                }
                if (!mBigCustomerRentcarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mBigCustomerRentcarFragment).commitAllowingStateLoss();
                }
                // The reservation panel receives the DaKeHuYuYueBean whose expiry the timer
                // decrements.
                mBigCustomerSubscribeFragment.setData(mBigCustomerOrderBean.bean);
                ivUseCar.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * 获取大客户的当前状态
     */
    private void getBigCustomerOrder() {
        // Without an application instance no request is made; only the loading dialog from onShow
        // is cleared.
        if (MyAppcation.getMyAppcation() == null) {
            promptDialog.dismiss();
        } else {
            RequestBigCustomerGetUserCarOrder requestBean = new RequestBigCustomerGetUserCarOrder();
            MyAppcation.getMyAppcation().getPostData(MainBigCustomerFragment.this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    // Replaces the whole state object, so later timer ticks read the new type.
                    // content is a nested JSON string that is parsed a second time into the
                    // payload class for that type. For type 0 or any other value, no showOrder
                    // runs here; the panels update when getDaKeHuData calls it.
                    mBigCustomerOrderBean = JSON.parseObject(response, ResponseBigCustomerOrder.class);
                    if (mBigCustomerOrderBean.type == 2) {//有效预约
                        DaKeHuYuYueBean daKeHuYuYueBean = JSON.parseObject(mBigCustomerOrderBean.content, DaKeHuYuYueBean.class);
                        mBigCustomerOrderBean.bean = daKeHuYuYueBean;
                        showOrder();

                    } else if (mBigCustomerOrderBean.type == 1) {//开始租车
                        BigCustomerOrderBean daKeHuOrderBean = JSON.parseObject(mBigCustomerOrderBean.content, BigCustomerOrderBean.class);
                        mBigCustomerOrderBean.bean = daKeHuOrderBean;
                        showOrder();
                    }
                    // Both success and error continue to the car list request, so the list loads
                    // even when the order state cannot be fetched.
                    getDaKeHuData();
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError volleyError) {
                    getDaKeHuData();
                }
            });
        }
    }


    @Override
    public Object dataChang(int code, Object data) {
        // Code 4 re-fetches the order state, and through it the car list. Every code, including 4,
        // is still passed to the superclass.
        switch (code) {
            case 4:
                getBigCustomerOrder();
                break;
        }
        return super.dataChang(code, data);
    }

    /**
     * 获取车辆列表
     */
    private void getDaKeHuData() {
        // Also triggered by the refresh icon; it shows the dialog and spins the icon until the
        // response arrives.
        RequestGetCarList requestBean = new RequestGetCarList();
        promptDialog.show();
        ivFresh.startAnimation(animation);
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseCarList getCarListResponse = JSON.parseObject(response, ResponseCarList.class);
                // After a response the refresh icon is hidden and brought back 5000 ms later, so
                // it cannot be tapped again within five seconds.
                ivFresh.setVisibility(View.GONE);
                ivFresh.clearAnimation();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivFresh.setVisibility(View.VISIBLE);
                    }
                }, 5000);
                // A null or empty list gives the list panel null and tells the user there are no
                // cars. Otherwise the list passes through SwapData, replaces mClusterItems and
                // fills the list panel. Both branches end in showOrder, so the panel matching the
                // current state is restored.
                if (getCarListResponse.list == null || getCarListResponse.list.size() == 0) {
                    mBigCustomerListCarFragment.setList(null);
                    Tools.showMessage("暂无车辆");
                    showOrder();
                } else {
                    getCarListResponse.list = SwapData.getNewListData(getCarListResponse.list);
                    mClusterItems.clear();
                    mClusterItems.addAll(getCarListResponse.list);
                    mBigCustomerListCarFragment.setList(getCarListResponse.list);
                    showOrder();
                }
            }
        }, mDisssmissInterFace);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending re-show runnable so it cannot touch ivFresh after the view is gone.
        // Nulling mTaskTime also blocks the restart in timeFinish.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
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
        // Only resultCode is checked and requestCode is ignored; this fragment starts the scanner
        // with code 2.
        switch (resultCode) {
            case Activity.RESULT_OK:
                try {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    // isedit true means the text was typed in, so result is a car number.
                    // Otherwise result is the scanned code, parsed into a JSON object whose "t"
                    // picks the kind: 1 is a car code carrying the car id in "y", 2 is a charging
                    // code, and anything else is rejected.
                    boolean isedit = bundle.getBoolean("isedit", false);//判断是否手动输入
                    if (isedit) {
                        //通过手动输入
                        RequestCarRentCar mRequestCarRentCar = new RequestCarRentCar();
                        mRequestCarRentCar.car_number = result;
                        getBigCustomerInviteInfo(mRequestCarRentCar);
                    } else {//扫码
                        JSONObject htmlResponse = StringTools.getObject(result);
                        if (htmlResponse.getInt("t") == 1) {//车辆二维码
                            RequestQrCar mRequestQrCar = new RequestQrCar();
                            mRequestQrCar.car_id = htmlResponse.getInt("y");
                            getBigCustomerInviteInfo(mRequestQrCar);
                        } else if (htmlResponse.getInt("t") == 2) {
                            Tools.showMessage("请切换至扫码充电");
                        } else {
                            Tools.showMessage("二维码错误!");
                        }
                    }

                } catch (Exception e) {
                    // Any failure, such as missing extras, an unparsable code or absent keys, is
                    // logged and the result is dropped.
                    MyException.printStackTrace(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取邀请信息
     */
    private void getBigCustomerInviteInfo(final BaseRequest request) {
        // Two chained requests. The first fetches the invite info to obtain the big customer id,
        // which is written into the pending car request. The second sends that request and expects
        // a JSON array of CarInfoBean. Only RequestQrCar and RequestCarRentCar are handled.
        promptDialog.show();
        RequestGetBigCustomerInviteInfo requestBean = new RequestGetBigCustomerInviteInfo();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseBigCustomerInviteInfo bean = JSON.parseObject(response, ResponseBigCustomerInviteInfo.class);
                if (request instanceof RequestQrCar) {
                    ((RequestQrCar) request).bigCustomerId = bean.getBig_customer_id();
                } else if (request instanceof RequestCarRentCar) {
                    ((RequestCarRentCar) request).bigCustomerId = bean.getBig_customer_id();
                } else {
                    return;
                }
                MyAppcation.getMyAppcation().getPostData(this, request, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        // A non-empty result replaces the list panel's contents with the matched
                        // cars and redraws; an empty or null result leaves the list unchanged.
                        List<CarInfoBean> carInfoBean = JSON.parseArray(response, CarInfoBean.class);
                        if (carInfoBean == null || carInfoBean.size() == 0) {
                        } else {
                            mBigCustomerListCarFragment.setList(carInfoBean);
                            showOrder();
                        }
                    }
                }, mDisssmissInterFace);
            }
        }, mDisssmissInterFace);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fresh:
                getDaKeHuData();
                break;
            case R.id.iv_scan:
                // Scanning requires a logged-in user; without one, the login screen opens instead.
                if (MyAppcation.getMyAppcation().getUserBean() == null) {
                    startActivity(new Intent(MyAppcation.getMyAppcation(), LoginActivity.class));
                } else {
                    // The scanner starts only after the camera permission is granted, using
                    // request code 2.
                    AndroidTool.callPermissions(getActivity(), null
                            , new AndroidTool.PermissionsCallBack() {
                                @Override
                                public void agree() {
                                    Intent intent = new Intent(MyAppcation.getMyAppcation(), MipcaActivityCapture.class);
                                    intent.putExtra("flag", 0);
                                    startActivityForResult(intent, 2);
                                }
                            }, Manifest.permission.CAMERA);
                }
                break;
            case R.id.iv_use_car:
                // Acts only with a valid reservation: the reservation panel is shown first if it
                // is hidden, then asked to start the rental.
                if (mBigCustomerOrderBean.type == 2) {
                    if (mBigCustomerSubscribeFragment.isHidden()) {
                        showOrder();
                    }
                    mBigCustomerSubscribeFragment.startUseCar();
                }
                break;
        }
    }

    /**
     * Contract through which the child fragments report the order state. The implementation in
     * init maps noOrder, startUseBigCustomerCar and bigCustomerSubcaribe to types 0, 1 and 2.
     */
    public interface BigCustomer {
        void noOrder();

        void startUseBigCustomerCar(BigCustomerOrderBean bean);

        void bigCustomerSubcaribe(DaKeHuYuYueBean bean);

        void searchCar(ResponseSeekCar bean);

    }
}
