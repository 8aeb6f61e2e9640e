/*
 * Shows a read-only notice with a title, content and a tip. init, called from onCreate, fills the
 * three texts and sizes the window to 80% of the screen width. It takes no listener, so the caller
 * learns nothing when the button is pressed.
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
 * 充电还车说明
 * Title, content and a smaller tip, closed by its only button.
 */
public class ChargeReturnCarDialog extends Dialog {
    private Context context;
    private String title_str;
    private String content_str;
    private String tip_str;

    public ChargeReturnCarDialog(Context context, String title, String content, String tip) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
        this.content_str = content;
        this.tip_str = tip;
    }

    @SuppressLint("InflateParams")
    public void init() {
        // Each of the three texts falls back to an empty string when null, so a missing tip leaves
        // that line blank instead of keeping the layout's text.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_charge_return_car, null);
        ((TextView) view.findViewById(R.id.title)).setText(title_str == null ? "" : title_str);
        ((TextView) view.findViewById(R.id.content)).setText(content_str == null ? "" : content_str);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(tip_str == null ? "" : tip_str);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Truncated to whole pixels: 1081 × 0.8 = 864.8 becomes 864.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
