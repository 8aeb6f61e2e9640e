/*
 * Shows a rental web page inside an X5 WebView and books orders through native PIN or biometric
 * dialogs. initData builds the page URL from stored coordinates and the device model, and
 * configures the WebView. It routes link clicks: tel: links go to the dialer, same-host links stay
 * in the WebView, and anything else goes to an outside app. It also fetches wallet info into
 * mUserMoneyBean. showPasswordDialog needs that wallet info, collects a PIN or a fingerprint, and
 * calls bookOrder; bookOrder posts the order and then opens the pay screen or a deposit top-up
 * screen, depending on the response code. The page reloads on resume, on being shown again, on the
 * refresh text, and on a LongShortRentCarRefresh event.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.BuyBigRedFlowerActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.LongShortRentCarRefresh;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestBookOrder;
import com.xm.sunxingzheapp.request.bean.RequestGetCarLocation;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestLongShortRentURL;
import com.xm.sunxingzheapp.response.bean.CarLocationBean;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.AndroidtoJs1;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.tools.X5WebView;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The click listener is used only for the refresh text view, which initData wires up.
 */
public class LongShortRentCarFragmentH5 extends BaseOperateCarFragment implements View.OnClickListener {
    @BindView(R.id.wb_url)
    X5WebView wbUrl;
    Unbinder unbinder;
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.tv_reflsh)
    TextView tvReflsh;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    /**
     * The full start URL with its query string, built once in initData. It is reloaded in onResume
     * and on refresh events, and it is the host reference for deciding whether a clicked link
     * stays in the WebView.
     */
    String url;
    private boolean go_back_wab;
    /**
     * Wallet info parsed by getMoney. It stays null until that request succeeds, and while it is
     * null showPasswordDialog will not book and the top-up dialogs only show a message.
     */
    private ResponseUserMoney mUserMoneyBean;
    /**
     * Set only when biometric authentication succeeds, and cleared by the next bookOrder, so the
     * stored finger code goes out with exactly one booking request.
     */
    boolean isFingerSuccess = false;

    @Override
    public void searchCar(ResponseSeekCar bean) {

    }

    @Override
    public boolean nextInit() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_long_short_url, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, the page loads here only if the fragment is already visible.
        // Without lazy loading, it always loads when the view is created.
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
        super.initData();
        // Registers for LongShortRentCarRefresh events each time initData runs; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);
        RequestLongShortRentURL requestLongShortRentURL = new RequestLongShortRentURL();
        // Coordinates are read as strings from shared preferences. The URL therefore carries the
        // last stored location, not a fresh fix.
        requestLongShortRentURL.latitude = Helper_SharedPreferences.getStrSp("latitude");
        requestLongShortRentURL.longitude = Helper_SharedPreferences.getStrSp("longitude");
        requestLongShortRentURL.phone_system_version = Tools.getSYSTEM_MODEL();
        url = requestLongShortRentURL.getUrl() + "?" + BeanTools.getStr1(requestLongShortRentURL);
        WebSettings webSetting = wbUrl.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // The app cache has no size limit. Cache, database and geolocation data live in app
        // directories opened with mode 0, which is Context.MODE_PRIVATE.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON);
        Log.i("initData:", "initData: " + url);
        // createInstance must run before getInstance can be used. The sync pushes stored cookies
        // before the first load.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();
        wbUrl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link opens the dialer without placing the call, then the current page
                // reloads. If there is no dialer app, only a stack trace is logged.
                if (url.startsWith("tel:")) {//点击tel链接直接拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    view.reload();
                } else if (Tools.isSameHost(LongShortRentCarFragmentH5.this.url, url)) {
                    view.loadUrl(url);
                } else {
                    // Any other scheme or host is handed to the system. If no app can open it, the
                    // click does nothing beyond a stack trace.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                llWeb.setVisibility(View.GONE);
                tvReflsh.setVisibility(View.VISIBLE);
            }
        });
        wbUrl.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbProgressbar != null) {
                    if (newProgress == 100) {
                        pbProgressbar.setVisibility(View.GONE);
                    } else {
                        pbProgressbar.setVisibility(View.VISIBLE);
                        pbProgressbar.setProgress(newProgress);
                    }
                }
            }
        });
        // AndroidtoJs1 is exposed to page scripts as the global object callPay.
        wbUrl.addJavascriptInterface(new AndroidtoJs1(wbUrl, getActivity()), "callPay");
        wbUrl.loadUrl(url);
        tvReflsh.setOnClickListener(this);
        // Wallet info is fetched only when a user is logged in. Otherwise mUserMoneyBean stays
        // null until showPasswordDialog calls getMoney.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            getMoney();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wbUrl != null) {
            wbUrl.destroy();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (wbUrl != null) {
            wbUrl.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wbUrl.clearHistory();
            ((ViewGroup) wbUrl.getParent()).removeView(wbUrl);
            wbUrl.destroy();
            wbUrl = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wbUrl.onResume();
        wbUrl.loadUrl(url);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            wbUrl.onResume();
            wbUrl.reload();
        }
        com.xm.sunxingzheapp.tools.Log.d("URL_F", url);
        com.xm.sunxingzheapp.tools.Log.d("Thread_H5", Thread.currentThread().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Steps back through WebView history for the host. It returns true when a step was taken, and
     * false when there is no history or the view is gone, leaving that back press unhandled here.
     */
    public boolean cancleSelect() {
        if (wbUrl != null && wbUrl.canGoBack()) {
            wbUrl.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the refresh text is handled. It reloads the current page and swaps the web
        // container back in, reversing onReceivedError.
        switch (v.getId()) {
            case R.id.tv_reflsh:
                wbUrl.onResume();
                wbUrl.reload();
                llWeb.setVisibility(View.VISIBLE);
                tvReflsh.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The booking arguments pass unchanged to bookOrder. If wallet info is missing, it shows a
     * message, starts getMoney again and returns without booking, so the user must retry.
     * Otherwise: with no stored finger code it shows a PIN dialog; with a stored code and
     * biometrics available it shows the biometric prompt; with a stored code but no biometrics it
     * falls back to the PIN dialog.
     */
    public void showPasswordDialog(int type, final String time, final String getNetWorkId, final String isCharge, final String carGenreId, final String userCouponsId, final String totalMoney, final int returnNetWorkId, final String carId, final String
            takeDate) {
        if (mUserMoneyBean == null) {
            Tools.showMessage("钱包信息获取失败");
            getMoney();
        } else {
            // Biometrics are offered only when a non-empty value is stored under "finger_" plus
            // the user id; for uid 42 the key is "finger_42".
            boolean isShowFinger = !TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()));
            if (!isShowFinger) {
                PasswordDialog mydialog = new PasswordDialog(getActivity());
                // The right button dismisses the dialog and books using the entered text as the
                // PIN; the left button only dismisses.
                mydialog.setDialogInterFace("取消", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object input) {
                        mydialog.dismiss();
                        bookOrder(input.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                    }

                    @Override
                    public void left(int flag, Object input) {
                        mydialog.dismiss();
                    }
                }).show();
            } else {
                final BiometricPromptManager mManager = BiometricPromptManager.from(getActivity());
                if (mManager.isBiometricPromptEnable()) {
                    // Choosing password inside the biometric prompt opens the same PIN dialog as
                    // the other paths.
                    mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                        @Override
                        public void onUsePassword() {
                            PasswordDialog mydialog = new PasswordDialog(getActivity());
                            mydialog.setDialogInterFace("取消", new DialogInterFace() {
                                @Override
                                public void right(int flag, Object input) {
                                    mydialog.dismiss();
                                    bookOrder(input.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                                }

                                @Override
                                public void left(int flag, Object input) {
                                    mydialog.dismiss();
                                }
                            }).show();
                        }

                        @Override
                        public void onSucceeded() {
                            // Books with an empty PIN; the flag makes bookOrder attach the stored
                            // finger code instead.
                            isFingerSuccess = true;
                            bookOrder("", type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                        }

                        // Failure, error and cancel do nothing, so no order is placed and the user
                        // has to start over.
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
                        public void right(int flag, Object input) {
                            mydialog.dismiss();
                            bookOrder(input.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                        }

                        @Override
                        public void left(int flag, Object input) {
                            mydialog.dismiss();
                        }
                    }).show();
                }
            }
        }
    }


    /**
     * Builds the booking request from the dialog arguments, posts it with a progress dialog
     * showing, and branches on the reply: success opens LongShortRentPayActivity, codes 9004 and
     * 9005 offer a deposit top-up, and any other code shows the server message.
     */
    private void bookOrder(final String user_pin, final int type, final String time, final String getNetWorkId, final String isCharge, final String carGenreId, final String userCouponsId, final String totalMoney, final int
            returnNetWorkId, final String carId, final String takeDate) {
        RequestBookOrder requestBookOrder = new RequestBookOrder();
        requestBookOrder.type = type;
        requestBookOrder.time = time;
        requestBookOrder.add_network_id = getNetWorkId;
        requestBookOrder.is_need_charging_gun = isCharge;
        requestBookOrder.car_genre_id = carGenreId;
        requestBookOrder.user_pin = user_pin; //支付密码;
        requestBookOrder.user_coupons_id = userCouponsId;
        // The flag is read and reset here, so a later PIN booking does not reuse the finger code.
        if (isFingerSuccess) {
            requestBookOrder.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        requestBookOrder.app_total_money = totalMoney; //前台统计出总租金
        // -1 means there is no return network, and the field keeps its default. For example, 15 is
        // sent, while -1 is left out.
        if (returnNetWorkId != -1) {
            requestBookOrder.return_network_id = returnNetWorkId;
        }
        // Only type 3, which onResponse maps to "shortRentOnce", sends a specific car id; types 1
        // and 2 book by car genre alone.
        if (type == 3) {
            requestBookOrder.car_id = carId;
        }
        requestBookOrder.take_date = takeDate; //预约时间
        // Every callback path below dismisses this dialog first.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBookOrder, new GetDataInterFaceCopyNoErrorMessage<String>() {
            @Override
            public void onResponseCode(int code, String msg, String response) {
                promptDialog.dismiss();
                // Code 9004 offers ShortTimeCarFrozenMoneyActivity and passes it the wallet bean,
                // but only if wallet info has loaded.
                if (code == 9004) {// 付押金
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String title) {
                            if (mUserMoneyBean != null) {
                                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                                intent.putExtra("bean", mUserMoneyBean);
                                intent.putExtra("isShow", false);
                                startActivity(intent);
                            } else {
                                Tools.showMessage("钱包信息获取失败");
                            }
                        }
                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确认");
                } else if (code == 9005) { //充值
                    String tip = "您的长租押金不足，是否前往充值?";
                    // The amount shown on the top-up screen is the "money" field of the error
                    // body, passed through StringTools.getPriceFormat.
                    String money = JSONObject.parseObject(response).getString("money");
                    TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String title) {
                            if (mUserMoneyBean != null) {
                                Intent intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
                                intent.putExtra("flag", false);
                                intent.putExtra("initMoney", StringTools.getPriceFormat(money));
                                // Static state on WXPayEntryActivity is set before the purchase
                                // screen opens, and it stays set for the whole process.
                                WXPayEntryActivity.currentStatus = 5;
                                intent.putExtra("whereFrom", "BookCarActivity");
                                startActivity(intent);
                            } else {
                                Tools.showMessage("钱包信息获取失败");
                            }
                        }
                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确认");
                } else {
                    Tools.showMessage(msg);
                }
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Intent intent = new Intent(getActivity(), LongShortRentPayActivity.class);
                JSONObject object = JSONObject.parseObject(response);
                String money = object.getString("money");
                String orderId = object.getString("subscribe_id");
                intent.putExtra("money", money);
                intent.putExtra("orderId", orderId);
                String whereFrom = "";
                // whereFrom follows the type: 1 gives "longRent", 2 gives "shortRent", 3 gives
                // "shortRentOnce", and any other value leaves it empty.
                if (type == 2) {
                    whereFrom = "shortRent";
                } else if (type == 1)
                    whereFrom = "longRent";
                else if (type == 3)
                    whereFrom = "shortRentOnce";
                intent.putExtra("whereFrom", whereFrom);
                intent.putExtra("type", type);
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
     * Fetches the car's coordinates and starts navigation from the app's current location to the
     * car. If the app has no location, nothing happens after the dialog closes.
     */
    public void getCarLocation(final String carId) {
        RequestGetCarLocation requestGetCarLocation = new RequestGetCarLocation();
        requestGetCarLocation.car_id = carId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestGetCarLocation, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                CarLocationBean bean = JSON.parseObject(response, CarLocationBean.class);
                if (MyAppcation.getMyAppcation().getLocation() != null) {
                    LatLng startLatLng = new LatLng(MyAppcation.getMyAppcation().getLocation().getLatitude(), MyAppcation.getMyAppcation().getLocation().getLongitude());
                    // The coordinates arrive as strings. A null or non-numeric value makes
                    // parseDouble throw before navigation starts.
                    LatLng endLatLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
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
     * Stores the parsed wallet info for showPasswordDialog and the top-up dialogs. Errors are
     * ignored, which leaves the previous value, or null if none was ever fetched. Callers do not
     * wait for the reply.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {

                mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            }
        });
    }

    /**
     * Delivered on the main thread. It reloads the start URL, so the current page position is
     * lost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(LongShortRentCarRefresh bean) {
        wbUrl.loadUrl(url);
    }
}
