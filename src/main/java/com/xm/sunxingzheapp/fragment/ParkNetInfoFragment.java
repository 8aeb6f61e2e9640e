/*
 * Detail panel for one parking network. setmPoint stores a network Point and redraws the panel.
 * initData picks the name, hours, address, description and which service badges are visible.
 * Clicks fetch full network details, start navigation, or open web pages for charges, discounts,
 * charge-return networks and inner networks.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.NetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAppInnerNet;
import com.xm.sunxingzheapp.request.bean.RequestChargeInfo;
import com.xm.sunxingzheapp.request.bean.RequestChargeReturnCar;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkInfo;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponsePlieNetworkInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Tools;

public class ParkNetInfoFragment extends BaseFragment {


    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_network_time)
    TextView tvNetworkTime;
    @BindView(R.id.tv_network_address)
    TextView tvNetworkAddress;
    @BindView(R.id.tv_is_network_charge)
    TextView tvIsNetworkCharge;
    @BindView(R.id.tv_is_network_return_discount)
    TextView tvIsNetworkReturnDiscount;
    @BindView(R.id.tv_is_net_return_charge)
    TextView tvIsNetReturnCharge;
    @BindView(R.id.tv_is_net_inner)
    TextView tvIsNetInner;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_network_detiel)
    ImageView tvNetworkDetiel;
    @BindView(R.id.iv_go_there)
    ImageView ivGoThere;

    /**
     * Stays null until setmPoint is called; initData draws nothing while it is null.
     */
    private ResponseAllNetworkCoords.Point mPoint;
    Unbinder unbinder;

    /**
     * Redraws at once, so the views must already be bound when this is called.
     */
    public void setmPoint(ResponseAllNetworkCoords.Point mPoint) {
        this.mPoint = mPoint;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_net_park_info, null);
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
        if (mPoint != null) {
            tvNetworkName.setText(mPoint.network_name);
            tvNetworkTime.setText("(" + mPoint.getShowTime() + ")");
            tvNetworkAddress.setText(mPoint.address);
            //网点不在营业时间
            if (mPoint.isNetworkIsInBusinessHours()) {
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText("营业时间外，暂时不能停车/停车位已满，暂时不能停车");
                tvIsNetReturnCharge.setVisibility(View.GONE);
                tvIsNetInner.setVisibility(View.GONE);
                tvIsNetworkReturnDiscount.setVisibility(View.GONE);
                tvIsNetworkCharge.setVisibility(View.GONE);
            }
            //网点在营业时间
            else {
                //不是仅限内部人员使用的网点
                if (!mPoint.isNetInside() || mPoint.is_return_car_red == 1 || mPoint.isOpenNetworkCharge() || mPoint.isNetReturnCharge() || mPoint.isOpenNetworkReturnDiscount()) {
                    // Reached when the network is not inside-only, or when any of the red-return,
                    // charge, return-charge or return-discount flags is set. Each badge then
                    // follows its own flag; for example, an inside-only network with charging on
                    // shows both the charge badge and the inner badge.
                    tvDescribe.setVisibility(View.GONE);

                    if (mPoint.isOpenNetworkCharge()) {
                        tvIsNetworkCharge.setVisibility(View.VISIBLE);
                    } else tvIsNetworkCharge.setVisibility(View.GONE);

                    // The discount badge shows for either is_return_car_red == 1 or an open return
                    // discount.
                    if (mPoint.is_return_car_red == 1 || mPoint.isOpenNetworkReturnDiscount()) {
                        tvIsNetworkReturnDiscount.setVisibility(View.VISIBLE);
                    } else tvIsNetworkReturnDiscount.setVisibility(View.GONE);

                    if (mPoint.isNetInside()) {
                        tvIsNetInner.setVisibility(View.VISIBLE);
                    } else tvIsNetInner.setVisibility(View.GONE);

                    if (mPoint.isNetReturnCharge()) {
                        tvIsNetReturnCharge.setVisibility(View.VISIBLE);
                    } else tvIsNetReturnCharge.setVisibility(View.GONE);
                } else {
                    // An inside-only network with none of the service flags gets the fixed
                    // description and no badges.
                    tvDescribe.setVisibility(View.VISIBLE);
                    tvDescribe.setText("内部网点仅供内部人员使用，暂时不对外开放");
                    tvIsNetReturnCharge.setVisibility(View.GONE);
                    tvIsNetInner.setVisibility(View.GONE);
                    tvIsNetworkReturnDiscount.setVisibility(View.GONE);
                    tvIsNetworkCharge.setVisibility(View.GONE);
                }

                tvNetworkName.setText(mPoint.network_name);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed.
        unbinder.unbind();
    }

    /**
     * A single handler serves every bound view and dispatches on the view id; any id not matched
     * below falls to default and does nothing.
     */
    @OnClick({2131755380, 2131756081, 2131756080, 2131756082, 2131756083, 2131756085, 2131756086, 2131756087,
            2131756088})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //网点详情
            case R.id.tv_network_detiel:
                // Sends the network id as a string and opens the details screen only after the
                // response arrives.
                getNetworkInfoRequestCopy(mPoint.getNetworkId() + "");
                break;
            //导航
            case R.id.iv_go_there: {
                // Navigation needs both the app's last known location and a selected point. The
                // route runs from that location to a copy of the point's LatLng.
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    if (mPoint == null) {
                        Tools.showMessage("网点位置异常");
                        return;
                    }
                    LatLng start = MyAppcation.getMyAppcation().getMyLocation();
                    LatLng end = null;
                    if (mPoint!=null) {
                        end = new LatLng(mPoint.getLatLng().latitude, mPoint.getLatLng().longitude);
                    }
                    AndroidTool.startNaviActivity(getActivity(), start, end);
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
            }
            break;
            //收费详情
            case R.id.tv_is_network_charge: {
                // Builds the charge-info query with type 4 and this network's id, and sends the
                // web page a URL made from getUrl, "?" and the bean's fields as a query string.
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 4;
                if (mPoint!=null)
                    mRequestQuestion.network_id = mPoint.getNetworkId();

                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
            }
            break;
            //减免详情
            case R.id.tv_is_network_return_discount: {
                // Same as the charge page, but with type 3 and under the same title.
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 3;
                if (mPoint!=null)
                    mRequestQuestion.network_id = mPoint.getNetworkId();

                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);

            }
            break;
            //有桩还车
            case R.id.tv_is_net_return_charge: {
                // Logs an analytics event before opening the page. The request carries no network
                // id, so the page is the same for every network.
                MobclickAgent.onEvent(getActivity(), "charge_net");
                RequestChargeReturnCar requestChargeReturnCar = new RequestChargeReturnCar();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", requestChargeReturnCar.getUrl() + "?" + BeanTools.getStr1(requestChargeReturnCar));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "充电还车网点");
                startActivity(intent);

            }
            break;
            //内部网点
            case R.id.tv_is_net_inner: {
                // Logs the "inner_net" analytics event and opens the general inner-network page;
                // the request carries no network id.
                MobclickAgent.onEvent(getActivity(),"inner_net");
                RequestAppInnerNet requestAppInnerNet = new RequestAppInnerNet();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", requestAppInnerNet.getUrl() + "?" + BeanTools.getStr1(requestAppInnerNet));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "内部网点");
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }


    /**
     * Uses this fragment as the request context. Both callbacks close the dialog. The parsed
     * ResponsePlieNetworkInfo goes out as the "bean" extra, so it must be Serializable or
     * Parcelable for putExtra to accept it.
     */
    private void getNetworkInfoRequestCopy(String networkId) {

        RequestGetNetworkInfo requestBean = new RequestGetNetworkInfo();
        requestBean.networkId = networkId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {

                promptDialog.dismiss();
                    ResponsePlieNetworkInfo base = JSON.parseObject(response, ResponsePlieNetworkInfo.class);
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

}
