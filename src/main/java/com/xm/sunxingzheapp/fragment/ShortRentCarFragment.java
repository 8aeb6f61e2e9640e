/*
 * Lets the user book a short rental by picking a pickup network point and a return network point,
 * then opening RentCarActivity with both. It also shows the user's current order: on initData,
 * onResume and whenever the fragment is unhidden, it fetches the order and shows or hides two
 * child detail fragments through showOrder, based on the order type. The child fragments report
 * state changes back through the MainLongUseCar callback, which replaces mLongRentOrderBean and
 * calls showOrder again. EventBus registration starts in initData and ends in onDestroyView, and
 * while registered, a PileChargePayRefresh event hides the top pay bar.
 */
package com.xm.sunxingzheapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.LongTimeSelectAddressActivity;
import com.xm.sunxingzheapp.activity.RentCarActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.bean.YearBean;
import com.xm.sunxingzheapp.eventBus.PileChargePayRefresh;
import com.xm.sunxingzheapp.eventBus.TimeTaskCancleBean;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLongrentOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentOpenNet;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentReturnNet;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.LongRentOrderBean;
import com.xm.sunxingzheapp.response.bean.LongRentSubscribeBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetLongShortRentParams;
import com.xm.sunxingzheapp.response.bean.ResponseLongRentOrder;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the selection state for the pickup and return points, the last fetched order in
 * mLongRentOrderBean, and the two child panels that show the order details; all view updates
 * happen on the main thread through Volley and EventBus callbacks.
 */
public class ShortRentCarFragment extends BaseFragment {
    public final static String TAG = ShortRentCarFragment.class.getSimpleName();
    /**
     * Cached root view, kept across onCreateView calls so that the bound views and their listeners
     * survive when the fragment's view is recreated.
     */
    protected View view;
    //隐藏的fragment
    LongTimeSubscribeFragment mLongTimeSubscribeFragment;
    /**
     * This field and the one above are child fragments declared in the layout and found by id in
     * initData. They start hidden and are shown by showOrder only for order types 2 and 1
     * respectively.
     */
    LongTimeRentCarFragment mLongTimeRentCarFragment;
    /**
     * One list reused for both pickers: each network fetch clears it and refills it from the
     * response before passing it to the address picker.
     */
    private ArrayList<ClusterItem> arrayList;
    @BindView(R.id.tv_address_get)
    TextView tvAddressGet;
    @BindView(R.id.tv_city_get)
    TextView tvCityGet;
    @BindView(R.id.tv_address_return)
    TextView tvAddressReturn;
    @BindView(R.id.tv_city_return)
    TextView tvCityReturn;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.tv_book_car)
    TextView tvBookCar;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;


    /**
     * Released in onDestroyView; onCreateView binds again each time it runs.
     */
    Unbinder unbinder;
    //选择器
    private OptionsPickerView pvLinkOptions;      //有关联的条件选择器
    private OptionsPickerView pvNoLinkOptions;    //无关联的条件选择器
    private ArrayList<YearBean> dateList;    //一级选择器
    private ArrayList<ArrayList<String>> hourList;  //二级选择器
    private ArrayList<ArrayList<ArrayList<String>>> minList; //三级选择器
    /**
     * Filled by initNoLinkData with one label per allowed rental day count.
     */
    private ArrayList<String> dayList;
    private int carGenreId;
    /**
     * Stays 0 until a pickup point is chosen in onActivityResult; returnNetWorkId below follows
     * the same rule for the return point.
     */
    private int getNetWorkId;
    private int returnNetWorkId;

    private ArrayList<ResponseGetLongShortRentParams.CarGenreListBean> localImages;
    private int shortFlag;
    private String carNumber;
    private String sdew;
    private String carId;
    /**
     * Last known order. Type 0 means no active order, 1 is a booking shown by the subscribe panel,
     * and 2 is an in-use rental shown by the rent-car panel; bean holds the type-specific parsed
     * detail.
     */
    private ResponseLongRentOrder mLongRentOrderBean;
    /**
     * Both pickers use this one request code, and onActivityResult does not check it; selectFlag
     * alone tells the two results apart.
     */
    private static final int REQUEST_CODE = 10000;
    private int selectFlag;    //1 取车  2 还车选择
    /**
     * Starts as the point passed in newInstance and is overwritten by every point picked from
     * either picker.
     */
    private ResponseAllNetworkCoords.Point mPoint;
    private String startTime;
    private double rentCarPay;
    private ResponseGetLongShortRentParams bean;
    private String perDayPay;
    private String takeDate;  //取车日期
    private String getNetName;  //取车网点
    private String returnNetName;  //还车网点
    private int flag;
    //底部操作按钮
    MainLongUseCar mMainLongUseCar;
    private boolean isChargeNeed=true;//是否需要补电
    private String topPay;//补电费用
    private double rentCarPayTotal;//短期租车费用
    /**
     * Callbacks the child detail fragments use to report order changes; initData implements them
     * and hands the same instance to both children.
     */
    public interface MainLongUseCar {
        void longOrderChangeFromOrder(ResponseLongRentOrder tempLongRentOrderBean);//刷新数据

        ArrayList<ClusterItem> getList();

        void searchCar(ResponseSeekCar bean);

        void showMyOrder();

        void subscribeTimeOut();//预约超时

        void finishUsingCar(); //完成订单
    }


    /**
     * The argument keys written here must match the getArguments reads in initData, which restores
     * mPoint, carNumber, carId and shortFlag.
     */
    public static ShortRentCarFragment newInstance(ArrayList<ClusterItem> list, ResponseAllNetworkCoords.Point point, String carId,
                                                   int  shortFlag, String carNumber) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list",list);
        args.putParcelable("mPoint",point);
        args.putString("carId",carId);
        args.putInt("shortFlag",shortFlag);
        args.putString("carNumber",carNumber);
        ShortRentCarFragment fragment = new ShortRentCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override   //初始化控件
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When the cached view still has a parent from a previous attach, it is detached first,
        // because adding a view that already has a parent throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_short_rent_car, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, data setup waits until the fragment is visible; otherwise it runs
        // on every view creation.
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
        // Registration here is matched by unregistration in onDestroyView.
        EventBus.getDefault().register(this);
        arrayList= new ArrayList<>();
        mPoint=getArguments().getParcelable("mPoint");
        carNumber=getArguments().getString("carNumber");
        carId=getArguments().getString("carId");
        shortFlag=getArguments().getInt("shortFlag");
        //时间选择器数据
        localImages = new ArrayList<>();
        dateList = new ArrayList<>();//日期
        hourList = new ArrayList<>();//小时
        minList = new ArrayList<>();//分钟
        dayList=new ArrayList<>();//天数
        // The null checks keep each child lookup and its hide transaction to once per fragment
        // instance; commitAllowingStateLoss lets the hide go through even after state has been
        // saved.
        if (mLongTimeSubscribeFragment == null) {
            mLongTimeSubscribeFragment = (LongTimeSubscribeFragment) getChildFragmentManager().findFragmentById(R.id.long_time_subscribe_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
        }
        if (mLongTimeRentCarFragment == null) {
            mLongTimeRentCarFragment = (LongTimeRentCarFragment) getChildFragmentManager().findFragmentById(R.id.long_time_rent_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
        }
        // Gives the callbacks and startToPayPile a non-null order to read before the first server
        // response replaces it.
        if (mLongRentOrderBean == null) {
            mLongRentOrderBean = new ResponseLongRentOrder();
        }
        mMainLongUseCar = new MainLongUseCar() {
            @Override
            public void longOrderChangeFromOrder(ResponseLongRentOrder tempLongRentOrderBean) {
                mLongRentOrderBean = tempLongRentOrderBean;
                // Only types 1 and 2 forward a bean to a child; every type then goes through
                // showOrder to set visibility.
                switch (mLongRentOrderBean.type) {
                    case 1://长租约车详情
                        //设置fragment内部的内容,刷新数据
                        mLongTimeSubscribeFragment.setBean(mLongRentOrderBean.bean);
                        break;
                    case 2://长租用车详情
                        //设置fragment内部的内容
                        mLongTimeRentCarFragment.setBean(mLongRentOrderBean.bean);
                        break;
                }

                showOrder();
            }

            @Override
            public ArrayList<ClusterItem> getList() {
                return null;
            }

            @Override
            public void searchCar(ResponseSeekCar bean) {

            }

            @Override
            public void showMyOrder() {
                showOrder();
            }

            @Override
            public void subscribeTimeOut() {
                // Resetting the type to 0 makes showOrder hide both panels and bring back the
                // selection layout; finishUsingCar below does the same.
                mLongRentOrderBean.type = 0;
                showOrder();
            }

            @Override
            public void finishUsingCar() {
                mLongRentOrderBean.type = 0;  //隐藏全部布局
                showOrder();
            }


        };
        // Both children receive the callback before the first order fetch, so a child can report
        // back as soon as it gets data.
        mLongTimeRentCarFragment.setmMainLongUseCar(mMainLongUseCar);
        mLongTimeSubscribeFragment.setmMainLongUseCar(mMainLongUseCar);
        getLongRentOrderInfo();
        initEvent();
    }


    private void initEvent() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "short_select_car");
                // Only the names decide here: an int concatenated with "" is never empty, and the
                // names are set only when a point is picked in onActivityResult. The pickup check
                // runs first, so with neither point chosen the user sees the pickup message.
                if (!TextUtils.isEmpty(getNetName)&&!TextUtils.isEmpty(getNetWorkId+"")){
                    if (!TextUtils.isEmpty(returnNetWorkId+"")&&!TextUtils.isEmpty(returnNetName)){
                        Intent intent = new Intent(getActivity(), RentCarActivity.class);
                        intent.putExtra("getNetWorkId",getNetWorkId);
                        intent.putExtra("returnNetWorkId",returnNetWorkId);
                        intent.putExtra("getNetName",getNetName);
                        intent.putExtra("returnNetName",returnNetName);
                        startActivity(intent);
                    }else{
                        Tools.showMessage("请选择还车网点");
                    }
                }else{
                    Tools.showMessage("请选择取车网点");
                }

            }
        });
        // Tapping either side fetches that side's network list first; the picker opens only from
        // the success callback.
        llGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpenNetWork();
            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReturnNetWork();
            }
        });
        // Only meaningful while the top bar is visible, which showOrder allows just for an in-use
        // order with an unpaid supplementary charge.
        tvBookCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToPayPile();
            }
        });
    }


    /**
     * Unbinding here pairs with the bind in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    //无关联的条件选择器初始化
    private void initNoLinkData(ResponseGetLongShortRentParams bean) {
        // Rebuilds the day labels from the server bounds, inclusive at both ends: a minimum of "1"
        // and a maximum of "3" gives "1天", "2天", "3天". If the minimum exceeds the maximum the list
        // stays empty, and a non-numeric bound throws NumberFormatException.
        dayList.clear();
        int minDay = Integer.parseInt(bean.getShort_min_time());
        int maxDay=Integer.parseInt(bean.getShort_max_time());
        for (int i = minDay; i <= maxDay; i++) {
            dayList.add(i + "天");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both selections unchanged. Any selectFlag other than 1 is
        // handled as a return-point pick.
        if (resultCode == Activity.RESULT_OK) {
            if (selectFlag==1){//取车网点
                mPoint = data.getParcelableExtra("bean");
                tvCityGet.setText(mPoint.city_name);
                tvAddressGet.setText(mPoint.getName());
                tvAddressGet.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_text_color));
                getNetWorkId = mPoint.getNetworkId();
                getNetName = mPoint.getName();
            }else{
                mPoint = data.getParcelableExtra("bean");
                tvCityReturn.setText(mPoint.city_name);
                tvAddressReturn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                tvAddressReturn.setText(mPoint.getName());
                returnNetWorkId = mPoint.getNetworkId();
                returnNetName = mPoint.getName();
            }

        }

    }

    /**
     * 去支付充电费
     */
    private void startToPayPile() {
        // Payment needs an in-use order, type 2, whose bean is a LongRentOrderBean. Any other type
        // means the order changed since the bar was shown, so the bar is hidden and the user is
        // told.
        if (mLongRentOrderBean.type != 2) {
            llTop.setVisibility(View.GONE);
            Tools.showMessage("订单数据改变");
        } else {
            RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
            // The progress dialog closes on both the success path and the error path.
            promptDialog.show();
            GetDataInterFace<String> listener = new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                    Intent intent = new Intent(getActivity(), LongShortRentPayActivity.class);
                    // For type 2, getLongRentOrderInfo parses bean as LongRentOrderBean; the
                    // charge amount and order id come from it, and the balance comes from the
                    // fresh response.
                    LongRentOrderBean  newLongRentOrderBean = (LongRentOrderBean) mLongRentOrderBean.bean;
                    intent.putExtra("money", newLongRentOrderBean.charging_gun_money);
                    intent.putExtra("totalMoney", mUserMoneyBean.user_money+"");
                    intent.putExtra("orderId", newLongRentOrderBean.order_id);
                    intent.putExtra("whereFrom", "pileOrderPay");
                    startActivity(intent);
                }
            };
            MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        }
    }
    /**
     * Showing a hidden fragment does not trigger onResume, so the order is refetched here to keep
     * the panels current after a tab switch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//显示
            getLongRentOrderInfo();
            Log.d("short","long");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getLongRentOrderInfo();
    }

    /**
     * Refreshes mLongRentOrderBean from the server and updates the panels. It is called from
     * initData, onResume and onHiddenChanged, so an initial display can fetch more than once.
     */
    public void getLongRentOrderInfo() {
        promptDialog.show();
        // Without a logged-in user no request is sent and the current layout stays as it is.
        if (MyAppcation.getMyAppcation().getUserBean() == null) {//判断是否登录
            promptDialog.dismiss();
        } else {
            RequestGetLongrentOrderInfo requestBean = new RequestGetLongrentOrderInfo();
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    ResponseLongRentOrder tempLongRentOrderBean = JSON.parseObject(response, ResponseLongRentOrder.class);
                    mLongRentOrderBean = tempLongRentOrderBean;
                    // The raw data string is parsed into a different bean class per type. Any
                    // other type leaves bean as returned by the outer parse.
                    switch (mLongRentOrderBean.type) {
                        case 1://约车详情
                            mLongRentOrderBean.bean = JSON.parseObject(mLongRentOrderBean.data, LongRentSubscribeBean.class);
                            mLongTimeSubscribeFragment.setBean(mLongRentOrderBean.bean);
                            break;
                        case 2://用车详情
                            mLongRentOrderBean.bean = JSON.parseObject(mLongRentOrderBean.data, LongRentOrderBean.class);
                            mLongTimeRentCarFragment.setBean(mLongRentOrderBean.bean);
                            break;
                    }

                    //显示约车详情底部操作按钮
                    if (mLongRentOrderBean.bean != null) {
                        if (!mLongRentOrderBean.bean.isLongOrder()) {
                            showOrder();
                        } else {
                            if (!mLongTimeRentCarFragment.isHidden()) {
                                getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                            }
                            if (!mLongTimeSubscribeFragment.isHidden()) {
                                getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                            }
                            llTop.setVisibility(View.GONE);
                            llSelect.setVisibility(View.VISIBLE);
                        }
                    } else {//显示操作底部布局，出现异常时也显示订单布局
                        showOrder();
                    }
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });

        }
    }

    /**
     * Maps the order type to visibility. Type 2 shows only the rent-car panel, type 1 only the
     * subscribe panel, and type 0 or any other value hides both and shows the selection layout.
     * The top pay bar can appear only for type 2.
     */
    private void showOrder() {
        switch (mLongRentOrderBean.type) {
            case 0:  //未使用中
                if (!mLongTimeRentCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if (!mLongTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                    // TimeTaskCancleBean is posted only when the subscribe panel was actually
                    // visible and is being hidden; the same holds in the type 2 and default
                    // branches.
                    EventBus.getDefault().post(new TimeTaskCancleBean());
                }
                llTop.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                break;
            case 1://约车详情
                if (!mLongTimeRentCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if (mLongTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                }
                llTop.setVisibility(View.GONE);
                llSelect.setVisibility(View.GONE);
                break;
            case 2://用车详情
                if (!mLongTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                    EventBus.getDefault().post(new TimeTaskCancleBean());
                }
                if (mLongTimeRentCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                // The cast relies on bean having been parsed as LongRentOrderBean for type 2. The
                // bar shows only when is_supplement_gun is 1 and order_pay_status is 0, so values
                // of 1 and 1 hide it.
                LongRentOrderBean tempBean = (LongRentOrderBean) mLongRentOrderBean.bean;
                //是否有补电桩
                if (tempBean.is_supplement_gun==1&&tempBean.order_pay_status==0){
                    llTop.setVisibility(View.VISIBLE);
                }else{
                    llTop.setVisibility(View.GONE);
                }
                llSelect.setVisibility(View.GONE);
                break;
            default://未使用中
                if (!mLongTimeRentCarFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if (!mLongTimeSubscribeFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                    EventBus.getDefault().post(new TimeTaskCancleBean());
                }
                llTop.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取取车网点
     */
    private void getOpenNetWork() {
        // Shows the dialog, fetches the pickup points, and on success opens the picker. Its result
        // comes back through onActivityResult.
        RequestGetShortRentOpenNet rentOpenNet = new RequestGetShortRentOpenNet();
        rentOpenNet.type=4;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), rentOpenNet, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                arrayList.clear();
                ResponseAllNetworkCoords responseAllNetworkCoords = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                arrayList.addAll(responseAllNetworkCoords.points);
                // Set just before the picker starts so onActivityResult fills the pickup fields;
                // getReturnNetWork sets 2 for the return side.
                selectFlag=1;
                Intent intent = new Intent(getActivity(), LongTimeSelectAddressActivity.class);
                intent.putExtra("list", arrayList);
                intent.putExtra("selectFlag",selectFlag);
                intent.putExtra("type",2);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 还车网点数据
     */
    private void getReturnNetWork() {
        // Same flow as getOpenNetWork, but with the return-point request and selectFlag 2, so the
        // result fills the return fields.
        RequestGetShortRentReturnNet  rentReturnNet = new RequestGetShortRentReturnNet ();
        rentReturnNet .type=4;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), rentReturnNet, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                arrayList.clear();
                ResponseAllNetworkCoords responseAllNetworkCoords = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                arrayList.addAll(responseAllNetworkCoords.points);
                selectFlag=2;
                Intent intent = new Intent(getActivity(), LongTimeSelectAddressActivity.class);
                intent.putExtra("list", arrayList);
                intent.putExtra("selectFlag",selectFlag);
                intent.putExtra("type",2);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });

    }

    /**
     * MAIN thread mode is required because the handler changes a view. It hides the pay bar once
     * the charge payment reports a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(PileChargePayRefresh bean){
        llTop.setVisibility(View.GONE);
    }



}
