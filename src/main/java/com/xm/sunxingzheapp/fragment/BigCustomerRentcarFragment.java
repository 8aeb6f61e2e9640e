/*
 * Shows the car of a running order, held in a BigCustomerOrderBean, and sends the actions the user
 * taps on that car. An order comes in through newInstance or setData, and nextInit copies its
 * fields into the bound views. Each tap in onClick either calls the inherited car operations or
 * posts a request through MyAppcation.getPostData, with promptDialog shown until the reply or
 * error arrives. Results go back to the owner through the BigCustomer callback, so setmBigCustomer
 * must be called before searchCar runs or a return can finish.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.xm.sunxingzheapp.customview.IOCView;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MainActivityInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestBigCustomerPayOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetCarStatus;
import com.xm.sunxingzheapp.response.bean.BigCustomerOrderBean;
import com.xm.sunxingzheapp.response.bean.InterFaceBigCustomerOrderBeanAble;
import com.xm.sunxingzheapp.response.bean.ResponseCarStatus;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;

public class BigCustomerRentcarFragment extends BaseOperateCarFragment implements View.OnClickListener {
    @BindView(R.id.ll_send_car_and_stop_car)
    LinearLayout llSendCarAndStopCar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_finish_using)
    TextView tvFinishUsing;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_genre_name)
    TextView tvCarGenreName;
    @BindView(R.id.tv_car_seat)
    TextView tvCarSeat;
    @BindView(R.id.tv_endurance)
    TextView tvEndurance;
    @BindView(R.id.iocv_one_ioc)
    IOCView iocvOneIoc;
    @BindView(R.id.rl_open_car)
    RelativeLayout rlOpenCar;
    @BindView(R.id.rl_close_car)
    RelativeLayout rlCloseCar;
    @BindView(R.id.rl_find_car)
    RelativeLayout rlFindCar;
    @BindView(R.id.iv_stop_car)
    ImageView ivStopCar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    Unbinder unbinder;

    /**
     * Order whose car_id and order_id every action here sends. It is set only through setData, and
     * the click handlers assume it is already set.
     */
    private BigCustomerOrderBean bean;
    /**
     * Owner that receives seek results and the end-of-order notice. It is used without a null
     * check, so it must be set before those paths run.
     */
    private  MainBigCustomerFragment.BigCustomer mBigCustomer;

    public void setmBigCustomer(MainBigCustomerFragment.BigCustomer mBigCustomer) {
        this.mBigCustomer = mBigCustomer;
    }

    /**
     * Creates the fragment with an empty argument Bundle and puts the order directly on the
     * instance. Because of that, the order is not restored from arguments if the fragment is
     * recreated.
     */
    public static BigCustomerRentcarFragment newInstance(InterFaceBigCustomerOrderBeanAble bean,
                                             MainActivityInterFace mMainActivityInterFace) {
        BigCustomerRentcarFragment newFragment = new BigCustomerRentcarFragment();
        Bundle args = new Bundle();
        newFragment.setArguments(args);
        newFragment.setData(bean);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_bigcustomer_order, null);
        // Binding has to come before initData so the views that nextInit fills already exist. With
        // lazy loading, the data is filled here only if the fragment is already visible.
        unbinder = ButterKnife.bind(this, view);
        if ( isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    /**
     * The bean must really be a BigCustomerOrderBean or the cast fails. A null bean stores null
     * and skips the refresh, so the views keep their old text.
     */
    public void setData(InterFaceBigCustomerOrderBeanAble bean){
        this.bean=(BigCustomerOrderBean)bean;
        if (this.bean!=null){
           initData();
        }
    }
    /**
     * Returns false and changes nothing while the order is missing or the views are not bound yet.
     * The battery figure is cast to int, which drops the fraction: 57.9 is shown as 57.
     */
    @Override
    public boolean nextInit() {
        boolean isOk=false;
        if (bean!=null&&tvCarNumber!=null){
            tvCarNumber.setText(bean.car_number);
            tvEndurance.setText(bean.getEndurance()+"km");
            tvCarGenreName.setText(bean.car_genre_name);
            tvCarSeat.setText(bean.car_seat+"座");
            iocvOneIoc.setIOC((int)bean.dianLiang);
            isOk=true;
        }
        return isOk;
    }

    @Override
    public void searchCar(ResponseSeekCar bean) {
        // Marks the result as type 3 before handing it to the owner. BigCustomerSubscribeFragment
        // sets the same value on its own seek result.
        bean.type=3;
        mBigCustomer.searchCar(bean);
    }

    /**
     * Asks the server for the current status of this order's car with type 2. From the reply, only
     * the endurance text is refreshed.
     */
    private void getCarStatus() {
        RequestGetCarStatus requestBean = new RequestGetCarStatus();
        requestBean.car_id = bean.car_id;
        requestBean.type=2;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseCarStatus bean = JSON.parseObject(response, ResponseCarStatus.class);
                        // The reply can arrive after onDestroyView, when ButterKnife has cleared
                        // the bound fields, so the view is checked before it is written.
                        if (tvEndurance != null) {
                            tvEndurance.setText(bean.getEndurance()+"km");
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
    @OnClick({R.id.tv_finish_using, R.id.rl_find_car, R.id.rl_close_car, R.id.rl_open_car,
            R.id.ll_car_number, R.id.ll_one_ioc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_using:
                // The callback ignores flag and title, so any setTitle call from the TipDialog
                // starts the return.
                TipDialog tipDialog=new TipDialog(getActivity(), "温馨提示", "是否立即还车?", new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String title) {
                        stopUseBigCustomerPayOrderInfo();
                    }
                });
                tipDialog.show();
                break;
            case R.id.rl_find_car:
                // Looks up the car through the inherited seekCarRequest, using type 2.
                seekCarRequest(bean.car_id,2);
                break;
            case R.id.rl_close_car:
                // The first argument of operateCar selects the action: 0 here for close and 1
                // below for open.
                operateCar(0, bean.car_id);
                break;
            case R.id.rl_open_car:
                operateCar(1, bean.car_id);
                break;
            case R.id.ll_car_number:
            // Tapping either the plate row or the indicator row refreshes the car status.
            case R.id.ll_one_ioc:
                getCarStatus();
                break;
        }
    }


    /**
     * Posts order_id to end the order. On success the owner is told there is no order; on failure
     * only the progress dialog closes and this fragment stays in place.
     */
    protected void stopUseBigCustomerPayOrderInfo() {

        RequestBigCustomerPayOrderInfo requestBean = new RequestBigCustomerPayOrderInfo();
        requestBean.order_id = bean.order_id;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                       mBigCustomer.noOrder();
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
        // Clears the ButterKnife-bound view fields; later callbacks must therefore null-check any
        // view they touch.
        unbinder.unbind();
    }
}
