/*
 * Two-button dialog that reports each tap, together with the flag given at construction, through
 * DialogInterFace. Neither tap dismisses the dialog, so the listener has to close it. Button
 * labels can be given before showing through the chained setDialogInterFace(String, String, ...),
 * whose strings init applies once. After creation they can be changed through setLeft_str and
 * setRight_str, which do nothing until the views exist. A flag of 2 hides the left button.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;

public class TipLeftRightDialog extends Dialog {

    private Context context;
    private String right_str;
    private String title_str;
    /**
     * Kept as a CharSequence so styled text reaches the TextView intact.
     */
    private CharSequence content_str;
    private String left_str;
    private TextView left;
    private TextView right;
    private DialogInterFace dialogInterFace;
    /**
     * Passed back unchanged in every callback; 2 also hides the left button.
     */
    private int flag;

    public TipLeftRightDialog(Context context, String title, CharSequence content , int flag) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
        this.content_str = content;
        this.flag = flag;
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_left_right, null);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);

        title.setText(title_str == null ? "" : title_str);
        content.setText(content_str == null ? "" : content_str);
        // Labels stored before init are applied here; null shows as empty.
        left.setText(left_str == null ? "" : left_str);
        right.setText(right_str == null ? "" : right_str);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialogInterFace != null) {
                    // The second argument is always an empty string here.
                    dialogInterFace.left(flag, "");
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialogInterFace != null) {
                    dialogInterFace.right(flag, "");
                }
            }
        });
        // Only the button is hidden, so the right button stays as the single action.
        if(flag == 2){
            left.setVisibility(View.GONE);
        }

        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    public void setRight_str(CharSequence right_str) {
        if (right != null) {
            right.setText(right_str);
        }
    }

    /**
     * Expects a color resource id, resolved through ContextCompat; ignored before init.
     */
    public void setRightTextColor(int rightTextColor) {
        if (right != null) {
            right.setTextColor(ContextCompat.getColor(context,rightTextColor));
        }
    }

    public void setLeft_str(CharSequence left_str) {
        if (left != null) {
            left.setText(left_str);
        }
    }

    public void setDialogInterFace(DialogInterFace dialogInterFace) {
        this.dialogInterFace = dialogInterFace;
    }

    /**
     * Returns this for chaining. init reads the label fields only once, so calling this after the
     * dialog is created does not change the labels shown.
     */
    public TipLeftRightDialog setDialogInterFace(String left, String right, DialogInterFace dialogInterFace){
        this.dialogInterFace = dialogInterFace;
        this.left_str = left;
        this.right_str = right;
        return this;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
