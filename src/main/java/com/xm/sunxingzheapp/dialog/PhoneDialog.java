/*
 * Shows a bottom-anchored customer-service sheet with a tappable phone line and a cancel button.
 * The number comes from the constructor argument when one is given, and otherwise from the
 * application's stored service number. The same choice decides which AndroidTool.callPhone
 * overload runs on a tap. The window spans the full screen width and the screen height minus the
 * status bar.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ScreenUtils;

/**
 * 客服
 */
public class PhoneDialog extends Dialog {
    /**
     * Set by the two Activity constructors and used for screen measurement and for placing the
     * call.
     */
    Activity activity;
    private String phoneNumber;

    public PhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    public PhoneDialog(Activity activity) {
        this(activity, R.style.share_Dialog);
        this.activity = activity;
    }

    public PhoneDialog(Activity activity, String phoneNumber) {
        this(activity, R.style.share_Dialog);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone);

        TextView phone = (TextView) findViewById(R.id.phone);
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        TextView email = (TextView) findViewById(R.id.email);
        // An empty or null phoneNumber falls back to the app-wide service number; e.g. new
        // PhoneDialog(activity) shows that number, while new PhoneDialog(activity, "123") shows
        // 123.
        if (TextUtils.isEmpty(phoneNumber)) {
            phone.setText("客服电话：" + MyAppcation.getMyAppcation().getServiceel());
        } else {
            phone.setText("客服电话：" + phoneNumber);
        }
        email.setText("邮箱：service@mail.example");
        // The email line is given text but kept hidden.
        email.setVisibility(View.GONE);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The tap repeats the display rule, so the number dialled matches the number
                // shown.
                if (TextUtils.isEmpty(phoneNumber)) {
                    AndroidTool.callPhone(activity);
                } else {
                    AndroidTool.callPhone(activity, phoneNumber);
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;

        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtils.getScreenWidth(activity);
        // Height fills the screen below the status bar, e.g. 1920 − 60 = 1860 px on a 1920 px
        // screen with a 60 px bar.
        wl.height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusHeight(activity);

        // 设置显示位置
        window.setAttributes(wl);
        // A back press and a tap outside the content both cancel the sheet.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
