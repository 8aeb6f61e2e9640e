/*
 * Shows the cars available to a big-customer account, tracks which one is selected, and lets the
 * user rent or reserve it. setList refills the shared list, preselects the first car and sets the
 * button visibility through setSelectCar, which stores the chosen car in the carInfoBean field
 * that the click handlers, userCar and yuyue all read. Both buttons first run a user-status check.
 * If the user's location is farther from the car than the app's reminder distance, they then show
 * a distance prompt. Renting then asks for fingerprint or password through showBuilder before
 * userCar posts the request, while reserving asks for confirmation and posts through yuyue. Each
 * successful result is handed to the mBigCustomer callback.
 */
package com.xm.sunxingzheapp.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nestia.biometriclib.BiometricPromptManager;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.BigCustomListCarAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.http.ChangDataTools;
import com.xm.sunxingzheapp.myinterface.BaseDataInterFace;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestBigCustomerRentCar;
import com.xm.sunxingzheapp.request.bean.RequestBigCustomerSubscribe;
import com.xm.sunxingzheapp.response.bean.BigCustomerOrderBean;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.DaKeHuYuYueBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class BigCustomerListCarFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    Unbinder unbinder;
    /**
     * Backing list handed to the adapter; setList clears and refills this same instance, so the
     * adapter keeps seeing it without being rebuilt.
     */
    ArrayList<CarInfoBean> list;
    @BindView(R.id.tv_disabled_reason)
    TextView tvDisabledReason;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    BigCustomListCarAdapter mBigCustomListCarAdapter;
    /**
     * Currently selected car, read by the click handlers, userCar and yuyue; it is null after
     * setList receives an empty or null list.
     */
    CarInfoBean carInfoBean;
    /**
     * Receives the rent order or reservation result, so it must be set through setmBigCustomer
     * before either request can succeed.
     */
    private MainBigCustomerFragment.BigCustomer mBigCustomer;

    public void setmBigCustomer(MainBigCustomerFragment.BigCustomer mBigCustomer) {
        this.mBigCustomer = mBigCustomer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewRoot=inflater.inflate(R.layout.fragment_big_customer_list_car,null);
        unbinder = ButterKnife.bind(this, viewRoot);
        // With lazy loading on and the fragment not yet visible, initData is skipped here, so the
        // list and adapter are not built by this call.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return viewRoot;
    }

    @Override
    public void initData() {
        // An existing list is reused, so cars set before the view was recreated are kept and shown
        // by the new adapter.
        if (list == null) {
            list = new ArrayList<>();
        }
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mBigCustomListCarAdapter = new BigCustomListCarAdapter(list, R.layout.item_car_info);
        recyclerView.setLayoutManager(mLayoutManager2);
        mBigCustomListCarAdapter.setNoDataText("暂无车辆").setNoDataImg(R.mipmap.order_img_default);
        // Row callbacks: selecting a row updates the fragment's selection and buttons, and the
        // navigation action starts route guidance to that car.
        mBigCustomListCarAdapter.setViewOnClickEvent(new BigCustomListCarAdapter.ViewOnClickEvent() {
            @Override
            public void redCarWallet() {

            }

            @Override
            public void selectCar(CarInfoBean carInfoBean, int position) {
                setSelectCar(carInfoBean);
            }

            @Override
            public void goThere(CarInfoBean carInfoBean) {
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    // A car at latitude 0 and longitude 0 is treated as having no known position,
                    // the same as a missing car.
                    if (carInfoBean == null || (carInfoBean.car_latitude == 0 && carInfoBean.car_longitude == 0)) {
                        Tools.showMessage("车辆位置异常");
                    } else {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();//设置起点的经纬度
                        LatLng endLatLng = new LatLng(carInfoBean.car_latitude, carInfoBean.car_longitude);//设置终点的经纬度
                        AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                    }
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
            }
        });
        recyclerView.setAdapter(mBigCustomListCarAdapter);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
    }

    /**
     * Needs initData to have run, since it uses the adapter and the bound views. It first clears
     * the selection and hides all three action views, so an empty or null list leaves nothing to
     * act on. A non-empty list selects its first car in both the adapter and this fragment.
     */
    public void setList(List<CarInfoBean> list) {
        this.list.clear();
        mBigCustomListCarAdapter.setmCarInfoBean(null);
        this.carInfoBean = null;
        tvDisabledReason.setVisibility(View.GONE);
        tvSubscribe.setVisibility(View.GONE);
        tvUseCar.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            mBigCustomListCarAdapter.setmCarInfoBean(list.get(0));
            setSelectCar(list.get(0));
        }
        mBigCustomListCarAdapter.notifyDataSetChanged();
    }

    /**
     * An is_rent of 0 marks the car as not rentable: its disabled_reason is shown and both action
     * buttons are hidden. Any other value hides the reason and shows both buttons. The car is
     * stored as the selection in either case.
     */
    private void setSelectCar(CarInfoBean carInfoBean) {
        if (carInfoBean.is_rent == 0) {
            tvDisabledReason.setVisibility(View.VISIBLE);
            tvDisabledReason.setText(carInfoBean.disabled_reason);
            tvSubscribe.setVisibility(View.GONE);
            tvUseCar.setVisibility(View.GONE);
        } else {
            tvDisabledReason.setVisibility(View.GONE);
            tvSubscribe.setVisibility(View.VISIBLE);
            tvUseCar.setVisibility(View.VISIBLE);
        }
        this.carInfoBean = carInfoBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so they must not be touched after this call.
        unbinder.unbind();
    }

    /**
     * Both buttons follow the same order: show the loading dialog, check the user's status,
     * dismiss the dialog, then continue only on success.
     */
    @OnClick({R.id.tv_use_car, R.id.tv_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_use_car:
                ResponseUserBean userbean = MyAppcation.getMyAppcation().getUserBean();
                promptDialog.show();
                ChangDataTools.getUserInformationStatusRequest(userbean, getActivity(), new BaseDataInterFace() {
                    @Override
                    public void success() {
                        promptDialog.dismiss();
                        if (MyAppcation.getMyAppcation().getMyLocation() != null && carInfoBean != null) {
                            // calculateLineDistance gives metres, which is why the prompt divides
                            // by 1000 to show kilometres; for example 2500 m is passed on as 2.5.
                            float desence = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), new LatLng(carInfoBean.car_latitude, carInfoBean.car_longitude));
                            // Only when the car is farther than the reminder distance does the
                            // user see a confirmation first. The dialog callback goes on to
                            // showBuilder whatever flag it receives.
                            if (MyAppcation.getMyAppcation().getDistanceRemind() < desence) {
                                TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "距您" + StringTools.getDestenceString(desence / 1000) + "公里，是否立即用车?", new MyDialogButton() {
                                    @Override
                                    public void setTitle(int flag, String str) {
                                        showBuilder();
                                    }
                                });
                                tipDialog.show();
                            } else {
                                showBuilder();
                            }
                        } else {
                            // Without a location or a selected car, the distance check is skipped
                            // and identity confirmation starts at once.
                            showBuilder();
                        }
                    }

                    @Override
                    public void fail() {
                        promptDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_subscribe:
                ResponseUserBean userbean1 = MyAppcation.getMyAppcation().getUserBean();
                promptDialog.show();
                ChangDataTools.getUserInformationStatusRequest(userbean1, getActivity(), new BaseDataInterFace() {
                    @Override
                    public void success() {
                        promptDialog.dismiss();
                        if (MyAppcation.getMyAppcation().getMyLocation() != null && carInfoBean != null) {
                            float desence = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), new LatLng(carInfoBean.car_latitude, carInfoBean.car_longitude));
                            // Reserving always asks for confirmation, and the distance appears in
                            // the message only when it exceeds the reminder distance.
                            if (MyAppcation.getMyAppcation().getDistanceRemind() < desence) {
                                TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "距您" + StringTools.getDestenceString(desence / 1000) + "公里，是否立即预约?", new MyDialogButton() {
                                    @Override
                                    public void setTitle(int flag, String str) {
                                        yuyue();
                                    }
                                });
                                tipDialog.show();
                            } else {
                                TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "是否立即预约?", new MyDialogButton() {
                                    @Override
                                    public void setTitle(int flag, String str) {
                                        yuyue();
                                    }
                                });
                                tipDialog.show();
                            }
                        } else if (carInfoBean != null) {
                            TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "是否立即预约?", new MyDialogButton() {
                                @Override
                                public void setTitle(int flag, String str) {
                                    yuyue();
                                }
                            });
                            tipDialog.show();
                        }
                    }

                    @Override
                    public void fail() {
                        promptDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Set only by a successful biometric check. userCar reads and clears it, so the stored finger
     * code goes out with just the one request that follows that success.
     */
    boolean isFingerSuccess = false;

    protected void showBuilder() {
        boolean isShowFinger;
        // Fingerprint is offered only when a non-empty value is stored under "finger_" plus the
        // user id; otherwise the password dialog is used.
        if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()))) {
            isShowFinger = true;
        } else {
            isShowFinger = false;
        }
        if (isShowFinger) {
            BiometricPromptManager mManager = BiometricPromptManager.from(getActivity());
            // When the biometric prompt is not available, the code falls back to the same password
            // dialog as the no-fingerprint case.
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        PasswordDialog mydialog = new PasswordDialog(getActivity());
                        mydialog.setDialogInterFace("取消", new DialogInterFace() {
                            @Override
                            public void right(int flag, Object t) {
                                mydialog.dismiss();
                                userCar(t.toString());
                            }

                            @Override
                            public void left(int flag, Object t) {
                                mydialog.dismiss();
                            }
                        }).show();
                    }

                    @Override
                    public void onSucceeded() {
                        isFingerSuccess = true;
                        // The fingerprint path sends an empty PIN and relies on isFingerSuccess to
                        // attach the stored finger code instead.
                        userCar("");
                    }

                    // Failure, error and cancel send no request and leave the user on the list.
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
                PasswordDialog mydialog = new PasswordDialog(getActivity());
                mydialog.setDialogInterFace("取消", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object t) {
                        mydialog.dismiss();
                        userCar(t.toString());
                    }

                    @Override
                    public void left(int flag, Object t) {
                        mydialog.dismiss();
                    }
                }).show();
            }
        } else {
            PasswordDialog mydialog = new PasswordDialog(getActivity());
            mydialog.setDialogInterFace("取消", new DialogInterFace() {
                @Override
                public void right(int flag, Object t) {
                    mydialog.dismiss();
                    userCar(t.toString());
                }

                @Override
                public void left(int flag, Object t) {
                    mydialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Builds the rent request from the DES-encoded PIN, the optional finger code and the selected
     * car's id, then posts it. A success response is parsed into a BigCustomerOrderBean and passed
     * to mBigCustomer. The loading dialog is dismissed on a success, on a non-success code and on
     * a network error.
     */
    protected void userCar(String password) {
        RequestBigCustomerRentCar requestBean = new RequestBigCustomerRentCar();
        // The PIN is encoded even when empty, as on the fingerprint path.
        requestBean.user_pin = Des4.encode(password);
        if (isFingerSuccess) {
            requestBean.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        // Reads the selected car; the callers reach this only through flows started from buttons
        // that setSelectCar shows.
        requestBean.car_id = carInfoBean.car_id;
        GetDataInterFaceCopy<String> listener = new GetDataInterFaceCopy<String>() {

            @Override
            public void onResponseCode(int code, String msg) {
                // A response carrying a non-success code only closes the loading dialog; nothing
                // is handed to mBigCustomer.
                promptDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                BigCustomerOrderBean bean = JSON.parseObject(response, BigCustomerOrderBean.class);
                mBigCustomer.startUseBigCustomerCar(bean);
            }
        };
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Posts a reservation for the selected car. A success response is parsed into a
     * DaKeHuYuYueBean and passed to mBigCustomer, and every outcome closes the loading dialog.
     */
    private void yuyue() {
        RequestBigCustomerSubscribe requestBean = new RequestBigCustomerSubscribe();
        requestBean.car_id = carInfoBean.car_id;
        GetDataInterFaceCopy<String> listener = new GetDataInterFaceCopy<String>() {

            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                DaKeHuYuYueBean daKeHuYuYueBean = JSON.parseObject(response, DaKeHuYuYueBean.class);
                mBigCustomer.bigCustomerSubcaribe(daKeHuYuYueBean);
            }
        };
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
