/*
 * Confirm/refuse dialog. Each button first dismisses it and then notifies the
 * OnSubmitBankInfoDialog listener, if one is set. When isHaveBank is false, the layout's default
 * text is replaced with a fixed confirmation prompt. The window width is set to 80% of the screen.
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

public class SubmitBankInfoDialog extends Dialog {

    private Context context;
    private OnSubmitBankInfoDialog onDaKeHuDialog;

    /**
     * The constructor always overwrites this default, so the value passed in decides the text.
     */
    private boolean isHaveBank = true;

    public SubmitBankInfoDialog(Context context, boolean isHaveBank) {
        super(context, R.style.Dialog);
        this.context = context;
        this.isHaveBank = isHaveBank;
    }

    public void setOnSubmitBankInfoDialog(OnSubmitBankInfoDialog onDaKeHuDialog) {
        this.onDaKeHuDialog = onDaKeHuDialog;
    }

    @SuppressLint("InflateParams") public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_submitbankinfo, null);

        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        // With true the layout's own text stays as it is.
        if (!isHaveBank) {
            tv_text.setText("确认押金退还?");
        }

        setContentView(view);
        view.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before notifying; with no listener set, the tap only closes the
                // dialog.
                dismiss();

                if (onDaKeHuDialog != null) {
                    onDaKeHuDialog.accept();
                }
            }
        });
        view.findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

                if (onDaKeHuDialog != null) {
                    onDaKeHuDialog.refuse();
                }
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * accept and refuse map one-to-one to the two buttons.
     */
    public interface OnSubmitBankInfoDialog {
        void accept();

        void refuse();
    }

}
