/*
 * Builds a two-button prompt whose content is made only when the dialog is created: onCreate calls
 * init, which fills the title and message, wires both buttons and then widens the window to 80% of
 * the screen width. The constructor only stores its arguments in fields, and init reads them
 * later. Each button dismisses the dialog before any navigation or callback runs.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

/**
 * 权限被拒后引导去设置打开的提示
 * The right button opens this app's page in the system settings, for a result with requestCode
 * when the context is an activity; the left button only closes. Either button then tells the
 * optional Onclick.
 */
public class AppSettingTipDialog extends Dialog {
    /**
     * Used to inflate the layout and, on the right button, to decide how the settings screen is
     * started.
     */
    private Context context;
    private String title_str;
    private String content_str;
    private Onclick onclick;
    /**
     * Passed to startActivityForResult only when context is an activity; otherwise it goes unused
     * and no result comes back.
     */
    private int requestCode;

    public AppSettingTipDialog(Context context, String title, String content, Onclick onclick, int requestCode) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
        this.content_str = content;
        this.onclick = onclick;
        this.requestCode = requestCode;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_setting_tip, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        // A null title or message is shown as empty text.
        title.setText(title_str == null ? "" : title_str);
        content.setText(content_str == null ? "" : content_str);
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onclick != null) {
                    onclick.leftOnclick();
                }
            }
        });
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package: URI naming this app's package, so the settings screen opens on
                // this app's details page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    // A context that is not an activity needs a new task to start an activity
                    // from.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                if (onclick != null) {
                    onclick.rightOnclick();
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is cut to a whole pixel: a 1081-pixel-wide screen gives 864.8, set as 864. The
        // height stays as the layout gives it.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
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
