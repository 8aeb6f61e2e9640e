/*
 * Shows one rental network's details with its list of cars, and starts a rental either for the
 * whole network or for one chosen car. The host hands in the network and car list through setData,
 * the rental state through setRent and a MainLongUseCar callback through setmMainLongUseCar. These
 * are kept in fields that initData, the adapter callbacks and onClick read later. onCreateView
 * binds the views and runs initData, which builds the adapter over the shared list; setData then
 * refills that same list and notifies the adapter. Both rent paths post a
 * RequestGetLongShortRentOpen, read the integer "type" from the reply and open RentCarActivity
 * with it.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.NetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.RentCarActivity;
import com.xm.sunxingzheapp.adapter.LongTimeListCarAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.OneButtonDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLongShortRentOpen;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkInfo;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetNetworkCarListInfo;
import com.xm.sunxingzheapp.response.bean.ResponsePlieNetworkInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class LongTimeCarInfoFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_book_car)
    TextView tvBookCar;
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
    @BindView(R.id.tv_is_network_charge)
    TextView tvIsNetworkCharge;
    @BindView(R.id.tv_is_network_return_discount)
    TextView tvIsNetworkReturnDiscount;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.m_fl_card_front)
    LinearLayout mFlCardFront;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * True while the user has a car in use. It hides the top area, shows the using-car icon and
     * turns car selection into a notice instead of a request.
     */
    private boolean isRent;
    Unbinder unbinder;
    ResponseAllNetworkCoords.Point mPoint;
    ResponseGetNetworkCarListInfo bean;
    /**
     * Owned by this fragment and handed to the adapter by reference. setData refills it in place
     * rather than replacing it, because a new list object would leave the adapter showing the old
     * items.
     */
    ArrayList<CarInfoBean> list;
    Intent intent;
    /**
     * Supplies the list passed to RentCarActivity and the showMyOrder action. The rent reply
     * callbacks call it directly, so it has to be set before any rent reply arrives; onClick
     * checks it for null.
     */
    MainLongFragment.MainLongUseCar mMainLongUseCar;
    @BindView(R.id.iv_using_car)
    ImageView ivUsingCar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    LongTimeListCarAdapter mLongTimeListCarAdapter;

    /**
     * May run before the views are bound. In that case llTop is still null, so only the flag is
     * stored, and setData applies the visibility later.
     */
    public void setRent(boolean rent) {
        isRent = rent;
        if (llTop != null) {
            if (isRent) {
                llTop.setVisibility(View.GONE);
                ivUsingCar.setVisibility(View.VISIBLE);
            } else {
                llTop.setVisibility(View.VISIBLE);
                ivUsingCar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view1 = inflater.inflate(R.layout.fragment_longrent_carinfo, null);
        unbinder = ButterKnife.bind(this, view1);
        // With lazy loading on, initData runs here only when the fragment is already visible.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view1;
    }

    /**
     * Writes straight to the bound views, so it needs onCreateView to have run first. The book-car
     * and network-detail listeners are attached only when both arguments are non-null.
     */
    public void setData(ResponseAllNetworkCoords.Point mPoint,
                        ResponseGetNetworkCarListInfo bean) {
        this.mPoint = mPoint;
        this.bean = bean;
        if (mPoint != null && bean != null) {
            tvBookCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestGetLongShortRentOpen requestGetLongShortRentOpen = new RequestGetLongShortRentOpen();
                    // The network-level request carries no car_id, unlike the one sent from
                    // selectCar.
                    requestGetLongShortRentOpen.network_id = mPoint.getNetworkId();
                    promptDialog.show();
                    MyAppcation.getMyAppcation().getPostData(getActivity(),
                            requestGetLongShortRentOpen, new GetDataInterFace<String>() {
                                @Override
                                public void onResponse(String response) {
                                    promptDialog.dismiss();
                                    // The reply's "type" field is passed unchanged to
                                    // RentCarActivity as the "type" extra.
                                    int type = JSONObject.parseObject(response).
                                            getInteger("type");
                                    Intent intent = new Intent(getActivity(), RentCarActivity.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("list", mMainLongUseCar.getList());
                                    intent.putExtra("mPoint", mPoint);
                                    startActivity(intent);
                                }
                            }, new DisssmissInterFace() {
                                @Override
                                public void putError(VolleyError error) {
                                    promptDialog.dismiss();
                                }
                            });
                }
            });
            tvNetworkName.setOnClickListener(this);
            tvNetworkTime.setOnClickListener(this);
            tvNetworkDetiel.setOnClickListener(this);
        }
        tvNetworkName.setText(mPoint.network_name);
        tvNetworkTime.setText("(" + mPoint.getShowTime() + ")");
        tvNetworkAddress.setText(mPoint.address);
        // Refilling keeps the same ArrayList instance the adapter was built on, so
        // notifyDataSetChanged shows the new cars. For example, a network with 3 cars following
        // one with 5 leaves exactly 3 items.
        if (list == null) {
            list = new ArrayList<>();
            list.addAll(bean.cars);
        } else {
            list.clear();
            list.addAll(bean.cars);
        }
        // The adapter exists only after initData. If setData runs first, the list is filled here
        // and initData later wraps it.
        if (mLongTimeListCarAdapter != null) {
            mLongTimeListCarAdapter.notifyDataSetChanged();
        }
        if (isRent) {
            llTop.setVisibility(View.GONE);
            ivUsingCar.setVisibility(View.VISIBLE);
        } else {
            llTop.setVisibility(View.VISIBLE);
            ivUsingCar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Keeps a list that an earlier setData already filled, so cars set before the view existed
        // are still shown.
        if (list == null) {
            list = new ArrayList<>();
        }
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        mLongTimeListCarAdapter = new LongTimeListCarAdapter(list,
                R.layout.item_long_time_carinfo);
        recyclerView.setLayoutManager(mLayoutManager2);
        // The empty-state text and image appear when the list has no cars.
        mLongTimeListCarAdapter.setNoDataText("暂无车辆")
                .setNoDataImg(R.mipmap.order_img_default);
        mLongTimeListCarAdapter.setViewOnClickEvent(new LongTimeListCarAdapter.ViewOnClickEvent() {
            @Override
            public void redCarWallet() {

            }

            @Override
            public void selectCar(CarInfoBean carInfoBean, int position) {
                // While renting, choosing a car only shows a notice pointing to the in-use button;
                // no request is sent.
                if (isRent) {
                    OneButtonDialog myDialog = new OneButtonDialog(getActivity(), "温馨提示",
                            "您正在用车中，点击右上角“租车中”按钮返回至您的用车页面",
                            "我知道了");
                    myDialog.show();
                } else {
                    RequestGetLongShortRentOpen requestGetLongShortRentOpen = new RequestGetLongShortRentOpen();
                    requestGetLongShortRentOpen.network_id = mPoint.getNetworkId();
                    // car_id narrows the rent-open request to the chosen car.
                    requestGetLongShortRentOpen.car_id = carInfoBean.car_id;
                    promptDialog.show();
                    MyAppcation.getMyAppcation().getPostData(getActivity(),
                            requestGetLongShortRentOpen, new GetDataInterFace<String>() {
                                @Override
                                public void onResponse(String response) {
                                    promptDialog.dismiss();
                                    int type = JSONObject.parseObject(response).getInteger("type");
                                    Intent intent = new Intent(getActivity(), RentCarActivity.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("list", mMainLongUseCar.getList());
                                    intent.putExtra("mPoint", mPoint);
                                    // The car id, the car number and flag are sent only on this
                                    // car path; the network-level path omits them.
                                    intent.putExtra("carId", carInfoBean.car_id);
                                    intent.putExtra("flag", 1);
                                    intent.putExtra("carNumber", carInfoBean.getCarNumber());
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

            @Override
            public void goThere(CarInfoBean carInfoBean) {
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    // A car at 0,0 is treated as having no position. Only one coordinate needs to
                    // be non-zero, so latitude 24.5 with longitude 0 still starts navigation.
                    if (carInfoBean != null
                            && (carInfoBean.car_latitude != 0 || carInfoBean.car_longitude != 0)) {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng = new LatLng(carInfoBean.car_latitude, carInfoBean.car_longitude);
                        AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                    } else {
                        Tools.showMessage("车辆位置异常");
                    }

                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }

            }
        });
        recyclerView.setAdapter(mLongTimeListCarAdapter);
        // The list is shown in full, with paging and pull-to-refresh both turned off.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        ivUsingCar.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. setRent's null check on llTop is what keeps later calls
        // harmless.
        unbinder.unbind();
    }

    /**
     * Handles the network name, time and detail views registered in setData, and the using-car
     * icon registered in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_network_name:
            case R.id.tv_network_detiel:
            case R.id.tv_network_time:
                // The numeric network id is turned into a String for the request.
                getNetworkInfoRequestCopy("" + mPoint.getNetworkId());
                break;
            case R.id.iv_using_car:
                if (mMainLongUseCar != null) {
                    mMainLongUseCar.showMyOrder();
                }
                break;
        }
    }

    /**
     * 获取网点信息详请
     *
     * @param networkId 网点id
     */
    private void getNetworkInfoRequestCopy(final String networkId) {
        // Posts the network id, parses the reply into ResponsePlieNetworkInfo and opens
        // NetWorkDetalsActivity with it. The progress dialog is dismissed on both the success and
        // the error path.
        RequestGetNetworkInfo requestBean = new RequestGetNetworkInfo();
        requestBean.networkId = networkId;
        promptDialog.show();
        MyAppcation.getMyAppcation()
                .getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponsePlieNetworkInfo base = JSON.parseObject(response, ResponsePlieNetworkInfo.class);
                        // The intent is built with the application context but started through the
                        // fragment.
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

    /**
     * Must be called before a rent reply arrives, since both rent callbacks call getList on it.
     */
    public void setmMainLongUseCar(MainLongFragment.MainLongUseCar mMainLongUseCar) {
        this.mMainLongUseCar = mMainLongUseCar;
    }
}
