/*
 * Shows a dialog 80% of the screen wide with a close icon and a share text. Close calls the
 * listener's closeOnclick and then dismisses. Share only calls shareOnclick, so the dialog stays
 * open. Both handlers call the listener without a null check, so setL has to be called before the
 * user can tap.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

public class ShareOrderDialog extends Dialog {
    private Context context;
    private ImageView ivClose;
    private TextView tvShare;
    private CharSequence conentStr;
    private Onclick l;

    public void setL(Onclick l) {
        this.l = l;
    }

    public ShareOrderDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_order_share, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvShare = (TextView) view.findViewById(R.id.tv_share);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The listener is notified before the dialog is dismissed.
                l.closeOnclick();
                context = null;
                ShareOrderDialog.this.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.shareOnclick();
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Example: a 1080 px wide screen gives (int) (1080 * 0.8) = 864 px. Height and gravity
        // stay as the Dialog style sets them.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕尺寸的80%
        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public interface Onclick {
        void closeOnclick();
        void shareOnclick();
    }
}
