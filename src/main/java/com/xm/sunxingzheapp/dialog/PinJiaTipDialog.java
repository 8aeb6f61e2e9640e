/*
 * Collects a 1-to-5 star rating and a text comment for one order and posts them to the server. The
 * star count starts at 5. Each tap on one of the five star images sets it to that star's position,
 * and setImg then repaints all stars and the description. Submitting shows a LoadingDialog while
 * the request runs. On success both dialogs close and the MyDialogButton callback gets setTitle(1,
 * null); on error only the loading dialog closes, so the user can try again.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestSubmitOrderComment;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.tools.StringTools;

/**
 * @des 评价dialog
 */

public class PinJiaTipDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;
    /**
     * Progress dialog shown from the moment the request is sent until the request succeeds or
     * fails.
     */
    private LoadingDialog promptDialog;
    /**
     * Current rating, always between 1 and 5, because it starts at 5 and onClick assigns only
     * values from 1 to 5.
     */
    private int orderStar;
    /**
     * Star images in display order; index i stands for rating i + 1.
     */
    private ImageView[] img = new ImageView[5];
    private ImageView hide;
    private EditText content;
    private TextView tijiao;
    private TextView miaoshu;
    /**
     * The order being rated; it supplies the car number shown and the order id sent.
     */
    private ResponseOrderBean t;
    /**
     * Receives setTitle(1, null) after a successful submit.
     */
    private MyDialogButton in;

    public PinJiaTipDialog(Context context, ResponseOrderBean t, MyDialogButton in) {
        super(context, R.style.Dialog);
        this.promptDialog = new LoadingDialog(context);
        this.context = context;
        this.t = t;
        this.in = in;
        orderStar = 5;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pinjia_tip, null);
        img[0] = (ImageView) view.findViewById(R.id.img0);
        img[1] = (ImageView) view.findViewById(R.id.img1);
        img[2] = (ImageView) view.findViewById(R.id.img2);
        img[3] = (ImageView) view.findViewById(R.id.img3);
        img[4] = (ImageView) view.findViewById(R.id.img4);
        tijiao = (TextView) view.findViewById(R.id.tijiao);
        miaoshu = (TextView) view.findViewById(R.id.miaoshu);
        hide = (ImageView) view.findViewById(R.id.hide);
        content = (EditText) view.findViewById(R.id.content);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(t.car_number);
        img[0].setOnClickListener(this);
        img[1].setOnClickListener(this);
        img[2].setOnClickListener(this);
        img[3].setOnClickListener(this);
        img[4].setOnClickListener(this);
        tijiao.setOnClickListener(this);
        hide.setOnClickListener(this);
        // Runs once all star views and miaoshu are bound, so the dialog opens already showing five
        // red stars.
        setImg();
        setContentView(view);
    }

    private void setImg() {
        for (int i = 0; i < img.length; i++) {
            // Stars up to the rating turn red and the rest grey; e.g. orderStar 3 colours img[0]
            // to img[2] red and img[3], img[4] grey.
            if (orderStar >= i + 1) {
                img[i].setImageResource(R.mipmap.order_icon_star_red_26);
            } else {
                img[i].setImageResource(R.mipmap.order_icon_star_grey_26);
            }
        }
        // The description text is chosen by StringTools.getCommentText from the same rating.
        miaoshu.setText(StringTools.getCommentText(orderStar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the star, submit and hide views and dispatches on the view id.
        switch (v.getId()) {
            case R.id.img0:
                orderStar = 1;
                setImg();
                break;
            case R.id.img1:
                orderStar = 2;
                setImg();
                break;
            case R.id.img2:
                orderStar = 3;
                setImg();
                break;
            case R.id.img3:
                orderStar = 4;
                setImg();
                break;
            case R.id.img4:
                orderStar = 5;
                setImg();
                break;
            // Submitting does not close the dialog here; closing waits for the server response.
            case R.id.tijiao:
                submitOrderCommentRequest();
                break;
            case R.id.hide:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 提交订单评价请求
     */
    private void submitOrderCommentRequest() {
        RequestSubmitOrderComment requestBean = new RequestSubmitOrderComment();
        // The comment text is sent as typed, without trimming, and may be empty.
        requestBean.order_id = t.order_id;
        requestBean.order_star = orderStar;
        requestBean.content = content.getText().toString();
        // Shown before the request is sent, and closed in both the success path and the error
        // path.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(PinJiaTipDialog.this, requestBean,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        dismiss();
                        // The callback runs after both dialogs are dismissed, with code 1 and no
                        // text.
                        in.setTitle(1, null);
                    }

                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        // On failure the rating dialog stays open with its stars and text kept,
                        // ready for another submit.
                        promptDialog.dismiss();
                    }
                });


    }
}
