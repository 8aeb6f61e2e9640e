/*
 * Shows a reserved car's plate and remaining time, and lets the user locate the car, cancel the
 * reservation or start using it with a PIN. The reservation, a DaKeHuYuYueBean, arrives through
 * newInstance or setData, and initData writes its car_number once the views are bound. Each action
 * posts a request through MyAppcation.getPostData, with promptDialog shown until the reply or
 * error arrives. Successful results go to the BigCustomer owner: seek results to searchCar, a
 * started rental to startUseBigCustomerCar, and an expired countdown to noOrder. Starting use
 * first collects a PIN in a reused PasswordDialog, encodes it with Des4 and sends it with the car
 * id.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.TimerTaskTextView;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MainActivityInterFace;
import com.xm.sunxingzheapp.request.bean.RequestBigCustomerRentCar;
import com.xm.sunxingzheapp.request.bean.RequestCancelSubscribe;
import com.xm.sunxingzheapp.request.bean.RequestSeekCar;
import com.xm.sunxingzheapp.response.bean.BigCustomerOrderBean;
import com.xm.sunxingzheapp.response.bean.DaKeHuYuYueBean;
import com.xm.sunxingzheapp.response.bean.InterFaceBigCustomerOrderBeanAble;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.tools.Des4;

public class BigCustomerSubscribeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ttt_time)
    TimerTaskTextView tttTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.rl_search_car)
    RelativeLayout rlSearchCar;
    @BindView(R.id.framelayout)
    LinearLayout framelayout;

    /**
     * Current reservation. It is set to null after a cancel or a started rental, after which the
     * request methods return without sending anything.
     */
    private DaKeHuYuYueBean bean;
    /**
     * Owner callback. Every use here is null-checked, so the fragment runs without it, but its
     * results are then dropped.
     */
    private MainBigCustomerFragment.BigCustomer mBigCustomer;


    Unbinder unbinder;

    public void setmBigCustomer(MainBigCustomerFragment.BigCustomer mBigCustomer) {
        this.mBigCustomer = mBigCustomer;
    }

    /**
     * A non-null bean must be a DaKeHuYuYueBean. A null bean is accepted and leaves the name text
     * as it was, since initData skips a null bean.
     */
    public void setData(InterFaceBigCustomerOrderBeanAble bean){
        this.bean=(DaKeHuYuYueBean)bean;
        initData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.dakehuyuyueframent,null);
        // Binding must come before initData so tvName can be filled. Under lazy loading this
        // happens here only when the fragment is already visible.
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

    /**
     * The reservation is set directly on the instance with empty arguments. At this point initData
     * finds no bound views and does nothing, so the plate appears only when onCreateView calls
     * initData.
     */
    public static BigCustomerSubscribeFragment newInstance(InterFaceBigCustomerOrderBeanAble bean,
                                             MainActivityInterFace mMainActivityInterFace) {
        BigCustomerSubscribeFragment test = new BigCustomerSubscribeFragment();
        Bundle args = new Bundle();
        test.setArguments(args);
        test.setData(bean);
        return test;
    }

    /**
     * Opens the PIN dialog, exactly as startUseCar does.
     */
    public void startUser(){
        showBuilder();
    }

    // Shows the remaining seconds as mm:ss, or ends the order once the time is up
    public void setTimeTextView(int time){
        // While the views are unbound, the whole update is skipped, including the noOrder call at
        // zero.
        if (tttTime!=null){
            if (time<=0){
                if (mBigCustomer!=null){
                    mBigCustomer.noOrder();
                }
            }else{
                // Minutes and seconds are each padded to two digits below 10: 125 gives 2 and 5,
                // shown as 02:05, and 600 gives 10:00. Minutes above 99 keep every digit, so 6000
                // shows as 100:00.
                String timeText=(time/60>9?time/60:("0"+time/60))+":"+(time%60>9?time%60:("0"+time%60));
                tttTime.setText(timeText);
            }
        }
    }
    @Override
    public void initData() {
        if (bean!=null&&tvName!=null){
            tvName.setText(bean.car_number);
        }
    }


    @Override
    @OnClick({R.id.rl_search_car, R.id.tv_quxiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_car:
                seekCarrequest();
                break;
            case R.id.tv_quxiao:
                // The left button only closes the dialog. The right button closes it and then
                // sends the cancel.
                TipLeftRightDialog mTipLeftRightDialog = new TipLeftRightDialog(getActivity(), "温馨提示", "您确定取消当前预约吗？", 1);
                mTipLeftRightDialog.setDialogInterFace("取消", "确定", new DialogInterFace() {
                            @Override
                            public void right(int flag, Object t) {
                                mTipLeftRightDialog.dismiss();
                                cancelyuyue();
                            }

                            @Override
                            public void left(int flag, Object t) {
                                mTipLeftRightDialog.dismiss();
                            }
                        }
                ).show();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the car_id to cancel the reservation. On success it zeroes subscribeOrderExpire on the
     * old bean object and then clears the reservation; the owner is not told here.
     */
    private void cancelyuyue() {
        if (bean == null) {
            return;
        }
        RequestCancelSubscribe requestBean = new RequestCancelSubscribe();
        requestBean.car_id = bean.car_id;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        bean.subscribeOrderExpire=0;
                        setData(null);
                    }
                },
                new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });


    }

    private PasswordDialog mydialog;

    /**
     * The dialog is created once and reused, with its callbacks bound at creation. The isShowing
     * check stops repeated taps from showing it twice.
     */
    protected void showBuilder() {
        if (mydialog == null) {
            mydialog = new PasswordDialog(getActivity());
            mydialog.setDialogInterFace("取消", new DialogInterFace() {
                @Override
                public void right(int flag, Object t) {
                    mydialog.dismiss();
                    // The right button passes the entered PIN as t, and toString needs it to be
                    // non-null.
                    userCar(t.toString());
                }

                @Override
                public void left(int flag, Object t) {
                    mydialog.dismiss();
                }
            });
        }
        if (!mydialog.isShowing()) {
            mydialog.show();
        }

    }

    /**
     * Sends the Des4-encoded PIN with the car_id. On failure only the progress dialog closes; the
     * PIN dialog was already dismissed, so the user must tap again to retry.
     */
    protected void userCar(String password) {
        if (bean == null) {
            return;
        }
        RequestBigCustomerRentCar requestBean = new RequestBigCustomerRentCar();
        requestBean.user_pin = Des4.encode(password);
        requestBean.car_id = bean.car_id;
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                mydialog.dismiss();
                // The reservation is cleared before parsing, so no further requests go out for
                // this car even when no owner is set.
                setData(null);
                // This local order shadows the bean field and is handed to the owner as the
                // running order.
                BigCustomerOrderBean bean = JSON.parseObject(response, BigCustomerOrderBean.class);
                if (mBigCustomer!=null){
                    mBigCustomer.startUseBigCustomerCar(bean);
                }
            }
        };

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener,
                new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });

    }
    /**
     * Looks up the reserved car with type 2, then marks the result type 3 before forwarding it,
     * matching BigCustomerRentcarFragment.searchCar.
     */
    private void seekCarrequest() {
        if (bean == null) {
            return;
        }
        RequestSeekCar requestBean = new RequestSeekCar();
        requestBean.car_id = bean.car_id;
        requestBean.type = 2;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseSeekCar bean = JSON.parseObject(response, ResponseSeekCar.class);
                        bean.type=3;
                        if (mBigCustomer!=null){
                            mBigCustomer.searchCar(bean);
                        }
                    }
                },
                new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why setTimeTextView and initData check their
        // views for null.
        unbinder.unbind();
    }

    public void startUseCar() {
        showBuilder();
    }
}
