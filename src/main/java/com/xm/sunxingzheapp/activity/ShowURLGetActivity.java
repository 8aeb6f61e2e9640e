/*
 * Shows a web page inside the app and links it to native flows for payment, car booking,
 * navigation and sharing. The start URL, title, display flags and an optional POST body come from
 * intent extras. The page is loaded with a JavaScript bridge named "callPay", an AndroidtoJs
 * object that holds this activity. The public methods chargePay, showPasswordDialog,
 * getCarLocation and shareSmallProce start those native flows. Most flows send a request through
 * MyAppcation.getPostData and continue in its callbacks. They share the wallet data in
 * mUserMoneyBean, which getMoney loads at startup, and the inherited promptDialog, which each
 * request shows and its callbacks dismiss.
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
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

/**
 * Extends BaseOperateCarActivity, which supplies the promptDialog and intent fields used here
 * without being declared in this class.
 */
public class ShowURLGetActivity extends BaseOperateCarActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView back, close;
    /**
     * url holds the start page; refresh, the open-in-browser button and the same-host check all
     * read it. mTitle and titleStr both come from the "title" extra: mTitle selects analytics
     * pages in onResume and onPause, and titleStr decides whether the page's own title may replace
     * the header.
     */
    private String url, mTitle, titleStr, paymoney, cityId;
    private TextView tvTitle, tvRefresh;
    private LinearLayout llRefresh, llNav;
    private ProgressBar pb_progressbar;
    /**
     * isNeedMoney is read from its extra, but nothing in this class reads it afterwards.
     */
    private boolean isShowClose, isNeedMoney, isShowBrowser;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;

    // 充电充值
    private ResponseUserMoney mUserMoneyBean;
    /**
     * Parsed from the string that chargePay receives; after the order is created it chooses which
     * sign request runs next.
     */
    private int payType;

    /**
     * When true, the back button and back key step through the web history before closing the
     * screen; when false they close it at once.
     */
    private boolean go_back_wab;
    /**
     * When non-null and non-empty, the first load is a POST of these bytes instead of a GET.
     */
    private byte[] postData;
    /**
     * Parcelable "bean" extra, null when it is absent, in which case shareSmallProce does nothing.
     */
    private CutPriceShareInfoBean cutPriceShareInfoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showurl);
        // Binding here fills the @BindView fields right and rightTitle, which initData and
        // initEvent dereference.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Looks up the views that initData and initEvent use, so it has to run before either of
        // them.
        close = (ImageView) findViewById(R.id.close);
        webView = (WebView) findViewById(R.id.wb_webView);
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
        // mTitle and titleStr get the same extra, so both are null when the caller passes no
        // title.
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        Log.d("URL_A", url);
        titleStr = getIntent().getStringExtra("title");
        isNeedMoney = getIntent().getBooleanExtra("isNeedMoney", false);

        // A null or empty title leaves the header for onReceivedTitle to fill from the loaded
        // page.
        tvTitle.setText(titleStr);
        go_back_wab = getIntent().getBooleanExtra("go_back_wab", false);
        // getByteArrayExtra returns null when the extra is missing; the load step below checks for
        // that.
        postData = getIntent().getByteArrayExtra("postData");

        cutPriceShareInfoBean = getIntent().getParcelableExtra("bean");

        isShowClose = getIntent().getBooleanExtra("isShowClose", false);

        isShowBrowser = getIntent().getBooleanExtra("isShowBrowser", false);

        // 浏览器分享
        if (isShowBrowser) {
            right.setVisibility(View.VISIBLE);
            right.setImageResource(R.mipmap.wallet_img_share);
        }  else {
            right.setVisibility(View.GONE);
        }

        // Nothing hides close again here, and onResume also makes it visible for one specific
        // title.
        if (isShowClose) {
            close.setVisibility(View.VISIBLE);
        }


        // JavaScript must stay enabled because the "callPay" bridge is reached from page scripts.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //获取Local Storage 支持
        webSettings.setDomStorageEnabled(true);
        //              不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        //设置是否允许通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //    设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        // 应用可以有缓存
        webSettings.setAppCacheEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 不作为标准的排版方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否支持广视角
        webSettings.setUseWideViewPort(false);
        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Compatibility mode lets a secure page load some insecure sub-resources; the setter
            // only exists from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every navigation goes through this client so that the bridge can be added or removed
        // before the new page loads.
        webView.setWebViewClient(new WebViewClient() {

            // Always returns true, so the WebView never loads a URL on its own: tel: links go to
            // the dialer, two fixed prefixes close the activity, and every other URL is loaded
            // here by loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The dialer intent is wrapped in a try, so a device with no dialer only logs the
                // exception; reload then refreshes the current page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    view.reload();
                } else {
                    // contains is case-sensitive, so only these two exact spellings close the
                    // screen; a URL with any other mix of case falls through and is loaded
                    // normally.
                    if (url.contains("Http://CMBXM")
                                    || url.contains("http://cmbxm")) {
                        finish();
                    } else {
                        // Compares the new URL with the activity's start url (the field, not the
                        // parameter that shadows it). The "callPay" bridge stays only while
                        // Tools.isSameHost reports a match and is removed otherwise, and it is
                        // changed before loadUrl so the next page sees the new state.
                        if (Tools.isSameHost(ShowURLGetActivity.this.url, url)) {
                            view.addJavascriptInterface(new AndroidtoJs(webView, ShowURLGetActivity.this), "callPay");
                        } else {
                            view.removeJavascriptInterface("callPay");
                        }
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            // Any load error swaps the page for the refresh panel; tv_reflsh in onClick reverses
            // the swap and reloads the start url, not the URL that failed.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                webView.setVisibility(View.GONE);

                llRefresh.setVisibility(View.VISIBLE);

            }

        });

        // Feeds the page title and load progress into the header and the progress bar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when no title extra was given, so a caller's title
                // is never replaced.
                if (TextUtils.isEmpty(titleStr)) {
                    tvTitle.setText(title);
                }
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 加载完毕，隐藏进度条，其他情况，显示
                if (newProgress == 100) {
                    pb_progressbar.setVisibility(View.GONE);
                } else {
                    pb_progressbar.setVisibility(View.VISIBLE);
                    pb_progressbar.setProgress(newProgress);
                }
            }

        });
        Log.d("Thread", Thread.currentThread());
        // Wallet info is fetched only for a logged-in user; otherwise mUserMoneyBean stays null
        // and showPasswordDialog refuses to book.
        if (MyAppcation.getMyAppcation().getUserBean() != null)
        {
            getMoney();
        }

        // Registered for the first load without any host check, and before loading, so the first
        // page's scripts can reach the bridge.
        webView.addJavascriptInterface(new AndroidtoJs(webView,ShowURLGetActivity.this), "callPay");
        // A non-empty body means a form POST, for example the "name=value" bytes that
        // getBindViewCard and getCharge pass to a new instance of this screen.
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
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                // Same rule as onKeyDown: history is followed only when go_back_wab is set and the
                // WebView has a previous page.
                if (webView.canGoBack() && go_back_wab)
                {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close:
                finish();
                break;
            case R.id.tv_reflsh:
                // Uses loadUrl, so a page first opened by POST comes back as a plain GET of the
                // start url.
                webView.loadUrl(url);
                webView.setVisibility(View.VISIBLE);
                llRefresh.setVisibility(View.GONE);
                break;
            case R.id.right:
                // 点击图片跳转系统浏览器
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key so the activity stays open while the WebView steps
        // back; every other key and case goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && go_back_wab)
        {
            webView.goBack();
            return true;
        }else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A switch on a null String throws NullPointerException, so a missing title becomes "" and
        // falls to default.
        switch (mTitle == null ? "" : mTitle)
        {
            // Only these two titles are reported as analytics pages; the first one also forces the
            // close button visible on every resume.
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
    protected void onPause()
    {
        super.onPause();
        // Ends the same two analytics pages that onResume started, so the start and end calls stay
        // paired.
        switch (mTitle == null ? "" : mTitle)
        {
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
        // Dismissing here keeps an open progress dialog from outliving the paused screen while a
        // request is still pending.
        if (promptDialog != null)
        {
            promptDialog.dismiss();
        }
    }


    /**
     * Hands the stored share bean to Tools.shareSmallProcedure; nothing happens when the activity
     * was started without a "bean" extra.
     */
    public void shareSmallProce()
    {
        if (cutPriceShareInfoBean != null)
        {
            Tools.shareSmallProcedure(this, cutPriceShareInfoBean);
        }
    }

    /**
     * Stores its arguments in fields because the order request completes asynchronously and its
     * callbacks read them later. Integer.parseInt throws NumberFormatException if type is not a
     * whole number, for example "abc", and then no request is sent.
     */
    public void chargePay(String type, String money, ResponseUserMoney userMoney, String cityId)
    {
        this.payType = Integer.parseInt(type);
        this.paymoney = money;
        this.mUserMoneyBean = userMoney;
        this.cityId = cityId;
        addPayOrderRequest();
    }

    private void addPayOrderRequest()
    {
        // 拼接请求json
        RequestAddPayOrder requestBean = new RequestAddPayOrder();
        // The order type is fixed at 1 on this path; only the price, payType and city come from
        // chargePay.
        requestBean.type = 1;
        requestBean.price = paymoney;
        requestBean.payType = payType;
        requestBean.city_id = cityId;
        // Shown before the request starts and dismissed in the error callback and in each payType
        // branch of the response.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity.this, requestBean,
                        new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response)
                            {
                                ResponseAddPayOrder base = JSON.parseObject(response,
                                                ResponseAddPayOrder.class);
                                // The new pay_order_number is routed by payType: 2 goes to
                                // getAliPaySignRequest, 6 to getWeixinPaySignRequest and 11 to
                                // getYinLianPaySignRequest.
                                if (payType == 2)
                                {
                                    promptDialog.dismiss();
                                    getAliPaySignRequest(base.pay_order_number);

                                } else if (payType == 6)
                                {
                                    promptDialog.dismiss();
                                    getWeixinPaySignRequest(base.pay_order_number);
                                } else if (payType == 11)
                                {
                                    promptDialog.dismiss();
                                    getYinLianPaySignRequest(base.pay_order_number);
                                }
                            }
                        }, new DisssmissInterFace() {

                            @Override
                            public void putError(VolleyError error)
                            {
                                if (promptDialog != null)
                                {
                                    promptDialog.dismiss();
                                }
                            }
                        });

    }

    /**
     * Asks the server to sign the given order, then passes sign_string to PayUitl.zfb; only its
     * success callback calls afterPayMoney.
     */
    private void getAliPaySignRequest(String payOrderNumber)
    {

        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity.this, requestBean,
                        new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response)
                            {
                                promptDialog.dismiss();
                                ResponseALIpaysign base = JSON.parseObject(response,
                                                ResponseALIpaysign.class);
                                PayUitl.getInstence().zfb(ShowURLGetActivity.this,
                                                new ZFBInterFace() {

                                                    @Override
                                                    public void success()
                                                    {
                                                        PayUitl.getInstence().afterPayMoney();

                                                    }
                                                }, base.sign_string);
                            }
                        }, new DisssmissInterFace() {

                            @Override
                            public void putError(VolleyError error)
                            {
                                promptDialog.dismiss();
                            }
                        });
    }

    /**
     * The progress dialog is dismissed here and also handed to genWxPay, which receives the parsed
     * sign response.
     */
    protected void getWeixinPaySignRequest(String pay_order_number)
    {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = pay_order_number;
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity.this, requestBean,
                        new GetDataInterFace<String>() {

                            @Override
                            public void onResponse(String response)
                            {
                                promptDialog.dismiss();
                                ResponseWXpaysign wxBean = JSON.parseObject(response,
                                                ResponseWXpaysign.class);
                                PayUitl.getInstence().genWxPay(ShowURLGetActivity.this, wxBean,
                                                promptDialog);
                            }
                        }, new DisssmissInterFace() {

                            @Override
                            public void putError(VolleyError error)
                            {
                                promptDialog.dismiss();
                            }
                        });
    }

    /**
     * Chooses a route in order. If Tools.isCMBAppInstalled is true, getCharge runs with the app
     * flag. Otherwise, if is_bind_cmb_card equals 1, getCharge runs without it. Otherwise
     * getBindViewCard opens the bind-card page. mUserMoneyBean here is the object chargePay
     * received.
     */
    private void getYinLianPaySignRequest(String pay_order_number)
    {

        if (Tools.isCMBAppInstalled())
        { // 如果安装了招商银行
            // 进行招商银行的充值
            getCharge(pay_order_number, true);
        } else if (mUserMoneyBean.is_bind_cmb_card == 1)
        { // 已经绑定了招商银行卡
            getCharge(pay_order_number, false);
        } else
        {
            getBindViewCard();
        }
    }

    /**
     * Fetches the bind-card form, then opens another instance of this activity that POSTs the form
     * to the returned URL. Errors are ignored, so a failed request leaves the user on the current
     * page.
     */
    private void getBindViewCard()
    {
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity.this, requestGetBindViewCard,
                        new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response)
                            {
                                BindCardBean bindCardBean = JSONObject.parseObject(response,
                                                BindCardBean.class);
                                // Builds a single form field, for example name "a" and value "b"
                                // give the body "a=b", encoded with the platform default charset.
                                String str = bindCardBean.getName() + "=" + bindCardBean.getValue(); // 招商银行绑定参数
                                byte[] postData = str.getBytes();
                                Intent intent = new Intent(MyAppcation.getMyAppcation(),
                                                ShowURLGetActivity.class);
                                intent.putExtra("title", "绑定银行卡");
                                intent.putExtra("url", bindCardBean.getUrl());
                                intent.putExtra("postData", postData);
                                startActivity(intent);
                            }
                        }, new DisssmissInterFace() {

                            @Override
                            public void putError(VolleyError error)
                            {

                            }
                        });

    }

    /**
     * payType in the request is 2 when the app is installed and 1 otherwise. The response is
     * handed to Tools.callCMBApp in the first case, and in the second it is posted as a form in a
     * new instance of this screen, as getBindViewCard does. Errors are ignored.
     */
    private void getCharge(String pay_order_number, final boolean isCMBAppInstalled)
    {
        RequestGetCharge requestGetBindViewCard = new RequestGetCharge();
        requestGetBindViewCard.pay_order_number = pay_order_number;
        if (isCMBAppInstalled)
        {
            requestGetBindViewCard.payType = 2;
        } else
        {
            requestGetBindViewCard.payType = 1;
        }
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity.this, requestGetBindViewCard,
                        new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response)
                            {
                                BindCardBean bindCardBean = JSONObject.parseObject(response,
                                                BindCardBean.class);
                                if (isCMBAppInstalled)
                                {
                                    Tools.callCMBApp(bindCardBean.getAppStr(), ShowURLGetActivity.this);
                                } else
                                {
                                    String str = bindCardBean.getName() + "="
                                                    + bindCardBean.getValue(); // 招商银行支付参数
                                    byte[] postData = str.getBytes();
                                    Intent intent = new Intent(MyAppcation.getMyAppcation(),
                                                    ShowURLGetActivity.class);
                                    intent.putExtra("title", "订单支付");
                                    intent.putExtra("url", bindCardBean.getUrl());
                                    intent.putExtra("postData", postData);
                                    startActivity(intent);
                                }
                            }
                        }, new DisssmissInterFace() {

                            @Override
                            public void putError(VolleyError error)
                            {
                            }
                        });
    }

    /**
     * 输入密码或验证指纹后预订车辆
     */
    public void showPasswordDialog(final int type, final String time, final String getNetWorkId,
                    final String isCharge, final String carGenreId, final String userCouponsId,
                    final String totalMoney, final int returnNetWorkId, final String carId,
                    final String takeDate)
    {
        // Without wallet data no booking starts: getMoney is sent again and a message is shown, so
        // the user has to try again once the fetch completes.
        if (mUserMoneyBean == null)
        {    // 重新请求一次
            getMoney();
            Tools.showMessage("钱包信息获取失败");
        } else{
            boolean isShowFinger;
            // 是否开启了指纹
            if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()))) {
                isShowFinger = true;
            }else {
                isShowFinger = false;
            }

            if (isShowFinger) {
                BiometricPromptManager mManager = BiometricPromptManager.from(ShowURLGetActivity.this);

                // A stored fingerprint value is not enough: when the biometric prompt is
                // unavailable, the code falls back to the password dialog below.
                if (mManager.isBiometricPromptEnable())
                {
                    mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                        @Override
                        public void onUsePassword() {
                            final PasswordDialog mydialog = new PasswordDialog(ShowURLGetActivity.this);
                            mydialog.setDialogInterFace("取消", new DialogInterFace() {

                                @Override
                                public void right(int flag, Object t) {
                                    mydialog.dismiss();

                                    // Whatever the dialog returns through t is sent as user_pin;
                                    // toString would throw if t were null.
                                    bookOrder(t.toString(),
                                            type,
                                            time,
                                            getNetWorkId,
                                            isCharge,
                                            carGenreId,
                                            userCouponsId,
                                            totalMoney,
                                            returnNetWorkId,
                                            carId,
                                            takeDate);
                                }

                                @Override
                                public void left(int flag, Object t) {
                                    mydialog.dismiss();
                                }
                            }).show();
                        }

                        @Override
                        public void onSucceeded() {
                            // Must be set before bookOrder, which reads the flag, attaches
                            // finger_code and clears it; an empty pin is sent in its place.
                            isFingerSuccess = true;
                            bookOrder("",
                                    type,
                                    time,
                                    getNetWorkId,
                                    isCharge,
                                    carGenreId,
                                    userCouponsId,
                                    totalMoney,
                                    returnNetWorkId,
                                    carId,
                                    takeDate);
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
                    // Used when a fingerprint is stored but the biometric prompt is unavailable on
                    // this device.
                    final PasswordDialog mydialog = new PasswordDialog(this);
                    mydialog.setDialogInterFace("取消", new DialogInterFace() {
                        @Override
                        public void right(int flag, Object t) {
                            mydialog.dismiss();
                            bookOrder(t.toString(),
                                    type,
                                    time,
                                    getNetWorkId,
                                    isCharge,
                                    carGenreId,
                                    userCouponsId,
                                    totalMoney,
                                    returnNetWorkId,
                                    carId,
                                    takeDate);
                        }
                        @Override
                        public void left(int flag, Object t) {
                            mydialog.dismiss();
                        }
                    }).show();
                }

            } else {
                // Used when no fingerprint value is stored for this user.
                final PasswordDialog mydialog = new PasswordDialog(this);
                mydialog.setDialogInterFace("取消", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object t) {
                        mydialog.dismiss();
                        bookOrder(t.toString(),
                                type,
                                time,
                                getNetWorkId,
                                isCharge,
                                carGenreId,
                                userCouponsId,
                                totalMoney,
                                returnNetWorkId,
                                carId,
                                takeDate);
                    }
                    @Override
                    public void left(int flag, Object t) {
                        mydialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * One-shot flag: set only by a successful fingerprint check and cleared in bookOrder, so a
     * later password booking does not carry the finger code.
     */
    boolean isFingerSuccess = false;
    /**
     * Builds the booking request from the values captured in showPasswordDialog and opens the
     * payment screen on success. Server codes 9004 and 9005 lead to deposit top-up dialogs, and
     * any other code shows the server's message.
     */
    private void bookOrder(final String user_pin,
                    final int type,
                    final String time,
                    final String getNetWorkId,
                    final String isCharge,
                    final String carGenreId,
                    final String userCouponsId,
                    final String totalMoney,
                    final int returnNetWorkId,
                    final String carId,
                    final String takeDate){
        // 拼接请求json
        RequestBookOrder requestBookOrder = new RequestBookOrder();
        requestBookOrder.type = type;
        requestBookOrder.time = time;
        requestBookOrder.add_network_id = getNetWorkId;
        requestBookOrder.is_need_charging_gun = isCharge;
        requestBookOrder.car_genre_id = carGenreId;
        requestBookOrder.user_pin = user_pin;
        requestBookOrder.user_coupons_id = userCouponsId;
        if (isFingerSuccess) {
            requestBookOrder.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        requestBookOrder.app_total_money = totalMoney;
        // -1 means no return network was given, so return_network_id keeps its default.
        if (returnNetWorkId != -1) {
            requestBookOrder.return_network_id = returnNetWorkId;
        }
        // car_id is sent only for type 3; for other types it is left unset.
        if (type==3) {
            requestBookOrder.car_id = carId;
        }
        requestBookOrder.take_date = takeDate;
        // Dismissed in each of the three callbacks: success, coded response and network error.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity.this, requestBookOrder,
                new GetDataInterFaceCopyNoErrorMessage<String>() {

                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        Intent intent = new Intent(ShowURLGetActivity.this, LongShortRentPayActivity.class);
                        // The response's money and subscribe_id go to LongShortRentPayActivity,
                        // and finish then removes this page so back does not return to it.
                        JSONObject object = JSONObject.parseObject(response);
                        String money = object.getString("money");
                        String orderId = object.getString("subscribe_id");
                        intent.putExtra("money", money);
                        intent.putExtra("orderId", orderId);
                        String whereFrom = "";
                        // Maps the booking type to a source tag: 2 gives "shortRent", 1
                        // "longRent", 3 "shortRentOnce". Any other type, for example 4, sends an
                        // empty string.
                        switch (type) {
                            case 2:
                                whereFrom = "shortRent";
                                break;
                            case 1:
                                whereFrom = "longRent";
                                break;
                            case 3:
                                whereFrom = "shortRentOnce";
                                break;
                        }
                        intent.putExtra("whereFrom", whereFrom);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResponseCode(int code, String msg, String response) {
                        promptDialog.dismiss();
                        // For code 9004 the dialog's confirm opens ShortTimeCarFrozenMoneyActivity
                        // with the wallet bean, or shows a message when wallet data is missing.
                        if (code == 9004) { // 分时押金不足
                            String tip = "您的分时押金不足，是否前往充值?";
                            final TipDialog tipDialog = new TipDialog(ShowURLGetActivity.this, "温馨提示", tip, new MyDialogButton() {

                                @Override
                                public void setTitle(int flag, String str) {
                                    if (mUserMoneyBean != null) {
                                        // Assigns the inherited intent field, because the
                                        // anonymous dialog callback cannot use a local from the
                                        // enclosing response method.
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
                            // The right button text is set after show.
                            tipDialog.setRightStr("确认");
                        } else if (code == 9005) { // 长租押金不足
                            String tip = "您的长租押金不足，是否前往充值?";
                            // Read from the coded response body before the dialog opens, so the
                            // confirm handler can prefill the top-up amount.
                            String money = JSONObject.parseObject(response).getString("money");
                            final TipDialog tipDialog = new TipDialog(ShowURLGetActivity.this, "温馨提示", tip, new MyDialogButton() {

                                @Override
                                public void setTitle(int flag, String str) {
                                    // 前往大红花充值
                                    if (mUserMoneyBean != null) {
                                        intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
                                        intent.putExtra("flag", false);
                                        intent.putExtra("initMoney", StringTools.getPriceFormat(money));
                                        // Sets a static status on WXPayEntryActivity before the
                                        // top-up screen starts.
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
                            // Any code other than 9004 or 9005 just shows the server's message.
                            Tools.showMessage(msg);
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
     *  获取车辆位置
     * @param carId
     */
    public void getCarLocation(String carId) {

        RequestGetCarLocation requestGetCarLocation = new RequestGetCarLocation();
        requestGetCarLocation.car_id = carId;
        promptDialog.show();

        MyAppcation.getMyAppcation().getPostData(this, requestGetCarLocation,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        CarLocationBean carLocationBean = JSON.parseObject(response, CarLocationBean.class);
                        if (MyAppcation.getMyAppcation().getLocation() != null) {
                            LatLng startLatLng = new LatLng(MyAppcation.getMyAppcation().getLocation().getLatitude(),
                                    MyAppcation.getMyAppcation().getLocation().getLongitude());
                            LatLng endLatLng = new LatLng(Double.parseDouble(carLocationBean.getLatitude()),
                                    Double.parseDouble(carLocationBean.getLongitude()));
                            AndroidTool.startNaviActivity(ShowURLGetActivity.this, startLatLng, endLatLng);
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
        if (webView != null)
        {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            // 先把webView从webview的父容器中移除
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

    }

    /**
     * Loads wallet data asynchronously into mUserMoneyBean. Errors are ignored, so the field keeps
     * its earlier value, which is null if no fetch has succeeded yet.
     */
    private void getMoney()
    {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>()
        {

            @Override
            public void onResponse(String response)
            {
                // Replaces the whole bean on each success; readers such as showPasswordDialog and
                // the 9004 handler see null until the first response arrives.
                mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
            }
        };
        MyAppcation.getMyAppcation().getPostData(ShowURLGetActivity.this, requestBean, listener,
                        new DisssmissInterFace() {

                            @Override
                            public void putError(VolleyError error)
                            {
                            }
                        });
    }
}
