/*
 * Shows a prompt with a single input field, built in init when onCreate runs: the title doubles as
 * the hint, the field takes the caller's input type, and the window is sized to 80% of the screen
 * width. Only the confirm button reports back, and the listener gets the text as it is at the
 * moment of the click.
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
import android.widget.EditText;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;

/**
 * 充值金额输入框
 * The title is also the field's hint; inputType is an InputType value for the field. The confirm
 * button closes the dialog and hands the trimmed text to the listener as index 1, which checks
 * it. Cancel only closes.
 */
public class BigRedFlowerInputDialog extends Dialog {
    private Context context;
    private String title_str;
    private MyDialogButton in;
    /**
     * Given straight to setInputType, so it decides the keyboard shown and which characters the
     * field accepts.
     */
    private int inputType;

    public BigRedFlowerInputDialog(Context context, String title, MyDialogButton in, int inputType) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
        this.in = in;
        this.inputType = inputType;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        // Final so that the confirm listener can read the field when it is clicked.
        final EditText etContent = (EditText) view.findViewById(R.id.et_content);
        title.setText(title_str == null ? "" : title_str);
        etContent.setHint(title_str);
        etContent.setInputType(inputType);
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (in != null) {
                    // Trimming drops outer spaces only: " 50 " becomes "50", and a blank field
                    // sends an empty string, which is left for the listener to reject.
                    in.setTitle(1, etContent.getText().toString().trim());
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Truncated to whole pixels, so a 720-pixel-wide screen gives 576.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
