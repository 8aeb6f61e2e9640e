/*
 * Shows a buy-car web page inside a WebView. Its address is built from the server URL of a
 * RequestBuyCar plus that request's query string. initData registers the fragment with EventBus,
 * sets up the WebView, and loads the page. A BuyCarRefreshBean event or a tap on the refresh text
 * reloads that same url. Links to the same host stay in the view, tel: links open the dialer, and
 * other links go to outside apps. cancleSelect lets the host use the WebView's back history before
 * leaving the screen.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.eventBus.BuyCarRefreshBean;
import com.xm.sunxingzheapp.request.bean.RequestBuyCar;
import com.xm.sunxingzheapp.tools.AndroidtoJs;
import com.xm.sunxingzheapp.tools.BeanTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述：购车
 */

public class ShowAgreementURLFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.wb_url)
    WebView wbUrl;
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.tv_reflsh)
    TextView tvReflsh;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    Unbinder unbinder;
    String url;
    private boolean go_back_wab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_buy_car, null);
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

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        RequestBuyCar mRequestBuyCar = new RequestBuyCar();
        // Kept in a field because isPageHost, the refresh button and the refresh event all reuse
        // it.
        url = MyAppcation.getServerUrl(mRequestBuyCar.getUrl()) + "?" + BeanTools.getStr1(mRequestBuyCar);
        WebSettings webSettings = wbUrl.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wbUrl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is handled here, and the method always returns true, so the WebView
                // never navigates on its own.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Reloads after starting the dialer so the page does not stay on the tel:
                    // link.
                    view.reload();
                } else if (isPageHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error swaps the page for the refresh text; onClick reverses this swap.
                llWeb.setVisibility(View.GONE);
                tvReflsh.setVisibility(View.VISIBLE);
            }
        });

        wbUrl.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != pbProgressbar) {
                    if (newProgress == 100) {
                        //加载完毕后, 进度条消失
                        pbProgressbar.setVisibility(View.GONE);
                    } else {
                        //加载完毕之前, 进度条可见
                        pbProgressbar.setVisibility(View.VISIBLE);
                        pbProgressbar.setProgress(newProgress);
                    }
                }
            }
        });
        // Exposes AndroidtoJs to page scripts under the name "callPay".
        wbUrl.addJavascriptInterface(new AndroidtoJs(wbUrl, getActivity()), "callPay");
        wbUrl.loadUrl(url);
        tvReflsh.setOnClickListener(this);
    }

    /**
     * True only for an http or https link whose host matches the host of url, ignoring case. For
     * example, "HTTPS" with the same host in capitals matches, but an ftp link to the same host
     * does not. If url is not set yet, every link counts as external.
     */
    private boolean isPageHost(String target) {
        String baseHost = url == null ? null : Uri.parse(url).getHost();
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        return baseHost != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && baseHost.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the WebView before unbind, because unbind sets wbUrl to null.
        if (wbUrl != null) {
            wbUrl.destroy();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("购车"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购车");
    }

    /**
     * Returns true when it went back one page in the web history, so the caller can consume the
     * back press. It returns false when there is no history or no view.
     */
    public boolean cancleSelect() {
        if (wbUrl != null) {
            if (wbUrl.canGoBack()) {
                wbUrl.goBack();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reflsh:
                wbUrl.loadUrl(url);
                llWeb.setVisibility(View.VISIBLE);
                tvReflsh.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delivered on the main thread because loadUrl must run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(BuyCarRefreshBean bean) {
        wbUrl.loadUrl(url);
    }
}
