/*
 * Loads the given url into a WebView with JavaScript and DOM storage on. It shows a progress bar
 * until loading reaches 100, swaps to a refresh panel when loading fails, and sends tel: links to
 * the dialer. The back button and the hardware back key follow one rule: step back in the page
 * history only when go_back_wab is true and there is history; otherwise open the main screen and
 * close. onDestroy clears and detaches the WebView before destroying it.
 */
package com.xm.sunxingzheapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;

/**
 * 广告页
 * StartActivity opens it when the start banner is tapped, with "url", "title" and "go_back_wab",
 * and closes itself. So leaving this page goes on to the main screen instead of back.
 */
public class ShowAdvertisementURLGetActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private View back;
    private View close;
    private TextView title;
    private LinearLayout llRefresh;
    private TextView tvRefresh;
    private ProgressBar pb_progressbar;
    private String url;
    private String titleStr;
    /**
     * This is false unless the caller passes true. When it is true, back stays inside the page
     * history for as long as there is any.
     */
    private boolean go_back_wab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_advertisement_url);
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.wb_webView);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title);
        llRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        tvRefresh = (TextView) findViewById(R.id.tv_reflsh);
        pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        titleStr = getIntent().getStringExtra("title");
        go_back_wab = getIntent().getBooleanExtra("go_back_wab", false);
        // A null title shows as empty text, and onReceivedTitle then fills in the page's own
        // title.
        title.setText(titleStr == null ? "" : titleStr);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Dial links open the dialer with the number filled in. If no app can handle them,
                // the error is only logged and the page stays as it is.
                if (url.startsWith("tel:")) {
                    Intent t = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(t);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the link is handled here. Every other link
                // is loaded in this same WebView, so all navigation stays inside it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error hides the page and shows the refresh panel until the user taps
                // refresh.
                webView.setVisibility(View.GONE);
                llRefresh.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String str) {
                // The page's own title is used only when the banner gave none.
                if (TextUtils.isEmpty(titleStr)) {
                    title.setText(str);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 and shown again for any lower value, so a new
                // navigation brings it back.
                if (newProgress == 100) {
                    pb_progressbar.setVisibility(View.GONE);
                } else {
                    pb_progressbar.setVisibility(View.VISIBLE);
                    pb_progressbar.setProgress(newProgress);
                }
            }
        });
        webView.loadUrl(url);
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
                if (webView.canGoBack() && go_back_wab) {
                    webView.goBack();
                } else {
                    intentToMain();
                }
                break;
            case R.id.close:
                intentToMain();
                break;
            case R.id.tv_reflsh:
                // Refresh reloads the url first given in the intent, not the page that failed.
                webView.loadUrl(url);
                webView.setVisibility(View.VISIBLE);
                llRefresh.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack() && go_back_wab) {
                webView.goBack();
            } else {
                intentToMain();
            }
            // Returning true consumes the back key, so the base class never finishes the screen by
            // itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The start screen is gone, so the main screen is opened here, as the start screen would have.
     */
    private void intentToMain() {
        intent = new Intent(MyAppcation.getMyAppcation(), MainActivityCopy.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and its history cleared before the view is detached from its
            // parent and destroyed. The field is then set to null so nothing touches the destroyed
            // view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
