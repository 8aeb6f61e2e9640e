/*
 * Shows a pending short-term car reservation and lets the user act on it: view where the car is
 * parked, make the car locate itself, cancel the reservation, or start the rental. The order bean
 * arrives through newInstance or setData and is drawn into the views by initData once they are
 * bound. Each action posts a request through the app's shared POST helper, with promptDialog shown
 * until a response or error arrives. Results go back to the host through the MainShortUseCar
 * callback, which must be set with setmMainShortUseCar or the outcomes are silently dropped.
 * Starting the rental first checks the user by fingerprint or by a PIN typed into a dialog.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.nestia.biometriclib.BiometricPromptManager;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.PanoramaActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.customview.TimerTaskTextView;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestAppAddUserOrder;
import com.xm.sunxingzheapp.request.bean.RequestCancelSubscribeCarOrder;
import com.xm.sunxingzheapp.request.bean.RequestSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.SubscribeOrderInfo;
import com.xm.sunxingzheapp.response.bean.UserOrderInfoInterFace;
import com.xm.sunxingzheapp.service.MusicService;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

public class ShortTimeSubscribeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_car_address)
    TextView tvCarAddress;
    @BindView(R.id.tv_select_package)
    TextView tvSelectPackage;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.rl_search_car)
    RelativeLayout rlSearchCar;
    @BindView(R.id.tv_car_using)
    TextView tvCarUsing;
    @BindView(R.id.ttt_time)
    TimerTaskTextView tttTime;
    @BindView(R.id.rl_cancel_book)
    RelativeLayout rlCancelBook;
    @BindView(R.id.framelayout)
    LinearLayout framelayout;
    Unbinder unbinder;

    /**
     * Reservation currently shown; both the cancel and start-rental requests read their ids from
     * it, so it must be set before any button is tapped.
     */
    private SubscribeOrderInfo bean;
    /**
     * Host callback that receives the results: no order left, a refreshed order, rental started,
     * or car search data.
     */
    private MainShortTimeFragment.MainShortUseCar mMainShortUseCar;

    public void setmMainShortUseCar(MainShortTimeFragment.MainShortUseCar mMainShortUseCar) {
        this.mMainShortUseCar = mMainShortUseCar;
    }

    /**
     * The Bundle attached here is empty; the order is passed by setData, not through the
     * arguments.
     */
    public static ShortTimeSubscribeFragment newInstance(UserOrderInfoInterFace bean) {
        ShortTimeSubscribeFragment test = new ShortTimeSubscribeFragment();
        Bundle bundle = new Bundle();
        test.setArguments(bundle);
        test.setData(bean);
        return test;
    }

    /**
     * Redraws only when the reservation id differs from the one held, so repeated pushes of the
     * same order cost nothing. If the view is not built yet (framelayout still null), only the
     * bean is stored, and onCreateView draws it later.
     */
    public void setData(UserOrderInfoInterFace bean) {
        SubscribeOrderInfo tempBean = (SubscribeOrderInfo) bean;
        if (this.bean == null || this.bean.subscribe_order_id != tempBean.subscribe_order_id) {
            this.bean = (SubscribeOrderInfo) bean;
            if (framelayout != null && this.bean != null) {
                initData();
            }
        }
    }

    /**
     * 设置时间
     */
    public void setTimeText(int time) {
        // Skipped while the views are unbound, for example after onDestroyView, so timer ticks
        // that arrive late do nothing.
        if (tttTime != null) {
            // A countdown at or below zero means the reservation has run out, so the host is told
            // there is no order instead of showing 00:00.
            if (time <= 0) {
                if (mMainShortUseCar != null) {
                    mMainShortUseCar.noOrder();
                }
            } else {
                // Converts seconds into mm:ss, padding each part below 10 with a zero. For
                // example, 125 gives 2 minutes and 5 seconds, which shows as "02:05". Minutes are
                // not capped, so 3600 shows as "60:00".
                String str = (time / 60 > 9 ? time / 60 : "0" + time / 60)
                        + ":" + (time % 60 > 9 ? time % 60 : "0" + time % 60);
                tttTime.setText(str);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_yuyuecarinfo, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, the data is drawn now only if the fragment is already visible;
        // otherwise it waits for the base class to call initData.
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
        if (bean != null) {
            tvName.setText(bean.car_number);
            tvAddress.setText(bean.subscribe_network_name);
            // The parking-info link appears only when the order flag equals 1.
            if (bean.is_show_park_info == 1) {
                tvCarAddress.setVisibility(View.VISIBLE);
            } else {
                tvCarAddress.setVisibility(View.GONE);
            }
            // Builds the summary line of optional purchases: the travel-protection service if
            // bought, then the package name and price.
            String textStr = "已选: ";

            if (bean.isBuySdew()) {
                textStr += "出行保障服务 ";
            }

            if (bean.isBuyPackage()) {
                String colorText = StringTools.getPriceFormat(bean.package_price)
                        + "元";
                textStr = textStr + bean.package_name + " " + colorText;
                // Only the price suffix is coloured orange, and it is the last part of textStr.
                // The span therefore starts at the total length minus the suffix length. For
                // example, a 20-character line ending in a 6-character price starts the colour at
                // index 14.
                SpannableStringBuilder str = StringTools.getStyle(textStr.length() - colorText.length(),
                        colorText, textStr, 0, ContextCompat.getColor(getActivity(), R.color.orange_text_color));

                tvSelectPackage.setText(str);
            } else {
                tvSelectPackage.setText(textStr);
            }


            // With nothing bought, the summary line is hidden rather than left showing only the
            // prefix.
            if (!bean.isBuySdew() && !bean.isBuyPackage()) {
                tvSelectPackage.setVisibility(View.GONE);
            } else {
                tvSelectPackage.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * ButterKnife routes all five views to this one handler, so the switch is the only place that
     * dispatches taps.
     */
    @OnClick({R.id.tv_quxiao, R.id.rl_cancel_book, R.id.tv_car_using, R.id.rl_search_car,
            R.id.tv_car_address})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_address:
                // Passes the whole reservation bean to the panorama screen, so SubscribeOrderInfo
                // must be something an Intent can carry.
                Intent intent = new Intent(MyAppcation.getMyAppcation(), PanoramaActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.rl_search_car:
                seek_carRequest();
                break;
            // tv_quxiao and rl_cancel_book open the same confirm dialog. The right button
            // dismisses it and sends the cancellation; the left button only dismisses it.
            case R.id.tv_quxiao:
                final TipLeftRightDialog mydialog = new TipLeftRightDialog(getActivity(), "温馨提示", "您确定取消当前预约吗？", 1);
                mydialog.setDialogInterFace("取消", "确定", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object data) {
                        mydialog.dismiss();
                        cancelyuyue();
                    }

                    @Override
                    public void left(int flag, Object data) {
                        mydialog.dismiss();
                    }
                }).show();
                break;

            case R.id.rl_cancel_book:
                final TipLeftRightDialog mydialog1 = new TipLeftRightDialog(getActivity(), "温馨提示", "您确定取消当前预约吗？", 1);
                mydialog1.setDialogInterFace("取消", "确定", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object data) {
                        mydialog1.dismiss();
                        cancelyuyue();
                    }

                    @Override
                    public void left(int flag, Object data) {
                        mydialog1.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_car_using:
                startUseCar();
                break;
        }
    }

    /**
     * 取消预约
     */
    private void cancelyuyue() {
        // Cancels by reservation id. On success the host is told there is no order; on a network
        // error the spinner is only closed and the screen stays as it is.
        RequestCancelSubscribeCarOrder requestBean = new RequestCancelSubscribeCarOrder();
        requestBean.subscribe_order_id = bean.subscribe_order_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        if (mMainShortUseCar != null) {
                            mMainShortUseCar.noOrder();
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
     * A non-empty stored value under "finger_" plus the user id means fingerprint login was set
     * up. Even then, the fingerprint prompt is used only if the device supports it; every other
     * path falls back to the PIN dialog.
     */
    public void startUseCar() {
        boolean isShowFinger = !TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()));
        if (isShowFinger) {
            BiometricPromptManager mManager = BiometricPromptManager.from(getActivity());
            // 判断设备是否支持指纹识别
            if (mManager.isBiometricPromptEnable()) {
                // A failed, cancelled or errored fingerprint attempt does nothing, so the user
                // must tap again. Choosing to use a password instead opens the PIN dialog.
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        final PasswordDialog mydialog2 = new PasswordDialog(getActivity());
                        mydialog2.setDialogInterFace("取消", new DialogInterFace() {
                            @Override
                            public void right(int flag, Object data) {
                                mydialog2.dismiss();
                                // The dialog returns the typed PIN as its data, and userCar sends
                                // it.
                                userCar(data.toString());
                            }

                            @Override
                            public void left(int flag, Object data) {
                                mydialog2.dismiss();
                            }
                        }).show();
                    }

                    @Override
                    public void onSucceeded() {
                        // Sets the flag before calling userCar so the request carries the stored
                        // finger code instead of a typed PIN.
                        isFingerSuccess = true;
                        userCar("");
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
                final PasswordDialog mydialog2 = new PasswordDialog(getActivity());
                mydialog2.setDialogInterFace("取消", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object data) {
                        mydialog2.dismiss();
                        userCar(data.toString());
                    }

                    @Override
                    public void left(int flag, Object data) {
                        mydialog2.dismiss();
                    }
                }).show();
            }
        } else {
            final PasswordDialog mydialog2 = new PasswordDialog(getActivity());
            mydialog2.setDialogInterFace("取消", new DialogInterFace() {
                @Override
                public void right(int flag, Object data) {
                    mydialog2.dismiss();
                    userCar(data.toString());
                }

                @Override
                public void left(int flag, Object data) {
                    mydialog2.dismiss();
                }
            }).show();
        }
    }

    /**
     * Set only by a successful fingerprint check and cleared by the next userCar call, so a later
     * PIN attempt does not send the finger code.
     */
    boolean isFingerSuccess = false;

    /**
     * 开始用车
     */
    protected void userCar(String userPin) {
        // Builds the start-rental request from the reservation's car, order, network and extras.
        // The PIN goes through Des4.encode before it is sent.
        RequestAppAddUserOrder requestBean = new RequestAppAddUserOrder();
        requestBean.user_pin = Des4.encode(userPin);
        requestBean.car_id = bean.car_id;
        requestBean.subscribe_order_id = bean.subscribe_order_id;
        requestBean.network_id = bean.subscribe_network_id;
        requestBean.is_buy_sdew = bean.is_buy_sdew;
        requestBean.package_price_id = bean.package_price_id;
        if(isFingerSuccess){
            requestBean.finger_code=Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        // Error codes are handled here rather than by a generic message. Code 10005 asks the host
        // to refresh the order, code 9004 offers a dialog that opens
        // ShortTimeCarFrozenMoneyActivity, and any other code shows the server message.
        GetDataInterFaceCopyNoErrorMessage<String> listener = new GetDataInterFaceCopyNoErrorMessage<String>() {
            @Override
            public void onResponseCode(int code, String msg, String response) {
                promptDialog.dismiss();
                if (code == 10005) {
                    if (mMainShortUseCar != null) {
                        mMainShortUseCar.freshOrderUser();
                    }
                } else if (code == 9004) {
                    String tip;
                    tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String title) {

                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                            intent.putExtra("isShow", false);
                            startActivity(intent);
                        }
                    });
                    tipDialog.show();
                    // The button label is set after show(), presumably because the dialog's views
                    // exist only once it is shown.
                    tipDialog.setRightStr("确认");
                } else {
                    Tools.showMessage(msg);
                }
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // On success, starts MusicService with type 5, then hands the parsed order to the
                // host so it can switch to the in-use screen.
                Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
                intentSV.putExtra("type", 5);
                MyAppcation.getMyAppcation().startService(intentSV);
                ResponseAppUserOrder bean = JSON.parseObject(response, ResponseAppUserOrder.class);
                if (mMainShortUseCar != null) {
                    mMainShortUseCar.startToUseCar(bean);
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
     * 寻车
     */
    private void seek_carRequest() {
        // Sends a locate-car request with type 1. The response's type is reset to 0 before it is
        // passed to the host's searchCar.
        RequestSeekCar requestBean = new RequestSeekCar();
        requestBean.car_id = bean.car_id;
        requestBean.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseSeekCar bean = JSON.parseObject(response, ResponseSeekCar.class);
                        bean.type = 0;
                        if (mMainShortUseCar != null) {
                            mMainShortUseCar.searchCar(bean);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, which is why setTimeText and setData check for null
        // views before using them.
        unbinder.unbind();
    }

    private UseCarListener userCarListener;

    public void setOnUserCarListener(UseCarListener userCarListener) {
        this.userCarListener = userCarListener;
    }

    public interface UseCarListener {
        void userCarClick();
    }

    /**
     * Valid only while the view is bound; framelayout is null before onCreateView and after
     * onDestroyView.
     */
    public int getViewHeight() {
        return framelayout.getHeight();
    }
}
