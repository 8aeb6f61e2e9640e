/*
 * Builds a single-button notice when the dialog is created. onCreate calls init, which fills title
 * and content (null becomes empty), relabels the button only when a non-empty label was given, and
 * sets the window to 80% of the screen width. The constructor takes only the texts; the callback
 * comes from setmKown.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

/**
 * 钱包页的一次性通知: title, content and one button with the given label. The button closes the
 * dialog and then calls sure on the listener, which may be set after show().
 */
public class MyWalletOneButtonDialog extends Dialog {
    private Context context;
    private String title_str;
    private String content_str;
    private String button_str;
    /**
     * Read when the button is clicked, not when init runs; if it is left null, the button only
     * closes the dialog.
     */
    private Kown mKown;

    public MyWalletOneButtonDialog(Context context, String title, String content, String button) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
        this.content_str = content;
        this.button_str = button;
    }

    public void setmKown(Kown kown) {
        mKown = kown;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null);
        ((TextView) view.findViewById(R.id.title)).setText(title_str == null ? "" : title_str);
        ((TextView) view.findViewById(R.id.content)).setText(content_str == null ? "" : content_str);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        // A null or empty label keeps the text that the layout gives the button.
        if (button_str != null && !"".equals(button_str)) {
            sure.setText(button_str);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the listener acts after the close has been requested.
                dismiss();
                if (mKown != null) {
                    mKown.sure();
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public interface Kown {
        void sure();
    }
}
