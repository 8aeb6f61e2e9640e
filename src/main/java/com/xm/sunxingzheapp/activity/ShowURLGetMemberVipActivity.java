/*
 * Hosts a web page inside a WebView, with a title bar, a close button and a right-hand link to the
 * membership level rules. initData reads title, url, go_back_wab and optional postData from the
 * Intent and configures the WebView. It then loads the page by POST when postData is non-empty and
 * by GET otherwise. go_back_wab decides whether the back button and back key step back through
 * WebView history or close the screen. A load error swaps the WebView for a refresh panel, and
 * onDestroy tears the WebView down.
 */
package com.xm.sunxingzheapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.request.bean.RequestCommonURL;
import com.xm.sunxingzheapp.tools.AndroidtoJs;
import com.xm.sunxingzheapp.tools.BeanTools;

public class ShowURLGetMemberVipActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView back;
    private TextView title;
    private LinearLayout llRefresh;
    private TextView tvRefresh;
    private String url;
    /**
     * When false, back always closes the activity, even if the page has history.
     */
    private boolean go_back_wab;//跳转的key值
    private String mTitle;
    private ProgressBar pb_progressbar;
    private TextView rightTitle;
    private ImageView close;
    /**
     * Request body for postUrl; null or empty means a plain GET load.
     */
    private byte[] postData;//post请求有的参数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showurl);
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.wb_webView);
        back = (ImageView) findViewById(R.id.back);
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title);
        llRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        tvRefresh = (TextView) findViewById(R.id.tv_reflsh);
        pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        rightTitle = (TextView) findViewById(R.id.right_title);
        rightTitle.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        rightTitle.setText("会员等级规则");
        rightTitle.setTextColor(ContextCompat.getColor(context, R.color.black_text_color));

    }

    @Override
    public void initData() {
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        title.setText("" + getIntent().getStringExtra("title"));
        go_back_wab = getIntent().getBooleanExtra("go_back_wab", false);
        postData = getIntent().getByteArrayExtra("postData");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //webview可以一个界面中，同时加载http和https网页面
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent t = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(t);
                    view.reload();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pb_progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pb_progressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pb_progressbar.setProgress(newProgress);//设置进度值
                }
            }
        });
        // tel: links open the dialer and are consumed here. A URL containing either spelling of
        // the CMBXM marker closes the screen and is consumed too. Any other URL returns false, so
        // the WebView loads it itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //防止加载网页时调起系统浏览器
                if (url.startsWith("tel:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                //Http://CMBXM为特殊的约定协议
                boolean isFinish = false;
                if (url.contains("Http://CMBXM") || url.contains("http://cmbxm")) {
                    finish();
                    isFinish = true;
                }
                return isFinish;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the page and shows the refresh panel; tapping tv_reflsh reverses both.
                webView.setVisibility(View.GONE);
                llRefresh.setVisibility(View.VISIBLE);
            }
        });
        // Exposes an AndroidtoJs instance to page scripts under the name callPay.
        webView.addJavascriptInterface(new AndroidtoJs(webView, this), "callPay");//这是和js交互
        if (postData != null && postData.length > 0) {
            webView.postUrl(url, postData);//判断是否有参数post
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        close.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (webView.canGoBack() && go_back_wab) {
                    //点击返回按钮的时候判断有没有上一页
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
            //重新加载
            case R.id.tv_reflsh:
                // The retry calls loadUrl on the original url, so a page first opened with
                // postData is retried as a GET without the body.
                webView.loadUrl(url);
                webView.setVisibility(View.VISIBLE);
                llRefresh.setVisibility(View.GONE);
                break;
            case R.id.close:
                finish();
                break;
            case R.id.right_title:
                // Opens the rules page in ShowURLGetActivity with history-back enabled. The query
                // string is built from a new RequestCommonURL by BeanTools.getStr1.
                RequestCommonURL requestCommonURL = new RequestCommonURL();
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", MyAppcation.getServerUrl(Constants.MEMBERVIPGRADE) + "?" + BeanTools.getStr1(requestCommonURL));
                intent.putExtra("title", "会员等级规则");
                intent.putExtra("go_back_wab", true);
                startActivity(intent);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        // Back steps through page history only when go_back_wab is true and history exists;
        // otherwise the default key handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && go_back_wab) {
            webView.goBack();   //后退
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is recorded only for the two titles below. onPause ends the same pages, so
        // each onPageStart is paired with an onPageEnd.
        if (mTitle == null) {
            return;
        }
        switch (mTitle) {
            case "孙行者商城":
                MobclickAgent.onPageStart("孙行者商城");  //统计页面
                MobclickAgent.onResume(this);          //统计时长
                break;
            case "插枪充电教程":
                MobclickAgent.onPageStart("插枪充电教程");  //统计页面
                MobclickAgent.onResume(this);          //统计时长
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTitle == null) {
            return;
        }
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
    }

    @Override
    protected void onDestroy() {
        // The page is blanked and its history cleared, then the WebView is removed from its parent
        // before destroy(), which expects it out of the view tree. All of this runs before
        // super.onDestroy.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
