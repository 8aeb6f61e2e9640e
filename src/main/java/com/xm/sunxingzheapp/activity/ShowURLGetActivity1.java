/*
 * Shows a web page in an X5WebView and lets it start native work. It loads the intent's URL, as a
 * POST when postData is given, and attaches an AndroidtoJs1 object under the name "callPay". The
 * public methods chargePay, showPasswordDialog, getCarLocation and shareSmallProce start a wallet
 * top-up, an order booking, navigation to a car and sharing. Wallet info in mUserMoneyBean is
 * shared state that the top-up and booking paths read, so they depend on getMoney or chargePay
 * having set it. A top-up creates a pay order, then runs one signing request chosen by payType.
 * Some card payments reopen this same activity with a server-built form body.
 */
package com.xm.sunxingzheapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAddPayOrder;
import com.xm.sunxingzheapp.request.bean.RequestBookOrder;
import com.xm.sunxingzheapp.request.bean.RequestGetAliPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetBindCard;
import com.xm.sunxingzheapp.request.bean.RequestGetCarLocation;
import com.xm.sunxingzheapp.request.bean.RequestGetCharge;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetWeixinPaySign;
import com.xm.sunxingzheapp.response.bean.BindCardBean;
import com.xm.sunxingzheapp.response.bean.CarLocationBean;
import com.xm.sunxingzheapp.response.bean.CutPriceShareInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseALIpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseAddPayOrder;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseWXpaysign;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.AndroidtoJs1;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.tools.X5WebView;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

/**
 * promptDialog, the intent field and the initView, initData and initEvent hooks are inherited from
 * BaseOperateCarActivity, and this class fills in those hooks.
 */
public class ShowURLGetActivity1 extends BaseOperateCarActivity implements View.OnClickListener {

    /**
     * Hidden by the layout's default unless isShowClose is set, or onResume sees the first tracked
     * title.
     */
    private ImageView close;

    private X5WebView webView;
    private String url;

    private ImageView back;
    private TextView tvTitle;
    private LinearLayout llRefresh;
    private TextView tvRefresh;
    private String mTitle;
    /**
     * When true, Back steps through web history before closing; when false, Back always closes the
     * activity.
     */
    private boolean go_back_wab;
    private boolean isNeedMoney;
    private ProgressBar pb_progressbar;
    /**
     * Form body from the intent; when it is non-empty, the first load is a POST instead of a GET.
     */
    private byte[] postData;
    private boolean isShowClose;
    private LinearLayout llNav;
    /**
     * Fixed title from the intent; when it is empty, onReceivedTitle shows the page's own title
     * instead.
     */
    private String titleStr;
    private CutPriceShareInfoBean cutPriceShareInfoBean;
    /**
     * Numeric pay method set by chargePay. In addPayOrderRequest, 2, 6 and 11 each select a
     * signing request; other values start no signing request.
     */
    private int payType;
    private String paymoney;
    /**
     * Wallet info written by getMoney's response or replaced by chargePay's argument. It is null
     * until one of them runs. showPasswordDialog will not book while it is null, and
     * getYinLianPaySignRequest reads its is_bind_cmb_card flag.
     */
    private ResponseUserMoney mUserMoneyBean;
    /**
     * Set by a successful fingerprint check. It is cleared by the next bookOrder after that call
     * copies the stored fingerprint code into the request, so later password bookings do not send
     * it.
     */
    boolean isFingerSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showurl1);
    }

    @Override
    public void initView() {
        close = (ImageView) findViewById(R.id.close);
        webView = (X5WebView) findViewById(R.id.wb_webView);
        back = (ImageView) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.title);
        llRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        tvRefresh = (TextView) findViewById(R.id.tv_reflsh);
        pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        llNav = (LinearLayout) findViewById(R.id.ll_nav);

    }

    @Override
    public void initData() {
        super.initData();
        // mTitle selects the analytics pages in onResume and onPause; the same extra is also kept
        // as titleStr for the title bar.
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        Log.d("URL_A", url);
        titleStr = getIntent().getStringExtra("title");
        isNeedMoney = getIntent().getBooleanExtra("isNeedMoney", false);
        tvTitle.setText(titleStr);
        go_back_wab = getIntent().getBooleanExtra("go_back_wab", false);
        postData = getIntent().getByteArrayExtra("postData");
        // Share data for shareSmallProce; when the extra is absent this is null and sharing does
        // nothing.
        cutPriceShareInfoBean = getIntent().getParcelableExtra("bean");
        isShowClose = getIntent().getBooleanExtra("isShowClose", false);
        if (isShowClose) {
            close.setVisibility(View.VISIBLE);
        }

        // JavaScript must be enabled for the page to reach the callPay object. Caches, databases
        // and geolocation data go into private app directories from getDir.
        WebSettings webSetting = webView.getSettings();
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
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new WebViewClient() {
            // Returns true in every branch, so the WebView never follows a link on its own; each
            // branch below decides what happens instead.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer. If no activity handles ACTION_DIAL, the exception is
                // only logged, and the current page is then reloaded.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    view.reload();
                } else if (url.contains("Http://CMBXM") || url.contains("http://cmbxm")) {
                    ShowURLGetActivity1.this.finish();
                } else {
                    // The bridge stays attached only while the new URL is on the same host as the
                    // starting url. For example, starting on host A and following a link to host B
                    // removes callPay before B loads, and a later link back to A attaches it
                    // again.
                    if (Tools.isSameHost(ShowURLGetActivity1.this.url, url)) {
                        view.addJavascriptInterface(new AndroidtoJs1(webView, ShowURLGetActivity1.this), "callPay");
                    } else {
                        view.removeJavascriptInterface("callPay");
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is swapped for the refresh panel; the tv_reflsh click
                // in onClick swaps them back.
                webView.setVisibility(View.GONE);
                llRefresh.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2,
                                       JsResult arg3) {
                return super.onJsConfirm(arg0, arg1, arg2, arg3);
            }

            @Override
            public void onReceivedTitle(WebView arg0, String arg1) {
                // The page title is used only when no title came in the intent, so a passed title
                // is never overwritten.
                if (TextUtils.isEmpty(titleStr)) {
                    tvTitle.setText(arg1);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Below 100 the bar shows the percentage. At 100 it is hidden, and it reappears on
                // the next load.
                if (newProgress == 100) {
                    pb_progressbar.setVisibility(View.GONE);
                } else {
                    pb_progressbar.setVisibility(View.VISIBLE);
                    pb_progressbar.setProgress(newProgress);

                }
            }
        });
        Log.d("Thread", Thread.currentThread());
        // The wallet is fetched only for a signed-in user; otherwise mUserMoneyBean stays null
        // until chargePay supplies one.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            getMoney();
        }
        // Attached before the first load so the starting page can call it at once;
        // shouldOverrideUrlLoading adds or removes it on later navigations.
        webView.addJavascriptInterface(new AndroidtoJs1(webView, this), "callPay");
        // The bind-card and order-payment screens launched by getBindViewCard and getCharge reach
        // this branch with their name=value body.
        if (postData != null && postData.length > 0) {
            webView.postUrl(url, postData);
        } else {
            webView.loadUrl(url);
        }
    }


    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        close.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Web history is used only when go_back_wab allows it; with no history left, the
                // icon closes the screen.
                if (webView.canGoBack() && go_back_wab) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close:
                finish();
                break;
            case R.id.tv_reflsh:
                // Resumes and reloads the WebView, then restores it in place of the error panel
                // shown by onReceivedError.
                webView.onResume();
                webView.reload();
                webView.setVisibility(View.VISIBLE);
                llRefresh.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key follows the same rule as the back icon; other keys and cases go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && go_back_wab) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these two titles are tracked as analytics pages. onPause ends exactly the pages
        // started here, so the titles in both switches must match. The first title also forces the
        // close icon visible.
        switch (mTitle) {
            case "孙行者商城":
                MobclickAgent.onPageStart("孙行者商城");
                MobclickAgent.onResume(this);
                close.setVisibility(View.VISIBLE);
                break;
            case "插枪充电教程":
                MobclickAgent.onPageStart("插枪充电教程");
                MobclickAgent.onResume(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        switch (mTitle) {
            case "孙行者商城":
                MobclickAgent.onPageEnd("孙行者商城");
                MobclickAgent.onPause(this);
                break;
            case "插枪充电教程":
                MobclickAgent.onPageEnd("插枪充电教程");
                MobclickAgent.onPause(this);
                break;
            default:
                break;
        }
        // Closes any loading dialog still shown by a running request when the screen pauses.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    public void shareSmallProce() {
        // Does nothing when no share bean came in the intent.
        if (cutPriceShareInfoBean != null) {
            Tools.shareSmallProcedure(this, cutPriceShareInfoBean);
        }
    }

    /**
     * payType arrives as text and must parse as an int; for example "6" becomes 6 and leads to
     * getWeixinPaySignRequest. Text that does not parse throws NumberFormatException before any
     * request is made. The given bean replaces the stored wallet info.
     */
    public void chargePay(String payType, String money, ResponseUserMoney bean) {
        this.payType = Integer.parseInt(payType);
        this.paymoney = money;
        this.mUserMoneyBean = bean;
        addPayOrderRequest();
    }

    private void addPayOrderRequest() {//钱包充值接口调用
        // type 1 is fixed for this order. The response's pay_order_number is what every signing
        // request below needs.
        final RequestAddPayOrder requestBean = new RequestAddPayOrder();
        requestBean.type = 1;
        requestBean.price = paymoney;
        requestBean.payType = payType;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                // Each branch dismisses the loading dialog before its signing request. 2 goes to
                // getAliPaySignRequest, 6 to getWeixinPaySignRequest and 11 to
                // getYinLianPaySignRequest.
                if (payType == 2) {
                    promptDialog.dismiss();
                    getAliPaySignRequest(base.pay_order_number);
                } else if (payType == 6) {
                    promptDialog.dismiss();
                    getWeixinPaySignRequest(base.pay_order_number);
                } else if (payType == 11) {
                    promptDialog.dismiss();
                    getYinLianPaySignRequest(base.pay_order_number);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the order number, then passes the returned sign_string to PayUitl.zfb. Only that
     * call's success callback runs afterPayMoney.
     */
    private void getAliPaySignRequest(String payOrderNumber) {//支付宝获取签名
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                PayUitl.getInstence().zfb(ShowURLGetActivity1.this, new ZFBInterFace() {
                    @Override
                    public void success() {
                        PayUitl.getInstence().afterPayMoney();
                    }
                }, base.sign_string);

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Unlike the other signing paths, promptDialog is handed to genWxPay, which receives the
     * parsed sign bean.
     */
    protected void getWeixinPaySignRequest(String pay_order_number) {//微信获取签名
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = pay_order_number;
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseWXpaysign wxBean = JSON.parseObject(response, ResponseWXpaysign.class);
                PayUitl.getInstence().genWxPay(ShowURLGetActivity1.this, wxBean, promptDialog);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Three outcomes. If Tools.isCMBAppInstalled() is true, getCharge(..., true) is called.
     * Otherwise, if mUserMoneyBean.is_bind_cmb_card is 1, getCharge(..., false) is called.
     * Anything else goes to getBindViewCard. The last two need mUserMoneyBean to be non-null.
     */
    private void getYinLianPaySignRequest(String pay_order_number) {//银联获取签名
        //判断招行客户端是否已经安装，如果安装了则调用招行接口。没有安装，则打开银联支付。
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else {//没有安装招行app
            if (mUserMoneyBean.is_bind_cmb_card == 1) {//表示绑定过了银行卡
                getCharge(pay_order_number, false);
            } else {
                getBindViewCard();
            }
        }
    }

    /**
     * The response gives a URL and one name/value pair. These become the POST body "name=value"
     * for a new instance of this activity. For example, name "token" and value "abc" give the
     * bytes of "token=abc". Errors are ignored, so nothing is shown on failure.
     */
    private void getBindViewCard() {//绑定银行卡并且进行支付
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                //每一个字段的值,拼装postData
                String str1 = bindCardBean.getName() + "=" + bindCardBean.getValue();
                // getBytes uses the platform default charset, and no URL encoding is applied to
                // name or value.
                byte[] postData1 = str1.getBytes();
                Intent openUrlIntent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity1.class);
                openUrlIntent.putExtra("title", "绑定银行卡");
                openUrlIntent.putExtra("url", bindCardBean.getUrl());
                openUrlIntent.putExtra("postData", postData1);
                startActivity(openUrlIntent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            }
        });
    }

    /**
     * Sets request payType to 2 when the app is installed and to 1 for a bound card. The response
     * is then used in one of two ways, matching that flag.
     */
    private void getCharge(String pay_order_number, final boolean isCMBAppInstalled) {
        RequestGetCharge requestGetBindViewCard = new RequestGetCharge();
        requestGetBindViewCard.pay_order_number = pay_order_number;
        if (isCMBAppInstalled) {//招行已安装
            requestGetBindViewCard.payType = 2;
        } else {//招行已绑定
            requestGetBindViewCard.payType = 1;
        }
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                if (isCMBAppInstalled) {//招行已安装
                    // The response's appStr string is handed to Tools.callCMBApp instead of
                    // opening a web page.
                    Tools.callCMBApp(bindCardBean.getAppStr(), ShowURLGetActivity1.this);
                } else {//招行已绑定
                    // Same POST-body construction as getBindViewCard, but with the order-payment
                    // title.
                    String str1 = bindCardBean.getName() + "=" + bindCardBean.getValue();
                    byte[] postData1 = str1.getBytes();
                    Intent openUrlIntent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity1.class);
                    openUrlIntent.putExtra("title", "订单支付");
                    openUrlIntent.putExtra("url", bindCardBean.getUrl());
                    openUrlIntent.putExtra("postData", postData1);
                    startActivity(openUrlIntent);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            }
        });
    }

    /**
     * The trip parameters are passed unchanged to bookOrder. If wallet info is missing, a fresh
     * fetch starts and a message is shown, so the caller has to try again. Fingerprint is offered
     * only when a value is stored under "finger_" plus the uid and the device supports it. Every
     * other case shows the password dialog.
     */
    public void showPasswordDialog(final int type, final String time, final String getNetWorkId, final String isCharge, final String carGenreId, final String userCouponsId, final String totalMoney, final int returnNetWorkId, final String carId, final String takeDate) {
        if (mUserMoneyBean == null) {
            getMoney();
            Tools.showMessage("钱包信息获取失败");
        } else {
            boolean isShowFinger = false;
            // An empty or absent stored value means fingerprint was never set up for this uid.
            if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()))) {
                isShowFinger = true;
            }
            if (isShowFinger) {//显示指纹弹框
                BiometricPromptManager mManager = BiometricPromptManager.from(this);
                if (mManager.isBiometricPromptEnable()) {//是否支持指纹识别
                    // onUsePassword falls back to the password dialog. onSucceeded books with an
                    // empty pin and relies on isFingerSuccess. onFailed, onError and onCancel do
                    // nothing, so no booking is made.
                    mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                        @Override
                        public void onUsePassword() {
                            final PasswordDialog mydialog = new PasswordDialog(ShowURLGetActivity1.this);
                            mydialog.setDialogInterFace("取消", new DialogInterFace() {
                                @Override
                                public void right(int position, Object obj) {
                                    mydialog.dismiss();
                                    bookOrder(obj.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                                }

                                @Override
                                public void left(int position, Object obj) {
                                    mydialog.dismiss();
                                }
                            }).show();
                        }

                        @Override
                        public void onSucceeded() {
                            // The flag must be set before bookOrder runs, because bookOrder reads
                            // it and then clears it.
                            isFingerSuccess = true;
                            bookOrder("", type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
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
                } else {//不支持就显示密码的弹框
                    // Devices without biometric support fall back to the same password dialog used
                    // in the other branches.
                    final PasswordDialog mydialog = new PasswordDialog(ShowURLGetActivity1.this);
                    mydialog.setDialogInterFace("取消", new DialogInterFace() {
                        @Override
                        public void right(int position, Object obj) {
                            mydialog.dismiss();
                            bookOrder(obj.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                        }

                        @Override
                        public void left(int position, Object obj) {
                            mydialog.dismiss();
                        }
                    }).show();
                }
            } else {//显示输入密码
                // The right button passes the entered value, obj.toString(), as the pin; the left
                // button only closes the dialog.
                final PasswordDialog mydialog = new PasswordDialog(ShowURLGetActivity1.this);
                mydialog.setDialogInterFace("取消", new DialogInterFace() {
                    @Override
                    public void right(int position, Object obj) {
                        mydialog.dismiss();
                        bookOrder(obj.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                    }

                    @Override
                    public void left(int position, Object obj) {
                        mydialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * Builds the booking request from the forwarded parameters, then sends it. A successful
     * response opens LongShortRentPayActivity and closes this screen; coded responses are handled
     * in onResponseCode.
     */
    private void bookOrder(String user_pin, final int type, String time, String getNetWorkId, String isCharge, String carGenreId, String userCouponsId, String totalMoney, int returnNetWorkId, String carId, String takeDate) {
        RequestBookOrder requestBookOrder = new RequestBookOrder();
        requestBookOrder.type = type;
        requestBookOrder.time = time;
        requestBookOrder.add_network_id = getNetWorkId;
        requestBookOrder.is_need_charging_gun = isCharge;
        requestBookOrder.car_genre_id = carGenreId;
        requestBookOrder.user_pin = user_pin;
        requestBookOrder.user_coupons_id = userCouponsId;
        // The stored fingerprint code is sent only right after a fingerprint success. The flag is
        // reset here, so the next booking does not carry it.
        if (isFingerSuccess) {
            requestBookOrder.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        requestBookOrder.app_total_money = totalMoney;
        // -1 means no return network was chosen; the field is then left at its default.
        if (returnNetWorkId != -1) {//设置了还车网点时才给这个字段赋值
            requestBookOrder.return_network_id = returnNetWorkId;
        }
        // car_id is sent only for type 3; for other types carId is ignored.
        if (type == 3) {
            requestBookOrder.car_id = carId;
        }
        requestBookOrder.take_date = takeDate;
        promptDialog.show();
        // onResponseCode handles coded replies. 9004 and 9005 each open a confirm dialog, and
        // every other code shows the server's message.
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestBookOrder, new GetDataInterFaceCopyNoErrorMessage<String>() {
            @Override
            public void onResponseCode(int code, String message, String response) {
                promptDialog.dismiss();
                if (code == 9004) {
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(ShowURLGetActivity1.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String title) {
                            if (mUserMoneyBean != null) {
                                // Uses the inherited intent field. The stored wallet bean is
                                // passed on, so the confirm button needs mUserMoneyBean to be
                                // non-null.
                                intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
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
                } else if (code == 9005) {
                    String tip = "您的长租押金不足，是否前往充值?";
                    // The amount is read from the response before the dialog opens, then formatted
                    // with StringTools.getPriceFormat as the initial amount for
                    // BuyBigRedFlowerActivity.
                    String money = JSONObject.parseObject(response).getString("money");
                    TipDialog tipDialog = new TipDialog(ShowURLGetActivity1.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String title) {
                            if (mUserMoneyBean != null) {
                                intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
                                intent.putExtra("flag", false);
                                intent.putExtra("initMoney", StringTools.getPriceFormat(money));
                                // currentStatus is static state in WXPayEntryActivity, set before
                                // launch so later code there can see where the flow started.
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
                    Tools.showMessage(message);
                }
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Intent intent = new Intent(ShowURLGetActivity1.this, LongShortRentPayActivity.class);
                JSONObject object = JSONObject.parseObject(response);
                String money = object.getString("money");
                String orderId = object.getString("subscribe_id");
                intent.putExtra("money", money);
                intent.putExtra("orderId", orderId);
                String whereFrom = "";
                if (type == 2) {//分时
                    whereFrom = "shortRent";
                } else if (type == 1) {//长租
                    whereFrom = "longRent";
                } else if (type == 3) {//单程
                    whereFrom = "shortRentOnce";
                }
                intent.putExtra("whereFrom", whereFrom);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Navigation starts only when the app has a current location; otherwise the reply is dropped
     * after the dialog closes. The car's latitude and longitude are strings, and
     * Double.parseDouble throws if either is not numeric.
     */
    public void getCarLocation(String carId) {//获取车的位置
        RequestGetCarLocation requestGetCarLocation = new RequestGetCarLocation();
        requestGetCarLocation.car_id = carId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestGetCarLocation, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                CarLocationBean carLocationBean = JSON.parseObject(response, CarLocationBean.class);
                if (MyAppcation.getMyAppcation().getLocation() != null) {
                    LatLng startLatLng, endLatLng;
                    startLatLng = new LatLng(MyAppcation.getMyAppcation().getLocation().getLatitude(), MyAppcation.getMyAppcation().getLocation().getLongitude());
                    endLatLng = new LatLng(Double.parseDouble(carLocationBean.getLatitude()), Double.parseDouble(carLocationBean.getLongitude()));
                    AndroidTool.startNaviActivity(ShowURLGetActivity1.this, startLatLng, endLatLng);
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
    protected void onDestroy() {
        // Loads an empty page and clears history, then detaches the WebView from its parent before
        // destroy(). Nulling the field makes a repeated call skip this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Overwrites mUserMoneyBean on success. Errors are ignored, so on failure the field keeps its
     * previous value, which may be null.
     */
    private void getMoney() {//获取钱包信息
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {

            @Override
            public void onResponse(String response) {
                mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
            }
        };
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity1.this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            }
        });
    }


}
