/*
 * Shows a dismissable dialog with two caller-supplied texts, a main text and a tip line. It
 * inflates dialog_pile_tip when the dialog is first created.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

/**
 * 收费说明
 */
public class PileTipDialog extends Dialog {
    private String text;
    private String tip;

    public PileTipDialog(Activity context, String text, String tip) {
        super(context, R.style.Dialog);
        this.text = text;
        this.tip = tip;
    }

    @SuppressLint("InflateParams")
    public void init() {
        // Inflates with getContext() because no context field is kept, and sets the content view
        // before the child lookups.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pile_tip, null);
        setContentView(view);
        // The dissmiss view is the only control in the dialog, and it closes the dialog.
        view.findViewById(R.id.dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView t = (TextView) view.findViewById(R.id.text);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        t.setText(text);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
