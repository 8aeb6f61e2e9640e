/*
 * Shows a push-notification popup. On creation it parses the JSON text in the bean's data field
 * into Data, fills the title and content, and wires two buttons. Each button dismisses the dialog
 * and then, if a listener is set, calls go with the parsed Data or cacle. The listener is read at
 * click time, so it may be set any time before a tap.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.response.bean.JpushNotifactionResponse;

public class JpushTipDialog extends Dialog {

    private JpushNotifactionResponse bean;
    private JpushDialogOnclick mJpushDialogOnclick;

    public void setmJpushDialogOnclick(JpushDialogOnclick mJpushDialogOnclick) {
        this.mJpushDialogOnclick = mJpushDialogOnclick;
    }

    public JpushTipDialog(Activity context, JpushNotifactionResponse bean) {
        super(context, R.style.Dialog);
        this.bean = bean;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_jpush_tip, null);
        setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Parsing happens at first show, not in the constructor; data is final so the go handler
        // passes this same parsed object on.
        final Data data = JSON.parseObject(bean.data, Data.class);
        tv_title.setText(data.msg_push_title);
        tv_content.setText(data.msg_push_content);
        view.findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes before the callback, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (mJpushDialogOnclick != null) {
                    mJpushDialogOnclick.go(data);
                }
            }
        });
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mJpushDialogOnclick != null) {
                    mJpushDialogOnclick.cacle();
                }
            }
        });
        // Each listed sort value 0 to 3 sets the same background; any other value leaves the
        // layout's own background.
        switch (data.msg_push_sort) {
            case 0:
                view.findViewById(R.id.rel_bg).setBackgroundResource(R.mipmap.pop_img_bg);
                break;
            case 1:
                view.findViewById(R.id.rel_bg).setBackgroundResource(R.mipmap.pop_img_bg);
                break;
            case 2:
                view.findViewById(R.id.rel_bg).setBackgroundResource(R.mipmap.pop_img_bg);
                break;
            case 3:
                view.findViewById(R.id.rel_bg).setBackgroundResource(R.mipmap.pop_img_bg);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public interface JpushDialogOnclick {
        void go(Data data);

        void cacle();
    }

    /**
     * Target of the fastjson parse: JSON keys map to these public field names. msg_push_link and
     * msg_push_cover are not read here but reach the listener through go.
     */
    public static class Data {
        public String msg_push_link;
        public String msg_push_cover;
        public String msg_push_content;
        public String msg_push_title;
        public int msg_push_sort;
    }
}
