/*
 * Shows a small translucent popup near the top-right corner reporting how many outlets are
 * reserved, with one action that is forwarded to a caller-supplied callback. The count is fixed at
 * construction and written into the label in `onCreate`. Back press or an outside touch closes it.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.tools.ScreenUtils;

public class NetRemindDialog extends Dialog {

    Activity activity;
    TextView tvCount, tvNetCancel;
    int count;

    public NetRemindDialog(Activity activity, int count) {
        super(activity, R.style.DialogTranslucent);
        this.activity = activity;
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_remind);
        tvCount = (TextView) findViewById(R.id.tv_net_count);
        tvNetCancel = (TextView) findViewById(R.id.tv_cancel_all_remind);
        // For a count of 3 the label reads 已预约 3个网点.
        tvCount.setText("已预约 " + count + "个网点");
        tvNetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so `setOnCancelClickListener` must
                // be called before the user can tap. The dialog does not dismiss itself here.
                onCancelListener.onCancelClick();
            }
        });
        // 对话框属性
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        activity.getWindowManager();
        // With top gravity, `y` is the offset down from the top edge: 165 dp converted to pixels.
        wl.y = ScreenUtils.dp2px(MyAppcation.getMyAppcation(), 165);
        window.setAttributes(wl);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public interface OnCancelListener {
        void onCancelClick();
    }

    OnCancelListener onCancelListener;

    public void setOnCancelClickListener(OnCancelListener onCancelClickListener) {
        onCancelListener = onCancelClickListener;
    }
}
