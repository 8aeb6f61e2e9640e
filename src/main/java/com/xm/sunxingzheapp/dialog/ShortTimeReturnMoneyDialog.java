/*
 * Shows a choice between two refund amounts and reports the user's pick through SureRight when the
 * right button is tapped. The constructor only stores the two amounts and the tip. onCreate calls
 * init, which inflates the layout, binds the views, wires the listeners and sizes the window. The
 * field flag is shared by the two row listeners and the confirm listener: a row tap sets it, and
 * the confirm tap reads it to choose putData or refund.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.StringTools;

public class ShortTimeReturnMoneyDialog extends Dialog {

    private Context context;
    private double money;
    /**
     * Compared with money in init to decide whether the discount badge is shown, and displayed as
     * the second option's amount.
     */
    private double moneyDou;
    private String tip;
    TextView tvTopMoney;
    TextView tvLeft;
    TextView tvRight;
    TextView tvRedFlower;
    ImageView ivDiscount;
    TextView tvTip;
    LinearLayout llRedFlower;
    LinearLayout llMoney;
    ImageView ivMoney;
    ImageView ivRedFlower;
    /**
     * Optional; while it is null the right button only dismisses the dialog.
     */
    SureRight sureRight;
    /**
     * 0 selects the money row (putData), 1 selects the other row (refund).
     */
    int flag;

    public void setSureRight(SureRight sureRight) {
        this.sureRight = sureRight;
    }

    public ShortTimeReturnMoneyDialog(Context context, double money, double moneyDou, String tip) {
        super(context, R.style.Dialog);
        this.context = context;
        this.money = money;
        this.moneyDou = moneyDou;
        this.tip = tip;

    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_short_time_return_money, null);
        ivDiscount = view.findViewById(R.id.iv_discount);
        tvTopMoney = view.findViewById(R.id.tv_top_money);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        tvRedFlower = view.findViewById(R.id.tv_red_flower);
        tvTip = view.findViewById(R.id.tv_tip);
        llRedFlower = view.findViewById(R.id.ll_red_flower);
        ivMoney = view.findViewById(R.id.iv_money);
        ivRedFlower = view.findViewById(R.id.iv_red_flower);
        llMoney = view.findViewById(R.id.ll_money);
        // Each init starts with the first option chosen, so confirming without touching a row
        // calls putData.
        flag = 0;
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog closes before the callback runs, so the callback sees it already
                // dismissed.
                dismiss();
                if (sureRight != null) {
                    if(flag == 0){
                        sureRight.putData();
                    }else {
                        sureRight.refund();
                    }
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        llMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The two icons are swapped together so only one row looks selected, and flag is
                // kept in step with the icons.
                ivMoney.setImageResource(R.mipmap.com_icon_radio_selected);
                ivRedFlower.setImageResource(R.mipmap.com_icon_radio_default);
                flag = 0;
            }
        });
        llRedFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ivMoney.setImageResource(R.mipmap.com_icon_radio_default);
                ivRedFlower.setImageResource(R.mipmap.com_icon_radio_selected);
                flag = 1;
            }
        });
        // The badge shows only when moneyDou is strictly larger: money 10 and moneyDou 12 show it,
        // while two equal amounts hide it.
        if(moneyDou > money){
            ivDiscount.setVisibility(View.VISIBLE);
        }else {
            ivDiscount.setVisibility(View.GONE);
        }
        // Both amounts go through StringTools.getPriceFormat before the currency suffix is
        // appended.
        tvTopMoney.setText(StringTools.getPriceFormat(money) + "元");
        tvRedFlower.setText(StringTools.getPriceFormat(moneyDou) + "元");
        tvTip.setText(tip);
        setContentView(view);
        // Window attributes are changed after setContentView; on a 1080 px wide screen the width
        // becomes 864 px.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     * Confirm callback; exactly one of the two methods runs per confirm, chosen by flag.
     */
    public interface SureRight{
        void putData();

        void refund();
    }

}
