/*
 * Builds a static notice dialog. onCreate runs init, which inflates the coupon-tip layout, makes
 * its sure button dismiss the dialog and sets the window width to 80% of the screen width in
 * pixels.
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

import com.xm.sunxingzheapp.R;

/**
 * 优惠券使用说明, closed by its only button. The text is in the layout.
 */
public class YHQTipDialog extends Dialog {
    private Context context;

    /**
     * Only the context is stored. All views are built on the first show.
     */
    public YHQTipDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yhq_tip, null);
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
        // The cast truncates: a 720 px screen gives 576 and a 1080 px screen gives 864.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
