/*
 * Shows a running long or short rental order and lets the user find, lock, unlock, locate or
 * return the car. setBean has to run first: it stores the order, registers with EventBus and
 * starts a repeating TimeUtil whose ticks poll the server for the current order. A type 2 reply
 * redraws the screen through setData, while types 0 and 1 go to the MainLongUseCar callback and
 * stop the polling. Returning the car runs from a confirm dialog to the return request, then to
 * either a toast or a wallet lookup that opens OverTimeOrderActivity. onDestroyView cancels the
 * timer, unbinds the views and unregisters from EventBus.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LongRentContinueActivity;
import com.xm.sunxingzheapp.activity.OverTimeOrderActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.app.ServerErrorCode;
import com.xm.sunxingzheapp.customview.IOCView;
import com.xm.sunxingzheapp.dialog.LongShortHCDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.LongShortRentRefresh;
import com.xm.sunxingzheapp.model.OrderBeanModel;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestAppReturnOrder;
import com.xm.sunxingzheapp.request.bean.RequestGetCarLocation;
import com.xm.sunxingzheapp.request.bean.RequestGetCarStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetLongrentOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.CarLocationBean;
import com.xm.sunxingzheapp.response.bean.LongRentOrderBean;
import com.xm.sunxingzheapp.response.bean.LongRentSubscribeBean;
import com.xm.sunxingzheapp.response.bean.ResponseAppReturnOrderCode;
import com.xm.sunxingzheapp.response.bean.ResponseCarStatus;
import com.xm.sunxingzheapp.response.bean.ResponseLongRentOrder;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：长租用车中界面
 */
public class LongTimeRentCarFragment extends BaseOperateCarFragment implements View.OnClickListener {
    /**
     * Views bound by ButterKnife in onCreateView. They are null before binding and after
     * onDestroyView unbinds them.
     */
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_genre_name)
    TextView tvCarGenreName;
    @BindView(R.id.tv_car_seat)
    TextView tvCarSeat;
    @BindView(R.id.iocv_one_ioc)
    IOCView iocvOneIoc;
    @BindView(R.id.ll_one_ioc)
    LinearLayout llOneIoc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.cha)
    ImageView cha;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.go_long_rent)
    TextView goLongRent;
    @BindView(R.id.tv_car_use_gide)
    TextView tvCarUseGide;
    @BindView(R.id.long_rent_alert)
    TextView longRentAlert;
    @BindView(R.id.tv_finish_using)
    TextView tvFinishUsing;
    @BindView(R.id.ll_car_number)
    LinearLayout llCarNumber;
    @BindView(R.id.tv_charging_method_type)
    TextView tvChargingMethodType;
    @BindView(R.id.tv_return_car_tip)
    TextView tvReturnCarTip;
    @BindView(R.id.rl_find_car)
    RelativeLayout rlFindCar;
    @BindView(R.id.rl_close_car)
    RelativeLayout rlCloseCar;
    @BindView(R.id.rl_open_car)
    RelativeLayout rlOpenCar;
    @BindView(R.id.tv_car_location)
    TextView tvCarLocation;
    @BindView(R.id.tv_endurance)
    TextView tvEndurance;
    @BindView(R.id.tv_park)
    TextView tvPark;

    /**
     * The current order, replaced by setBean and by each polled type 2 reply in setData. Most
     * click handlers use it without a null check, so they rely on setBean having run.
     */
    private LongRentOrderBean bean;
    /**
     * Polling timer, created once by the first setBean call and cancelled in onDestroyView.
     */
    private TimeUtil mTaskTime;
    Unbinder unbinder;
    /**
     * Receives order-type changes, the end of car use and seek-car results. Every use is
     * null-checked, so while it is unset those events are dropped.
     */
    ShortRentCarFragment.MainLongUseCar mMainLongUseCar;

    public OrderBeanModel getBean() {
        return bean;
    }

    /**
     * The cast requires a LongRentOrderBean; any other OrderBeanModel throws ClassCastException.
     * The isRegistered guard keeps repeated calls to a single EventBus registration.
     */
    public void setBean(OrderBeanModel bean) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.bean = (LongRentOrderBean) bean;
        initData();
        if (mTaskTime == null) {
            int time = MyAppcation.getMyAppcation().getGetMoneySecond();
            // The timer length comes from the app-wide getGetMoneySecond value. For example, 30
            // gives the arguments 3000 and 30. Each tick polls the order, and timeFinish restarts
            // the timer, so polling repeats until cancel is called.
            mTaskTime = new TimeUtil(time * 100, time);
            mTaskTime.setTimeListener(new TimeUtil.TimeListener() {
                @Override
                public void timeFinish() {
                    mTaskTime.start();
                }

                @Override
                public void timeOnTick(long millisUntilFinished) {
                    getLongRentOrderInfo();
                }
            });
            mTaskTime.start();
        } else {
            // Later calls restart the existing timer instead of creating a second one, so only one
            // polling loop runs.
            mTaskTime.cancel();
            mTaskTime.start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 获取长租当前订单
     */
    private void getLongRentOrderInfo() {
        // The request is sent with no fields set here. The reply's type decides whether this
        // screen keeps the order or hands it off.
        RequestGetLongrentOrderInfo requestBean = new RequestGetLongrentOrderInfo();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseLongRentOrder tempLongRentOrderBean = JSON.parseObject(response, ResponseLongRentOrder.class);
                switch (tempLongRentOrderBean.type) {
                    case 0:
                        if (mMainLongUseCar != null) {
                            mMainLongUseCar.longOrderChangeFromOrder(tempLongRentOrderBean);
                        }
                        mTaskTime.cancel();
                        break;
                    case 1:
                        // For type 1 the embedded data string is parsed a second time into a
                        // subscription bean and attached to the reply before it is passed on.
                        LongRentSubscribeBean mLongRentSubscribeBean = JSON.parseObject(tempLongRentOrderBean.data, LongRentSubscribeBean.class);
                        tempLongRentOrderBean.bean = mLongRentSubscribeBean;
                        if (mMainLongUseCar != null) {
                            mMainLongUseCar.longOrderChangeFromOrder(tempLongRentOrderBean);
                        }
                        mTaskTime.cancel();
                        break;
                    case 2:
                        // Type 2 means the order is still in use. setData redraws every view and
                        // replaces this.bean, and the timer keeps running.
                        LongRentOrderBean bean = JSON.parseObject(tempLongRentOrderBean.data, LongRentOrderBean.class);
                        setData(bean);
                        break;
                    // Unknown types change nothing, and the next tick polls again.
                    default:
                        break;
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // A network error only closes the progress dialog. The timer is not cancelled, so
                // polling continues.
                promptDialog.dismiss();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_longrent_order, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, initData runs here only if the fragment is already visible.
        // Without lazy loading it always runs.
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
     * 获取车辆状态并刷新续航里程
     */
    private void getCarStatus() {
        // Shows the progress dialog until a reply or error arrives. On success only the endurance
        // text is refreshed.
        RequestGetCarStatus requestBean = new RequestGetCarStatus();
        requestBean.car_id = bean.car_id;
        requestBean.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseCarStatus bean = JSON.parseObject(response, ResponseCarStatus.class);
                tvEndurance.setText(bean.getEndurance() + "km");
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    @OnClick({2131756024, 2131756025, 2131756026, 2131756603, 2131756604, 2131756605, 2131756611})
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.bottom:
                getCarStatus();
                break;
            case R.id.tv_finish_using:
                // The tip depends on the order state at the moment of the click. The return itself
                // is sent only after the dialog confirms.
                String tip = "";
                // A last_time of 0 or below counts as overdue here. Only a positive last_time gets
                // the "free time not yet expired" message.
                if (bean.last_time <= 0) {
                    tip = "确认是否立即还车?";
                } else {
                    tip = "您的免费用车时间还没到期，确认结束用车？";
                }
                // The callback ignores flag and str, so any call from the dialog sends the return
                // request.
                TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", tip, new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String str) {
                        payOrderInfoRequest();
                    }
                });
                tipDialog.show();
                tipDialog.setRightStr("确认");
                break;
            case R.id.go_long_rent:
                if (bean != null) {
                    // Both branches open LongRentContinueActivity with the same order id. Only the
                    // type extra differs: 1 for a long order, 2 otherwise.
                    if (bean.isLongOrder()) {
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), LongRentContinueActivity.class);
                        intent.putExtra("order_id", bean.order_id);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), LongRentContinueActivity.class);
                        intent.putExtra("order_id", bean.order_id);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.cha:
                // Hides the alert banner only until the next setData, which shows it again while
                // long_rent_alert is 1.
                top.setVisibility(View.GONE);
                break;
            case R.id.rl_find_car:
                seekCarRequest(bean.car_id, 1);
                break;
            case R.id.rl_close_car:
                // The first argument selects the action: 0 for the close button, 1 for the open
                // button.
                operateCar(0, bean.car_id);
                break;
            case R.id.rl_open_car:
                operateCar(1, bean.car_id);
                break;
            case R.id.tv_car_location:
                getCarLocation();
                break;
        }
    }

    /**
     * 获取用户当前钱包情况
     */
    private void getUserMoneyInfoRequest() {
        // Used after a return when no free time is left. It fetches the wallet and opens
        // OverTimeOrderActivity with the wallet bean plus the order's rent money, order id, return
        // network name, sdew money and rental type. The money values are turned into strings by
        // concatenation.
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                Intent intent = new Intent(getActivity(), OverTimeOrderActivity.class);
                intent.putExtra("bean", mUserMoneyBean);
                intent.putExtra("money", "" + bean.rent_car_money);
                intent.putExtra("orderId", bean.order_id);
                intent.putExtra("getNetName", bean.return_network_name);
                intent.putExtra("sdew", "" + bean.sdew_money);
                intent.putExtra("long_short_type", bean.long_short_type);
                startActivity(intent);
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    /**
     * Sends the return request for the current order id. GetDataInterFaceCopy adds onResponseCode,
     * which receives server result codes alongside the normal success path.
     */
    private void payOrderInfoRequest() {
        RequestAppReturnOrder mRequestAppReturnOrder = new RequestAppReturnOrder();
        mRequestAppReturnOrder.order_id = bean.order_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, mRequestAppReturnOrder, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(@ServerErrorCode int code, String msg) {
                promptDialog.dismiss();
                // Only code 9002 gets handling: its msg is parsed into a
                // ResponseAppReturnOrderCode and shown in a LongShortHCDialog. Other codes just
                // close the progress dialog.
                if (code == 9002) {
                    ResponseAppReturnOrderCode mResponseAppReturnOrderCode = JSON.parseObject(msg, ResponseAppReturnOrderCode.class);
                    LongShortHCDialog mLongShortHCDialog = new LongShortHCDialog(getActivity(), mResponseAppReturnOrderCode);
                    mLongShortHCDialog.show();
                }
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // finishUsingCar is called before the follow-up step. Then a positive last_time
                // gives a plain success toast, and zero or below leads to the wallet lookup for
                // overtime settlement.
                if (mMainLongUseCar != null) {
                    mMainLongUseCar.finishUsingCar();
                }
                if (bean.last_time > 0) {
                    Tools.showMessage("还车成功！");
                } else {
                    getUserMoneyInfoRequest();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public boolean nextInit() {
        if (bean != null) {
            setData(bean);
            return true;
        } else {
            return false;
        }
    }

    private void setData(LongRentOrderBean bean) {
        tvCarNumber.setText(bean.car_number);
        tvCarGenreName.setText(bean.car_genre_name);
        tvCarSeat.setText("(" + bean.car_seat + "座)");
        tvEndurance.setText(bean.getEndurance() + "km");
        // dianLiang is parsed as a double and truncated, so "87.6" shows as 87. A null or
        // non-numeric value throws.
        int ioc = (int) Double.parseDouble(bean.dianLiang);
        iocvOneIoc.setIOC(ioc);
        ManyFontTextView mManyFontTextView = new ManyFontTextView();
        int time = 0;
        // A positive last_time is remaining time and hides the overtime fee. Otherwise the fee is
        // shown and the negated value is used, so -3600 displays as 01时 00分 of overtime.
        if (bean.last_time > 0) {
            time = bean.last_time;
            if (bean.long_short_type == 1) {
                mManyFontTextView.addText("剩余用车时间");
            } else {
                mManyFontTextView.addText("剩余用车时间 ");
            }
            tvPay.setVisibility(View.GONE);
        } else {
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setText("超时消费：" + StringTools.getPriceFormat(bean.over_due_money) + "元");
            time = -bean.last_time;
            mManyFontTextView.addText("超出时间 ");
        }
        // The builder first makes the return tip, with the label text plus the grey hourly rate
        // and 24-hour cap for the long or short tariff, and renders it into tvReturnCarTip.
        // clear() then reuses it for the countdown.
        if (bean.isLongOrder()) {
            mManyFontTextView.drawForegroundColor("超时则按" + StringTools.getPriceFormat(bean.long_rent_wai_money) + "元/小时,24小时内" + StringTools.getPriceFormat(bean.long_rent_wai_top_money) + "元封顶", ContextCompat.getColor(getActivity(), R.color.gray_text_color))
                    .initTextView(tvReturnCarTip);
        } else {
            mManyFontTextView.drawForegroundColor("超时则按" + StringTools.getPriceFormat(bean.short_rent_wai_money) + "元/小时,24小时内" + StringTools.getPriceFormat(bean.short_rent_wai_top_money) + "元封顶", ContextCompat.getColor(getActivity(), R.color.gray_text_color))
                    .initTextView(tvReturnCarTip);
        }

        // Splits the seconds into whole days, hours and minutes and drops the leftover seconds.
        // For example, 93784 gives day 1 (86400), 7384 left so hours 2, 184 left so minute 3,
        // shown as 01天 02时 03分.
        int day = time / (60 * 60 * 24);
        int hours = (time - day * 60 * 60 * 24) / 60 / 60;
        int mintue = (time - day * 60 * 60 * 24 - hours * 60 * 60) / 60;
        mManyFontTextView.clear();
        // When there are days, hours are shown even if they are zero. Hours alone appear only with
        // zero days, and minutes always appear.
        if (day > 0) {
            // Values below 10 are padded with a leading zero, so 5 shows as 05.
            String dayStr = day > 9 ? day + "" : 0 + "" + day;
            mManyFontTextView.addText(dayStr);
            mManyFontTextView.drawRelativeSize("天    ", 0.25f);
            String hoursStr = hours > 9 ? hours + "" : 0 + "" + hours;
            mManyFontTextView.addText(hoursStr + "");
            mManyFontTextView.drawRelativeSize("时    ", 0.25f);
        } else if (hours > 0) {
            String hoursStr = hours > 9 ? hours + "" : 0 + "" + hours;
            mManyFontTextView.addText(hoursStr + "");
            mManyFontTextView.drawRelativeSize("时    ", 0.25f);
        }

        String mintueStr = mintue > 9 ? mintue + "" : 0 + "" + mintue;
        mManyFontTextView.addText(mintueStr + "");
        mManyFontTextView.drawRelativeSize("分", 0.25f);

        mManyFontTextView.initTextView(tvTime);
        tvFinishUsing.setVisibility(View.VISIBLE);
        // An order with is_supplement_gun 1 and order_pay_status 0 always hides the banner,
        // whatever long_rent_alert says.
        if (bean.is_supplement_gun == 1 && bean.order_pay_status == 0) {
            top.setVisibility(View.GONE);
        } else {
            if (bean.long_rent_alert == 1) {
                top.setVisibility(View.VISIBLE);
                // A positive day count means time is nearly used up, and zero means it has just
                // expired. A negative count is printed as its absolute value.
                if (bean.long_rent_alert_days > 0) {
                    longRentAlert.setText("您的用车时间已不足" + bean.long_rent_alert_days + "天。");
                } else if (bean.long_rent_alert_days == 0) {
                    longRentAlert.setText("您的的用车时间已到期。");
                } else {
                    longRentAlert.setText("您的的用车时间已过期" + Math.abs(bean.long_rent_alert_days) + "天。");
                }
            } else {
                top.setVisibility(View.GONE);
            }
        }

        tvFinishUsing.setOnClickListener(this);

        // Storing the passed bean makes later clicks and the return flow use the latest polled
        // order.
        this.bean = bean;

        // If neither fast nor slow charging is supported, the charging text keeps whatever it
        // showed before.
        if (bean.isFast() && bean.isSlow()) {
            tvChargingMethodType.setText("支持快/慢充");
        } else if (bean.isFast()) {
            tvChargingMethodType.setText("支持快充");
        } else if (bean.isSlow()) {
            tvChargingMethodType.setText("支持慢充");
        }
    }

    @Override
    public void searchCar(ResponseSeekCar bean) {
        // Marks the result with type 1 before forwarding it to the parent callback.
        bean.type = 1;
        if (mMainLongUseCar != null) {
            mMainLongUseCar.searchCar(bean);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the views are unbound, so no later tick redraws unbound
        // views.
        if (mTaskTime != null) {
            mTaskTime.cancel();
        }
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void setmMainLongUseCar(ShortRentCarFragment.MainLongUseCar mMainLongUseCar) {
        this.mMainLongUseCar = mMainLongUseCar;
    }

    /**
     * 获取车辆当前的位置信息
     */

    private void getCarLocation() {
        // Shows the progress dialog, fetches the car's coordinates and starts navigation from the
        // device location to the car. If the app has no device location yet, nothing happens after
        // the dialog closes. The coordinate strings must parse as doubles.
        RequestGetCarLocation requestGetCarLocation = new RequestGetCarLocation();
        requestGetCarLocation.car_id = bean.car_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestGetCarLocation, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                CarLocationBean carLocationBean = JSON.parseObject(response, CarLocationBean.class);
                if (MyAppcation.getMyAppcation().getLocation() != null) {
                    LatLng startLatLng = new LatLng(MyAppcation.getMyAppcation().getLocation().getLatitude(), MyAppcation.getMyAppcation().getLocation().getLongitude());
                    LatLng endLatLng = new LatLng(Double.parseDouble(carLocationBean.getLatitude()), Double.parseDouble(carLocationBean.getLongitude()));
                    AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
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
     * Runs on the main thread for every LongShortRentRefresh event and polls at once, without
     * waiting for the next timer tick. The event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(LongShortRentRefresh bean) {
        getLongRentOrderInfo();
    }
}
