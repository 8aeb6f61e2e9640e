/*
 * Renders an HTML string in a WebView inside a dialog that is 90% of the screen wide and 70% high,
 * with two buttons forwarded to an Onclick listener. The constructor stores the activity and the
 * HTML, and onCreate calls init to inflate, bind and configure everything. Link taps are
 * intercepted: tel: links open the dialer and every other URL loads inside the same WebView. A
 * load error hides the WebView and shows the refresh row instead. The view setters dereference
 * fields that are bound in init, so they need the dialog created first.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;

public class ShowAgreementURLDialog extends Dialog {

    private Activity activity;
    private TextView title;
    private TextView tv_content;
    private TextView left;
    private TextView right;
    private View line;
    private FrameLayout flContent;
    /**
     * Optional; while it is null the two buttons do nothing visible.
     */
    private Onclick onclick;
    private String title_str;
    private ImageView close;
    private MyDialogButton in;
    private String content_str;
    private WebView webView;
    private LinearLayout llRefresh;
    private TextView tvRefresh;
    private String url;
    private ImageView back;
    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Before init has bound the button, this call is skipped without effect.
     */
    public void setRightText(String str){
        if (right != null) {
            right.setText(str);
        }
    }

    public void setIn(MyDialogButton in) {
        this.in = in;
    }

    public ShowAgreementURLDialog(Activity activity, String content_str) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.content_str = content_str;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_aggreement, null);
        title = view.findViewById(R.id.title);
        flContent = view.findViewById(R.id.fl_content);
        line = view.findViewById(R.id.v_line);
        tv_content = view.findViewById(R.id.tv_content);
        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);
        close = view.findViewById(R.id.close);
        webView = view.findViewById(R.id.wb_webView);
        back = view.findViewById(R.id.back);
        title = view.findViewById(R.id.title);
        llRefresh = view.findViewById(R.id.ll_refresh);
        tvRefresh = view.findViewById(R.id.tv_reflsh);
        // Neither button calls dismiss here, so closing the dialog is up to the Onclick listener;
        // both taps also drop the activity reference.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activity = null;
                if (onclick != null) {
                    onclick.leftOnclick();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activity = null;
                if (onclick != null) {
                    onclick.rightOnclick();
                }
            }
        });
        // With a null base URL the string is rendered as UTF-8 HTML with no origin for resolving
        // relative links.
        webView.loadDataWithBaseURL(null, content_str, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are switched on so scripts in the shown HTML can run and use
        // web storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in; if no app can handle
                    // it, the exception is only logged, and the page is reloaded either way.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    view.reload();
                } else {
                    // Every non-tel URL is loaded in this same WebView rather than in an external
                    // browser.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps the WebView out for the refresh row.
                webView.setVisibility(View.GONE);
                llRefresh.setVisibility(View.VISIBLE);
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For a 1080x1920 screen this gives a 972x1344 px window.
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕宽度90%
        lp.height = (int) (d.heightPixels * 0.7);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Null or empty text leaves the current label unchanged; unlike setRightText there is no null
     * check on the view, so init must already have run.
     */
    public void setRightStr(CharSequence str) {
        if (str != null && !"".equals(str)) {
            right.setText(str);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setLeftVisible(int res) {
        left.setVisibility(res);
    }

    public void setRightColor(int res) {
        right.setTextColor(res);
    }

    public void setLeftStr(CharSequence str) {
        if (str != null && !"".equals(str)) {
            left.setText(str);
        }
    }

    /**
     * Returns the title view, which is bound in init.
     */
    public View getView() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public interface Onclick {
        void leftOnclick();

        void rightOnclick();
    }

}
