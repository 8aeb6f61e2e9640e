/*
 * Shows a grid password-entry dialog at 80% of the screen width and passes the finished entry to a
 * DialogInterFace callback. The caller sets the callback and the left-button label with
 * setDialogInterFace before the dialog is first shown, because onCreate runs init once and reads
 * left_str only at that point. Each show clears any earlier entry and, after a 200 ms delay, moves
 * input focus into the grid. A link in the layout opens SettingPingActivity.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.SettingPingActivity;
import com.xm.sunxingzheapp.gridpasswordview.GridPasswordView;
import com.xm.sunxingzheapp.gridpasswordview.OnPasswordChangedListener;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.tools.ScreenUtils;

/**
 * @des 密码键盘弹出dialog
 */
public class PasswordDialog extends Dialog {
    /**
     * Used to inflate the layout, to measure the screen and to start the settings activity from
     * the link.
     */
    private Context context;
    private TextView tvTitle;
    private TextView left;
    /**
     * Receives right(0, psw) when the grid is filled and left(0, "") when the left button is
     * tapped; while it is null, both events are ignored.
     */
    private DialogInterFace dialogInterFace;
    /**
     * Read only in init, so a value set after the dialog has been created does not reach the
     * button; null shows an empty label.
     */
    private String left_str;
    private String content_str;
    /**
     * Applied only when non-empty; otherwise the layout's own title text stays.
     */
    private String title_str;
    private GridPasswordView gridPasswordView;

    public PasswordDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public PasswordDialog(Context context, String title) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
        left = (TextView) view.findViewById(R.id.left);
        tvTitle = (TextView) view.findViewById(R.id.title);
        gridPasswordView = (GridPasswordView) view.findViewById(R.id.pswView);
        gridPasswordView.setVisibility(View.VISIBLE);//密码输入框
        gridPasswordView.setOnPasswordChangedListener(new OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            // Fires once the grid holds a full password, and the text is handed on as the
            // callback's right action with code 0.
            @Override
            public void onInputFinish(String psw) {
                if (dialogInterFace != null) {
                    dialogInterFace.right(0, psw);
                }
            }
        });
        left.setText(left_str == null ? "" : left_str);
        left.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialogInterFace != null) {
                    dialogInterFace.left(0, "");
                }
            }
        });
        if (!TextUtils.isEmpty(title_str)) {
            tvTitle.setText(title_str);
        }
        view.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen without dismissing this dialog.
                context.startActivity(new Intent(context, SettingPingActivity.class));
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80% of the screen, truncated to int; e.g. a 1080 px screen gives 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // Clearing on every show means a reopened dialog starts with an empty grid rather than the
        // previous entry.
        if (gridPasswordView != null) {
            gridPasswordView.clearPassword();
        }
        // The focus request is posted 200 ms later so that it runs after the window has been
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gridPasswordView.forceInputViewGetFocus();
            }
        }, 200);
    }

    /**
     * Returns this so the call can be chained, e.g. new
     * PasswordDialog(ctx).setDialogInterFace("Cancel", cb).show().
     */
    public PasswordDialog setDialogInterFace(String left,
                                             DialogInterFace dialogInterFace) {
        this.dialogInterFace = dialogInterFace;
        this.left_str = left;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
