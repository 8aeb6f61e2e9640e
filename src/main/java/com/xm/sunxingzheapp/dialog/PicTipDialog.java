/*
 * Shows a two-button tip dialog with an image on top, a title and a body, sized to 80% of the
 * screen width. Each button calls the matching Onclick method and then dismisses the dialog. The
 * view fields are bound only when onCreate runs init, so setRightText, setLeftText and
 * setIvTopType work only after the dialog has been shown.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

public class PicTipDialog extends Dialog {
    private TextView tv_content;
    private Context context;
    private String title;
    private String content;
    private int imgResource;
    private TextView tv_title;
    private TextView left;
    private TextView right;
    private ImageView ivTop;
    /**
     * Receives the left and right taps; setL can replace it before a tap happens.
     */
    private Onclick l;

    public void setL(Onclick l) {
        this.l = l;
    }

    public PicTipDialog(Context context, int imgResource, String title, String content, Onclick l) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.imgResource = imgResource;
        this.l = l;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_pic, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        right = (TextView) view.findViewById(R.id.right);
        left = (TextView) view.findViewById(R.id.left);
        ivTop = (ImageView) view.findViewById(R.id.iv_top);

        right.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The callback runs first, and only then is the stored context released and the
                // dialog closed.
                l.rightOnClick();
                context = null;
                dismiss();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                l.leftOnClick();
                context = null;
                dismiss();
            }
        });
        tv_title.setText(title);
        tv_content.setText(content);
        // imgResource is a drawable resource id supplied by the caller.
        ivTop.setImageResource(imgResource);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width comes from the context's display metrics; e.g. a 720 px wide display gives 576 px.
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setRightText(String rightText) {
        right.setText(rightText);
    }

    public void setLeftText(String leftText) {
        left.setText(leftText);
    }

    /**
     * Exposes the body view so callers can restyle it; it is null until the dialog has been
     * created.
     */
    public TextView getTextViewContent() {
        return tv_content;
    }

    public void setIvTopType(ImageView.ScaleType res) {
        ivTop.setScaleType(res);
    }

    /**
     * Button callbacks; each is called once per tap, just before the dialog dismisses.
     */
    public interface Onclick {
        void leftOnClick();//左按钮

        void rightOnClick();//右按钮
    }
}
