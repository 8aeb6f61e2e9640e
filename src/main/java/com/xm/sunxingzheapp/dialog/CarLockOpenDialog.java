/*
 * Asks the user to confirm parking in a car-lock bay. init, run from onCreate, sets the text,
 * wires the two buttons and sizes the window to 80% of the screen width. The listener comes from
 * setL rather than the constructor and is read at click time, so it can be set before or after
 * show().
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
 * 停入车锁车位确认
 * Shows the given text; confirm closes the dialog and then calls rightOnclick, cancel only closes.
 */
public class CarLockOpenDialog extends Dialog {
    private Context context;
    /**
     * Kept as a CharSequence so that styled text such as spans reaches the TextView as given;
     * unlike the other dialogs' texts, it is not replaced when null.
     */
    private CharSequence content_str;
    private Onclick l;

    public CarLockOpenDialog(Context context, CharSequence content) {
        super(context, R.style.Dialog);
        this.context = context;
        this.content_str = content;
    }

    public void setL(Onclick l) {
        this.l = l;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_car_lock_open, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(content_str);
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is asked to close before the listener runs, so a listener that opens
                // another screen does not leave this dialog in front of it.
                dismiss();
                if (l != null) {
                    l.rightOnclick();
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public interface Onclick {
        void rightOnclick();
    }
}
