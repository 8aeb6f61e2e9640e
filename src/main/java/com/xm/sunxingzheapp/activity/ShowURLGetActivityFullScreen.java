/*
 * Shows a web page full screen in a WebView. The URL, title, an optional POST body and several
 * display flags come from the launching Intent. initView finds the views and pushes the header
 * below the status bar, and initData then uses those views to apply the extras, configure the
 * WebView and start the first load. An AndroidtoJs bridge named "callPay" is registered for pages
 * on the starting host. The public methods run chains of server requests for paying, booking with
 * a fingerprint or password, and navigating to a car. The payment and booking paths share wallet
 * data cached in mUserMoneyBean by getMoney.
 */
package com.xm.sunxingzheapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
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
import com.xm.sunxingzheapp.tools.AndroidtoJs;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

/**
 * 全屏显示的WebView界面
 */

public class ShowURLGetActivityFullScreen extends BaseOperateCarActivity implements View.OnClickListener {
    /**
     * Wallet info cached by getMoney and also passed in through chargePay; it stays null until one
     * of them sets it, and showPasswordDialog refuses to continue while it is null.
     */
    private ResponseUserMoney mUserMoneyBean;
    private LinearLayout llNav;
    @BindView(R.id.right)
    ImageView right;
    private ImageView back;
    @BindView(R.id.right_title)
    TextView rightTitle;
    private TextView tvTitle;
    private ImageView close;
    private LinearLayout llRefresh;
    private TextView tvRefresh;
    private WebView webView;
    private ProgressBar pb_progressbar;
    private String url;//要加载的网址
    private String titleStr;
    private String mTitle;
    private boolean isNeedMoney = false;
    /**
     * Payment channel parsed in chargePay; addPayOrderRequest reads it again in its response to
     * choose the next request.
     */
    private int payType;
    private String paymoney;
    /**
     * When true, back and the hardware back key walk the WebView history before closing the
     * activity; when false they always close it.
     */
    private boolean go_back_wab;
    /**
     * Optional form body; a non-empty array makes initData POST it to url instead of doing a GET.
     */
    private byte[] postData;
    /**
     * Share data from the "bean" extra; shareSmallProce does nothing while it is null.
     */
    private CutPriceShareInfoBean cutPriceShareInfoBean;
    private boolean isShowClose;
    private boolean isShowBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showurl_full_screen);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Only views with @BindView are injected here; the remaining views are looked up by id
        // below.
        ButterKnife.bind(this);
        close = findViewById(R.id.close);
        webView = findViewById(R.id.wb_webView);
        back = findViewById(R.id.back);
        tvTitle = findViewById(R.id.title);
        llRefresh = findViewById(R.id.ll_refresh);
        tvRefresh = findViewById(R.id.tv_reflsh);
        pb_progressbar = findViewById(R.id.pb_progressbar);
        llNav = findViewById(R.id.ll_nav);

        //修改导航栏上边距,解决全屏时，顶部被挤压问题
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llNav.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(context);
        llNav.setLayoutParams(params);
    }

    @Override
    public void initData() {
        super.initData();
        // mTitle and titleStr both hold the "title" extra: mTitle picks the analytics page in
        // onResume/onPause, and titleStr is shown in the header.
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        Log.d("URL_A", url);
        titleStr = getIntent().getStringExtra("title");
        isNeedMoney = getIntent().getBooleanExtra("isNeedMoney", false);
        tvTitle.setText(titleStr);
        go_back_wab = getIntent().getBooleanExtra("go_back_wab", false);
        postData = getIntent().getByteArrayExtra("postData");
        cutPriceShareInfoBean = getIntent().getParcelableExtra("bean");
        isShowClose = getIntent().getBooleanExtra("isShowClose", false);
        isShowBrowser = getIntent().getBooleanExtra("isShowBrowser", false);
        // The right icon only shows when isShowBrowser is set; its click opens url outside the
        // app.
        if (isShowBrowser) {
            right.setVisibility(View.VISIBLE);
            right.setImageResource(R.mipmap.wallet_img_share);
        } else {
            right.setVisibility(View.GONE);
        }
        if (isShowClose) {
            close.setVisibility(View.VISIBLE);
        }


        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置适应Html5的一些方法
        webSettings.setDomStorageEnabled(true);
        //设置缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //设置不支持缩放
        webSettings.setSupportZoom(false);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);

        //解决网站请求http与html5中的https混合的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebViewClient(new WebViewClient() {

            //加载失败时，使用onReceivedError来显示错误页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果页面中链接，如果希望点击链接继续在当前browser中响应
                // 而不是新开Android的系统browser中响应该链接，必须覆盖 webview的WebViewClient对象
                if (url.startsWith("tel:")) {
                    // tel: links open the dialer with the number filled in. A missing dialer only
                    // prints the stack trace, and the page is reloaded in both cases.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    view.reload();
                } else if (url.contains("Http://CMBXM") || url.contains("http://cmbxm")) {
                    finish();
                } else {
                    if (Tools.isSameHost(ShowURLGetActivityFullScreen.this.url, url)) {
                        view.addJavascriptInterface(new AndroidtoJs(webView, ShowURLGetActivityFullScreen.this), "callPay");
                    } else {
                        view.removeJavascriptInterface("callPay");
                    }
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // A load error swaps the WebView for the refresh layout; tapping tv_reflsh in
                // onClick swaps them back.
                webView.setVisibility(View.GONE);
                llRefresh.setVisibility(View.VISIBLE);
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; any lower value shows it and sets its
                // progress, e.g. 40 shows a bar at 40.
                if (newProgress == 100) {
                    pb_progressbar.setVisibility(View.GONE);
                } else {
                    pb_progressbar.setVisibility(View.VISIBLE);
                    pb_progressbar.setProgress(newProgress);
                }
            }
        });


        Log.d("Thread", Thread.currentThread());

        // Wallet info is fetched only for a logged-in user, so that chargePay, showPasswordDialog
        // and bookOrder later find mUserMoneyBean set.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            getMoney();
        }

        // Added before the first load so the first page can already call "callPay";
        // shouldOverrideUrlLoading then keeps or drops it on each link.
        webView.addJavascriptInterface(new AndroidtoJs(webView, this), "callPay");
        // A null or zero-length body falls back to a GET of url.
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
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Opens the starting url, not the page now shown, in whatever app handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.back:
                if (webView.canGoBack() && go_back_wab)
                    webView.goBack();
                else
                    finish();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.tv_reflsh:
                // Reloads the starting url with a GET, so a postData body is not sent again on
                // refresh.
                webView.loadUrl(url);
                webView.setVisibility(View.VISIBLE);
                llRefresh.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果按的是返回键，并且允许网页后退，在网页中执行后退
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && go_back_wab) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A String switch dereferences mTitle, so the activity expects a "title" extra. Only the
        // two listed titles are reported to analytics, and the first also forces the close button
        // to show.
        switch (mTitle) {
            case "孙行者商城":
                MobclickAgent.onPageStart("孙行者商城");
                MobclickAgent.onResume(this);
                close.setVisibility(View.VISIBLE);
                break;
            case "插枪充电教程":
                MobclickAgent.onPageStart("插枪充电教程"); // 统计页面
                MobclickAgent.onResume(this);          // 统计时长
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same analytics pages that onResume started, so every onPageStart has a matching
        // onPageEnd.
        switch (mTitle) {
            case "孙行者商城":
                MobclickAgent.onPageEnd("孙行者商城");
                MobclickAgent.onPause(this);
                break;
            case "插枪充电教程":
                MobclickAgent.onPageEnd("插枪充电教程");
                MobclickAgent.onPause(this);
                break;
        }
        // Dismisses any loading dialog still shown by a pending request, so it does not stay up
        // while the screen is in the background.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    /**
     * Hands the share data from the Intent to Tools.shareSmallProcedure; nothing happens if no
     * "bean" extra was passed.
     */
    public void shareSmallProce() {
        if (cutPriceShareInfoBean != null) {
            Tools.shareSmallProcedure(this, cutPriceShareInfoBean);
        }
    }

    /**
     * Entry point for a top-up: type must be a decimal integer string or Integer.parseInt throws.
     * For example, chargePay("6", "100", w) stores payType 6 and price "100" before the pay-order
     * request.
     */
    public void chargePay(String type, String money, ResponseUserMoney userMoney) {
        payType = Integer.parseInt(type);
        paymoney = money;
        this.mUserMoneyBean = userMoney;
        addPayOrderRequest();
    }

    /**
     * First step of payment: the server creates a pay order, and its pay_order_number is passed to
     * the signing request for the chosen channel. The loading dialog shown here is dismissed in
     * each handled branch or on error.
     */
    private void addPayOrderRequest() {
        RequestAddPayOrder requestBean = new RequestAddPayOrder();
        requestBean.type = 1;
        requestBean.price = paymoney;
        requestBean.payType = payType;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);

                // 2 goes to getAliPaySignRequest, 6 to getWeixinPaySignRequest and 11 to
                // getYinLianPaySignRequest; any other payType leaves the response unused.
                if (payType == 2) {//支付宝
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
                if (promptDialog != null)
                    promptDialog.dismiss();
            }
        });
    }

    private void getAliPaySignRequest(String payOrderNumber) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Dismisses the dialog again, since getAliPaySignRequest has no show of its own.
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                // The server-signed sign_string is handed to PayUitl.zfb; afterPayMoney runs only
                // on its success callback.
                PayUitl.getInstence().zfb(ShowURLGetActivityFullScreen.this, new ZFBInterFace() {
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
     * 调取微信支付
     */
    protected void getWeixinPaySignRequest(String pay_order_number) {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = pay_order_number;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseWXpaysign wxBean = JSON.parseObject(response, ResponseWXpaysign.class);
                // The same promptDialog is passed on to genWxPay, which receives it along with the
                // signed order fields.
                PayUitl.getInstence().genWxPay(ShowURLGetActivityFullScreen.this, wxBean, promptDialog);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 获取银联支付
     *
     * @param pay_order_number
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        // Picks one of three routes: an installed app gets charge data with payType 2; otherwise a
        // wallet with is_bind_cmb_card == 1 gets a web charge page with payType 1; otherwise the
        // user is sent to bind a card. The second check reads mUserMoneyBean, which chargePay set.
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else if (mUserMoneyBean.is_bind_cmb_card == 1) {
            getCharge(pay_order_number, false);
        } else {
            getBindViewCard();
        }
    }

    /**
     * 请求绑定银行卡
     */
    private void getBindViewCard() {
        // Asks the server for a card-binding form and opens it in a new instance of this activity
        // as a POST.
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // The body is a single name=value pair from the response; for example, name "data"
                // with value "abc" posts the bytes of "data=abc".
                String postString = bindCardBean.getName() + "=" + bindCardBean.getValue();
                byte[] postData = postString.getBytes();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivityFullScreen.class);
                intent.putExtra("title", "绑定银行卡");
                intent.putExtra("url", bindCardBean.getUrl());
                intent.putExtra("postData", postData);
                startActivity(intent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }

    /**
     * isCMBAppInstalled chooses the request's payType (2 when true, 1 when false) and what is done
     * with the response.
     */
    private void getCharge(String pay_order_number, boolean isCMBAppInstalled) {
        RequestGetCharge requestGetBindViewCard = new RequestGetCharge();
        requestGetBindViewCard.pay_order_number = pay_order_number;
        if (isCMBAppInstalled)
            requestGetBindViewCard.payType = 2;
        else
            requestGetBindViewCard.payType = 1;
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // When true, the response's app string is handed to Tools.callCMBApp. When false,
                // the name=value form is posted in a new instance of this activity, as in
                // getBindViewCard.
                if (isCMBAppInstalled) {
                    Tools.callCMBApp(bindCardBean.getAppStr(), ShowURLGetActivityFullScreen.this);
                } else {
                    String postString = bindCardBean.getName() + "=" + bindCardBean.getValue();
                    byte[] postData = postString.getBytes();
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivityFullScreen.class);
                    intent.putExtra("title", "订单支付");
                    intent.putExtra("url", bindCardBean.getUrl());
                    intent.putExtra("postData", postData);
                    startActivity(intent);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            }
        });
    }

    /**
     * Set only by a successful biometric check. bookOrder reads it and clears it right away, so a
     * finger code is attached to one booking at most.
     */
    boolean isFingerSuccess = false;

    /**
     * Entry point for booking: the order fields are held until the user confirms with a
     * fingerprint or a password, and then they all go unchanged to bookOrder.
     */
    public void showPasswordDialog(final int type, final String time, final String getNetWorkId,
                                   final String isCharge, final String carGenreId, final String userCouponsId,
                                   final String totalMoney, final int returnNetWorkId, final String carId, final String takeDate) {
        //抽离密码提交  付款界面
        if (mUserMoneyBean == null) {
            // Without wallet info nothing is booked: a refetch starts and the user is told the
            // fetch failed, so they have to try again.
            getMoney();
            Tools.showMessage("钱包信息获取失败");
        } else {
            boolean isShowFinger = false;
            // Fingerprint is offered only when a non-empty value is stored under "finger_" plus
            // the user id, and the device supports the biometric prompt.
            String switch_finger = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            if (!TextUtils.isEmpty(switch_finger)) {
                isShowFinger = true;
            } else {
                isShowFinger = false;
            }
            if (isShowFinger) {
                BiometricPromptManager mManager = BiometricPromptManager.from(this);
                if (mManager.isBiometricPromptEnable()) {
                    mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                        @Override
                        public void onUsePassword() {
                            PasswordDialog mydialog = new PasswordDialog(ShowURLGetActivityFullScreen.this);
                            mydialog.setDialogInterFace("取消", new DialogInterFace() {
                                @Override
                                public void right(int flag, Object value) {
                                    mydialog.dismiss();
                                    bookOrder(value.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                                }

                                @Override
                                public void left(int flag, Object value) {
                                    mydialog.dismiss();
                                }
                            }).show();
                        }

                        @Override
                        public void onSucceeded() {
                            // Marks the success before booking with an empty PIN, so that
                            // bookOrder attaches the stored finger code instead.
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
                } else {
                    PasswordDialog mydialog = new PasswordDialog(this);
                    mydialog.setDialogInterFace("取消", new DialogInterFace() {
                        @Override
                        public void right(int flag, Object value) {
                            mydialog.dismiss();
                            bookOrder(value.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                        }

                        @Override
                        public void left(int flag, Object value) {
                            mydialog.dismiss();
                        }
                    }).show();
                }
            } else {
                PasswordDialog mydialog = new PasswordDialog(this);
                mydialog.setDialogInterFace("取消", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object value) {
                        mydialog.dismiss();
                        bookOrder(value.toString(), type, time, getNetWorkId, isCharge, carGenreId, userCouponsId, totalMoney, returnNetWorkId, carId, takeDate);
                    }

                    @Override
                    public void left(int flag, Object value) {
                        mydialog.dismiss();
                    }
                }).show();
            }
        }
    }

    private void bookOrder(String user_pin, final int type, String time, String getNetWorkId, String isCharge, String carGenreId, String userCouponsId, String totalMoney, int returnNetWorkId, String carId, String takeDate) {
        RequestBookOrder requestBookOrder = new RequestBookOrder();
        requestBookOrder.type = type;
        requestBookOrder.time = time;
        requestBookOrder.add_network_id = getNetWorkId;
        requestBookOrder.is_need_charging_gun = isCharge;
        requestBookOrder.car_genre_id = carGenreId;
        requestBookOrder.user_pin = user_pin;
        requestBookOrder.user_coupons_id = userCouponsId;
        if (isFingerSuccess)
            requestBookOrder.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
        isFingerSuccess = false;
        requestBookOrder.app_total_money = totalMoney;
        // -1 means no return network: the field is left unset in that case.
        if (returnNetWorkId != -1)
            requestBookOrder.return_network_id = returnNetWorkId;
        // car_id is sent only for type 3 bookings.
        if (type == 3)
            requestBookOrder.car_id = carId;
        requestBookOrder.take_date = takeDate;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBookOrder, new GetDataInterFaceCopyNoErrorMessage<String>() {
            @Override
            public void onResponseCode(int code, String msg, String response) {
                promptDialog.dismiss();
                // A 9004 response asks whether to top up and opens ShortTimeCarFrozenMoneyActivity
                // with the wallet bean. A 9005 response opens BuyBigRedFlowerActivity with the
                // response's money. Any other non-success code just shows the server message.
                if (code == 9004) {
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(ShowURLGetActivityFullScreen.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String title) {
                            if (mUserMoneyBean != null) {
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
                    // Read before the dialog is built so the confirm handler can pass it formatted
                    // as initMoney.
                    String money = JSONObject.parseObject(response).getString("money");
                    TipDialog tipDialog = new TipDialog(ShowURLGetActivityFullScreen.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String title) {
                            if (mUserMoneyBean != null) {
                                intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
                                intent.putExtra("flag", false);
                                intent.putExtra("initMoney", StringTools.getPriceFormat(money));
                                // Static state read elsewhere; 5 is set just before this top-up
                                // screen starts.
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
                // On success the pay screen gets the amount and the subscribe_id as orderId, and
                // this activity finishes so back does not return to the booking page.
                Intent intent = new Intent(ShowURLGetActivityFullScreen.this, LongShortRentPayActivity.class);
                JSONObject object = JSONObject.parseObject(response);
                String money = object.getString("money");
                String orderId = object.getString("subscribe_id");
                intent.putExtra("money", money);
                intent.putExtra("orderId", orderId);
                String whereFrom = "";
                // Maps type to whereFrom: 2 gives "shortRent", 1 gives "longRent", 3 gives
                // "shortRentOnce", and any other value gives "".
                if (type == 2) {
                    whereFrom = "shortRent";
                } else if (type == 1) {
                    whereFrom = "longRent";
                } else if (type == 3) {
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
     * Fetches the car's coordinates and starts navigation from the app's last known location to
     * the car.
     */
    public void getCarLocation(String carId) {
        RequestGetCarLocation requestGetCarLocation = new RequestGetCarLocation();
        requestGetCarLocation.car_id = carId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestGetCarLocation, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                CarLocationBean carLocationBean = JSON.parseObject(response, CarLocationBean.class);
                // With no known device location the response is dropped after the dialog closes,
                // and no navigation starts.
                if (MyAppcation.getMyAppcation().getLocation() != null) {
                    LatLng startLatLng = new LatLng(MyAppcation.getMyAppcation().getLocation().getLatitude(), MyAppcation.getMyAppcation().getLocation().getLongitude());
                    // The coordinates come back as strings and are parsed here; a non-numeric
                    // value throws NumberFormatException.
                    LatLng endLatLng = new LatLng(Double.parseDouble(carLocationBean.getLatitude()), Double.parseDouble(carLocationBean.getLongitude()));
                    AndroidTool.startNaviActivity(ShowURLGetActivityFullScreen.this, startLatLng, endLatLng);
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
        if (webView != null) {
            // Loads blank content and clears history to stop the page. The view is then detached
            // from its parent before destroy, so destroy runs on a WebView that is no longer in
            // the layout.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Loads wallet info in the background into mUserMoneyBean. Errors are ignored, so the field
     * keeps its previous value (null at first), and callers check for that.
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
}
