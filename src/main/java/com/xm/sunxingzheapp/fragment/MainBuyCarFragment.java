/*
 * Shows the buy-car web page in a WebView, loading the server URL plus a query string built from
 * RequestBuyCar. The WebViewClient decides where each link goes: tel: links open the dialer,
 * http(s) links on the page's own host stay in the WebView, and anything else is handed to another
 * app. A load error swaps the page for a refresh label, and tapping the label reloads. A
 * BuyCarRefreshBean event also reloads, and cancleSelect lets the host step back through the page
 * history.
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

public class MainBuyCarFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_reflsh)
    TextView tvReflsh;
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.wb_url)
    WebView wbUrl;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    Unbinder unbinder;
    private boolean go_back_wab;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_buy_car, null);
        unbinder = ButterKnife.bind(this, view);

        // With lazy loading on, initData runs here only if the fragment is already visible;
        // otherwise it runs at once.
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
        // Paired with the unregister in onDestroyView, so refresh events arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        RequestBuyCar mRequestBuyCar = new RequestBuyCar();
        // Stored in a field because isPageHost, the refresh label and the refresh event all reuse
        // it.
        url = MyAppcation.getServerUrl(mRequestBuyCar.getUrl()) + "?" + BeanTools.getStr1(mRequestBuyCar);
        WebSettings webSettings = wbUrl.getSettings();

        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // From Lollipop on, mixed content is allowed in compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wbUrl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every link means the WebView never navigates by itself; each
                // branch does it explicitly. A tel: link goes to the dialer, a missing dialer is
                // only logged, and the page is then reloaded.
                if (url.startsWith("tel:")) {

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    view.reload();
                } else if (isPageHost(url)) {
                    view.loadUrl(url);
                } else {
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
                // On a load error the web area is replaced by the refresh label.
                llWeb.setVisibility(View.GONE);
                tvReflsh.setVisibility(View.VISIBLE);
            }
        });

        //设置Web视图
        wbUrl.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // pbProgressbar becomes null once unbind runs in onDestroyView. At 100 the bar
                // hides; any lower value shows it at that progress, so 40 shows 40.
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

        // Exposes an AndroidtoJs object to page scripts under the name "callPay".
        wbUrl.addJavascriptInterface(new AndroidtoJs(wbUrl,getActivity()), "callPay");
        wbUrl.loadUrl(url);
        tvReflsh.setOnClickListener(this);
    }

    /**
     * A target with scheme "tel" or "mailto" returns false. An "HTTPS" target whose host equals
     * the page host, ignoring case, returns true. A base URL without a host returns false.
     */
    private boolean isPageHost(String target) {
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        return base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wbUrl != null) {
            wbUrl.destroy();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view tracking starts on resume and ends on pause under the same page name.
        MobclickAgent.onPageStart("购车");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购车");
    }

    /**
     * 网页可后退时后退一页
     *
     * @return 是否已后退
     */
    public boolean cancleSelect() {
        // Returns true only when a page of history was consumed; it returns false when there is no
        // history or no WebView.
        if (wbUrl != null && wbUrl.canGoBack()) {
            wbUrl.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads the stored URL and swaps the refresh label back for the web area.
            case R.id.tv_reflsh:
                wbUrl.loadUrl(url);
                llWeb.setVisibility(View.VISIBLE);
                tvReflsh.setVisibility(View.GONE);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(BuyCarRefreshBean bean) {
        wbUrl.loadUrl(url);
    }
}
