/*
 * Runs a two-stage red-packet dialog. onCreate shows a closed packet whose open button starts an
 * endless Y-axis spin and calls the listener's open. setmResponseOpenRedPacket then swaps in a
 * result layout with one or two formatted amounts. stopAnimation clears the spin on the open
 * button. setCancelable(false) means only the dismiss buttons close the dialog, and each of them
 * first calls the listener's dissMiss.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.response.bean.ResponseOpenRedPacket;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

public class RedWalletDialog extends Dialog {
    /**
     * Bound in init; the spin is both started on and cleared from this view.
     */
    ImageView ivOpen;
    ImageView ivBg;
    Context context;
    OpenRedWalletListrner mOpenRedWalletListrner;
    ResponseOpenRedPacket mResponseOpenRedPacket;

    /**
     * Replaces the whole content view with the result layout. It has to run after onCreate,
     * because init would otherwise set the closed-packet layout over this result. The response is
     * dereferenced without a check.
     */
    public void setmResponseOpenRedPacket(ResponseOpenRedPacket responseOpenRedPacket) {
        this.mResponseOpenRedPacket = responseOpenRedPacket;

        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_red_wallet_show_money, null);
        setContentView(view);

        TextView tvMoneyTip = (TextView) view.findViewById(R.id.tv_money_tip);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvMoney1 = (TextView) view.findViewById(R.id.tv_money_1);
        TextView tvMoney2 = (TextView) view.findViewById(R.id.tv_money_2);
        // A local view from the result layout, separate from the ivBg field bound in init.
        ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        LinearLayout llCenter1 = (LinearLayout) view.findViewById(R.id.ll_center_1);
        LinearLayout llCenter2 = (LinearLayout) view.findViewById(R.id.ll_center_2);

        // When num is 2, both amounts are shown and the tip uses their sum before formatting.
        // Example: money 5 and network_red_money 3 put the formatted 8 in the tip.
        if (mResponseOpenRedPacket.num == 2) {
            ivBg.setImageResource(R.mipmap.redcar_img_bg_open2);
            llCenter1.setVisibility(View.GONE);
            llCenter2.setVisibility(View.VISIBLE);

            tvMoney1.setText(StringTools.getStyle(StringTools.getPriceFormat(mResponseOpenRedPacket.money) + "元",
                    Tools.dp2px(10)));

            tvMoney2.setText(StringTools.getStyle(StringTools.getPriceFormat(mResponseOpenRedPacket.network_red_money) + "元",
                    Tools.dp2px(10)));

            tvMoneyTip.setText("获得" +
                    StringTools.getPriceFormat(mResponseOpenRedPacket.network_red_money + mResponseOpenRedPacket.money) +
                    "元孙行者红包，");
        } else {
            ivBg.setImageResource(R.mipmap.redcar_img_bg_open);
            llCenter1.setVisibility(View.VISIBLE);
            llCenter2.setVisibility(View.GONE);
            // For any other num, only one amount is shown: money if it is above zero, otherwise
            // network_red_money, even when that is also zero.
            if (mResponseOpenRedPacket.money > 0) {
                tvTip.setText("租车红包");
                tvMoney.setText(StringTools.getStyle(StringTools.getPriceFormat(mResponseOpenRedPacket.money) + "元",
                        Tools.dp2px(10)));
                tvMoneyTip.setText("获得" + StringTools.getPriceFormat(mResponseOpenRedPacket.money) + "元孙行者红包，");
            } else {
                tvTip.setText("还车红包");
                tvMoney.setText(StringTools.getStyle(StringTools.getPriceFormat(mResponseOpenRedPacket.network_red_money) + "元",
                        Tools.dp2px(10)));
                tvMoneyTip.setText("获得" + StringTools.getPriceFormat(mResponseOpenRedPacket.network_red_money) + "元孙行者红包，");
            }
        }

        // The result layout has its own dismiss button, so it is wired here; the listener set in
        // init belonged to the replaced view.
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOpenRedWalletListrner!=null){
                    mOpenRedWalletListrner.dissMiss();
                }
                RedWalletDialog.this.dismiss();
            }
        });
    }

    public void setmOpenRedWalletListrner(OpenRedWalletListrner mOpenRedWalletListrner) {
        this.mOpenRedWalletListrner = mOpenRedWalletListrner;
    }

    public RedWalletDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Set after init so the back key and outside touches never close the dialog; only the
        // dismiss buttons do.
        setCancelable(false);
    }

    /**
     * Needed to end the spin, which repeats Integer.MAX_VALUE times at 800 ms per turn.
     */
    public void stopAnimation() {
        ivOpen.clearAnimation();
    }

    public void init() {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_red_wallet, null);
        ivOpen = (ImageView) view.findViewById(R.id.iv_open);
        ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        setContentView(view);
        // Each tap starts a fresh animation and calls open again; a null listener only skips the
        // callback.
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyYAnimation myYAnimation = new MyYAnimation();
                myYAnimation.setRepeatCount(Integer.MAX_VALUE);
                ivOpen.startAnimation(myYAnimation);
                if(mOpenRedWalletListrner!=null){
                    mOpenRedWalletListrner.open();
                }

            }
        });
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOpenRedWalletListrner!=null){
                    mOpenRedWalletListrner.dissMiss();
                }
                RedWalletDialog.this.dismiss();
            }
        });
    }

    /**
     * Turns a view through one full turn about its vertical axis every 800 ms at constant speed.
     */
    public static class MyYAnimation extends Animation {
        Camera camera = new Camera();
        int centerX;
        int centerY;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The pivot is the view's center: a 200 x 100 px view turns about (100, 50).
            centerX = width / 2;
            centerY = height / 2;
            // Duration and interpolator are set in initialize, which runs when the animation
            // starts on a view, so values a caller set before that are overwritten.
            setDuration(800);
            setInterpolator(new LinearInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // The shared Camera is saved and restored around each frame so rotations don't build
            // up from one frame to the next.
            camera.save();
            // interpolatedTime goes from 0 to 1, so the angle goes from 0 to 360 degrees. At 0.25
            // the view is turned 90 degrees and seen edge-on.
            camera.rotateY(360 * interpolatedTime);
            camera.getMatrix(matrix);
            // preTranslate moves the center to the origin before the camera's rotation and
            // postTranslate moves it back, so the turn is about the center rather than the
            // top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            camera.restore();
        }
    }

    public interface OpenRedWalletListrner{
        void open();

        void dissMiss();
    }
}
