/*
 * A centred loading indicator with a message line. The layout is inflated in the constructor, so
 * the message can be changed before show; onCreate installs it and applies the window settings.
 * isDismiss decides whether the back key is swallowed and, when applied through
 * setBackKeyDownIsDismiss, whether outside taps cancel. show starts the progress bar, and dismiss
 * stops it and resets the message.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.MyProgressBar;

public class LoadingDialog extends Dialog {

    private LayoutInflater inflater;
    private View view;
    private TextView tvMsg;
    private MyProgressBar myprogressbar;
    private WindowManager.LayoutParams lp;
    private boolean isDismiss = true; // 点击外部或返回键是否取消Dialog

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_loading, null);
        tvMsg = (TextView) view.findViewById(R.id.loading_tv_msg);
        myprogressbar = (MyProgressBar) view.findViewById(R.id.myprogressbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setOutIsClick();
        // This overrides the isDismiss value just applied by setOutIsClick, so right after
        // creation outside taps never cancel until setBackKeyDownIsDismiss applies isDismiss
        // again.
        setCanceledOnTouchOutside(false); // 点击dialog以外的地方不取消
    }

    /**
     * 设置窗口属性并显示在屏幕中间
     *
     * @return 当前dialog
     */
    public LoadingDialog setOutIsClick() {
        // Any exception while reading or writing the window attributes is swallowed, the remaining
        // settings are skipped, and the dialog is still returned.
        try {
            // 点击外部取消和不取消的值
            setCanceledOnTouchOutside(isDismiss);
            // 让这dialog显示在窗口的中间
            lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.0f; // 让除了loading以外的其他地方取消灰色
            lp.alpha = 1.0f; // 不透明
            getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
        return this;
    }

    public void setLoadingText(final String text) {
        // Text is posted to the message view's queue rather than set directly; null or empty text
        // shows the default loading message.
        if (!TextUtils.isEmpty(text)) {
            tvMsg.post(new Runnable() {
                @Override
                public void run() {
                    tvMsg.setText(text);
                }
            });
        } else {
            tvMsg.post(new Runnable() {
                @Override
                public void run() {
                    tvMsg.setText("加载中...");
                }
            });
        }
    }

    /**
     * 需要设置在点击返回键的时候是否有效果
     */
    public LoadingDialog setBackKeyDownIsDismiss(boolean isDismiss) {
        this.isDismiss = isDismiss;
        // Reapplies the outside-tap setting so it matches the new back-key choice.
        setOutIsClick();
        return this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the back key press is consumed, and only when isDismiss is false; key up and
            // other keys go on as usual.
            if (!isDismiss) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dismiss() {
        // The guard skips only the window dismissal; the text reset and progress bar cancel run on
        // every call.
        if (isShowing()) {
            super.dismiss();
        }
        setLoadingText("加载中...");
        myprogressbar.cancel();
    }

    @Override
    public void show() {
        // Calling show while already visible neither re-shows nor restarts the progress bar.
        if (!isShowing()) {
            super.show();
            myprogressbar.show();
        }
    }
}
