/*
 * Shows a rental network without a car list: its name, opening time and address. It also offers
 * actions to open the network details, start a network-level rental, navigate to the network or
 * return to the current order. The host passes the network with setData, the rental state with
 * setRent and a MainLongUseCar callback with setmMainLongUseCar. initData fills the texts from the
 * stored point and is run by both setData and onCreateView, so each new point refreshes the views
 * once they exist. All clicks go through the single Butter Knife @OnClick handler.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.NetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.RentCarActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLongShortRentOpen;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkInfo;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponsePlieNetworkInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Tools;

public class LongTimeNoCarInfoFragment extends BaseFragment {
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_network_time)
    TextView tvNetworkTime;
    @BindView(R.id.tv_network_detiel)
    ImageView tvNetworkDetiel;
    @BindView(R.id.iv_go_there)
    ImageView ivGoThere;
    @BindView(R.id.tv_network_address)
    TextView tvNetworkAddress;
    @BindView(R.id.tv_book_car)
    TextView tvBookCar;
    Unbinder unbinder;
    private ResponseAllNetworkCoords.Point bean;
    private boolean isRent;
    MainLongFragment.MainLongUseCar mMainLongUseCar;
    @BindView(R.id.iv_using_car)
    ImageView ivUsingCar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Only toggles the icon. llTop is left alone here, so the top area follows the new state on
     * the next initData.
     */
    public void setRent(boolean rent) {
        isRent = rent;
        if (ivUsingCar != null) {
            if (isRent) {
                ivUsingCar.setVisibility(View.VISIBLE);
            } else {
                ivUsingCar.setVisibility(View.GONE);
            }
        }

    }

    public void setData(ClusterItem bean) {
        // The cluster item is cast to Point, so any other ClusterItem type throws
        // ClassCastException here.
        this.bean = (ResponseAllNetworkCoords.Point) bean;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_long_time_no_carinfo, null);
        unbinder = ButterKnife.bind(this, view);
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
        // A null point leaves the views as they were inflated.
        if (bean != null) {
            tvNetworkName.setText(bean.network_name);
            tvNetworkTime.setText("(" + bean.getShowTime() + ")");
            tvNetworkAddress.setText(bean.address);
            if (isRent) {
                llTop.setVisibility(View.GONE);
                ivUsingCar.setVisibility(View.VISIBLE);
            } else {
                ivUsingCar.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler covers all six bound ids. Every branch except iv_using_car reads bean, so a
     * point must be set before those views are tapped.
     */
    @OnClick({R.id.tv_network_name, R.id.tv_network_detiel, R.id.tv_network_time, R.id.tv_book_car,
            R.id.iv_using_car, R.id.iv_go_there})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_network_name:
            case R.id.tv_network_detiel:
            case R.id.tv_network_time:
                getNetworkInfoRequestCopy(bean);
                break;
            case R.id.tv_book_car:
                RequestGetLongShortRentOpen requestGetLongShortRentOpen = new RequestGetLongShortRentOpen();
                // No car_id is set, so this is the network-level rental, like the book-car path in
                // LongTimeCarInfoFragment.
                requestGetLongShortRentOpen.network_id = bean.getNetworkId();
                promptDialog.show();
                MyAppcation.getMyAppcation().getPostData(getActivity(),
                        requestGetLongShortRentOpen, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                promptDialog.dismiss();
                                int type = JSONObject.parseObject(response).
                                        getInteger("type");
                                Intent intent = new Intent(getActivity(), RentCarActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("list", mMainLongUseCar.getList());
                                // The point goes under the "mPoint" key, the same key the car-list
                                // fragment uses for RentCarActivity.
                                intent.putExtra("mPoint", bean);
                                startActivity(intent);
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                promptDialog.dismiss();
                            }
                        });
                break;
            case R.id.iv_using_car:
                if (mMainLongUseCar != null) {
                    mMainLongUseCar.showMyOrder();
                }
                break;
            case R.id.iv_go_there:
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    // A network at exactly 0,0 counts as unknown. Unlike the car check in
                    // LongTimeCarInfoFragment, both coordinates must be zero to block navigation.
                    if (bean.getLatLng().latitude == 0 && bean.getLatLng().longitude == 0) {
                        Tools.showMessage("网点位置获取失败!");
                    } else {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng = bean.getLatLng();
                        AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                    }
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
                break;
        }
    }


    /**
     * 获取网点信息详请
     *
     * @param item 网点
     */
    private void getNetworkInfoRequestCopy(ClusterItem item) {
        RequestGetNetworkInfo requestBean = new RequestGetNetworkInfo();
        // The id is read from the ClusterItem itself, so the caller passes the whole point rather
        // than a String id.
        requestBean.networkId = item.getNetworkId();
        promptDialog.show();
        MyAppcation.getMyAppcation()
                .getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponsePlieNetworkInfo base = JSON.parseObject(response, ResponsePlieNetworkInfo.class);
                        // The intent is built with the application context and started through the
                        // fragment. The dialog is dismissed before parsing on success, and in the
                        // error callback on failure.
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), NetWorkDetalsActivity.class);
                        intent.putExtra("bean", base);
                        startActivity(intent);
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
    }

    public void setmMainLongUseCar(MainLongFragment.MainLongUseCar mMainLongUseCar) {
        this.mMainLongUseCar = mMainLongUseCar;
    }
}
