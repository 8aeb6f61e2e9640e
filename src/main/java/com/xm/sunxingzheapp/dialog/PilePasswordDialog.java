/*
 * Shows a PIN grid for a charging pile in a dialog. onCreate runs init, which inflates the layout,
 * keeps the GridPasswordView, passes each completed entry to the DissMissable callback and makes
 * the left button dismiss the dialog. show adds a delayed focus request so that the keyboard opens
 * on the grid. clearPassword lets the caller reset the grid between attempts. The grid field stays
 * null until the first show, and both clearPassword and the delayed task check for that.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.gridpasswordview.GridPasswordView;
import com.xm.sunxingzheapp.gridpasswordview.OnPasswordChangedListener;

/**
 * 充电桩PIN码输入框
 * Each time the 6 digits are in, getPsw receives them; the dialog stays open, so the caller
 * closes it or clears it for another try. Cancel only closes.
 */
public class PilePasswordDialog extends Dialog {
    private Context context;
    private GridPasswordView gridPasswordView;
    /**
     * Optional. When it is null, finished entries are ignored. The listener reads it at each
     * finish, so it can be set before or after show.
     */
    private DissMissable mDissMissable;

    public PilePasswordDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public void setmDissMissable(DissMissable dissMissable) {
        mDissMissable = dissMissable;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pile_password, null);
        gridPasswordView = (GridPasswordView) view.findViewById(R.id.pswView);
        gridPasswordView.setOnPasswordChangedListener(new OnPasswordChangedListener() {
            // Partial input is not reported. Only a full entry reaches the callback.
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // This fires again each time the grid is filled, so a cleared and retyped PIN
                // calls getPsw once more.
                if (mDissMissable != null) {
                    mDissMissable.getPsw(psw);
                }
            }
        });
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Empties the grid. Before the first show there is nothing to clear.
     */
    public void clearPassword() {
        if (gridPasswordView != null) {
            gridPasswordView.clearPassword();
        }
    }

    @Override
    public void show() {
        // The dialog must be created first so that init has run and the grid exists when the
        // delayed task runs.
        super.show();
        // The focus request waits until the dialog window is on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gridPasswordView != null) {
                    gridPasswordView.forceInputViewGetFocus();
                }
            }
        }, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Receives a completed PIN, which is as many characters as the grid has cells.
     */
    public interface DissMissable {
        void getPsw(String pwd);
    }
}
