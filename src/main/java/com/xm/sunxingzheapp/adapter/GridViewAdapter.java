/*
 * Shows recharge options in a grid, where each item is a String[] whose [0] is an amount and [1] a
 * bonus; the last item is a free-amount "其它" cell. select holds the highlighted position (0 by
 * default), and tapping a cell moves it and redraws the grid. Tapping the last cell also opens a
 * BigRedFlowerInputDialog in content, and a valid amount is written back into that item's t[0], so
 * later reads of the list see the typed value. setContent must be called before the last cell can
 * be tapped, because the dialog is built on content.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.dialog.BigRedFlowerInputDialog;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class GridViewAdapter extends MyBaseAdapter<String[]> {
    /**
     * Index into list of the highlighted cell; getSelect lets the caller read which option was
     * chosen.
     */
    private int select = 0;
    /**
     * Kept apart from the base class's activity and used only as the dialog's host.
     */
    private Activity content;//activity对象

    public GridViewAdapter(ArrayList<String[]> list, Activity activity, int layout) {
        super(list, activity, layout);
    }

    public int getSelect() {
        return select;
    }

    public Activity getContent() {
        return content;
    }

    public void setContent(Activity content) {
        this.content = content;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public void setValues(final ViewHolder holder, final String[] t, final int position) {
        final TextView textView = (TextView) holder.getView(R.id.money);
        if (select == position) {
            textView.setBackgroundResource(R.drawable.pay_select_bg);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.white_text_color));
        } else {
            textView.setBackgroundResource(R.drawable.pay_no_select_bg);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.black_text_color));
        }
        // Every cell but the last. For example, {"100","20"} shows "充100送20", while {"50","0"} or
        // a bonus that fails to parse shows "50元".
        if (position < list.size() - 1) {
            double donaMoney = 0;
            // A null or non-numeric t[1] throws here and is caught, which leaves donaMoney at 0
            // and so gives the plain "元" label.
            try {
                donaMoney = Double.parseDouble(t[1]);
            } catch (Exception e) {
                MyException.printStackTrace(e);
            }
            if (t[1] != null && donaMoney > 0) {
                holder.setText(R.id.money, "充" + t[0] + "送" + t[1]);
            } else {
                holder.setText(R.id.money, t[0] + "元");
            }

        } else {
            // The last cell shows "其它" until an amount has been accepted, and after that shows the
            // stored amount.
            if (t[0] == null || "".equals(t[0])) {
                holder.setText(R.id.money, "其它");
            } else {
                holder.setText(R.id.money, t[0] + "元");
            }

        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws only when the selection actually changes, but the dialog still opens
                // when the already-selected last cell is tapped again.
                if (select != position) {
                    select = position;
                    notifyDataSetChanged();
                }
                if (position == list.size() - 1) {//其它需要 弹出框
                    final BigRedFlowerInputDialog sexAndNameDialog = new BigRedFlowerInputDialog(
                            content, "请输入您要充值金额", new MyDialogButton() {

                        @Override
                        public void setTitle(int flag, String input) {
                            try {
                                double money = Double.parseDouble(input);
                                // The upper check runs after the minimum check and overrides it.
                                // For example, "200000" passes the minimum and is stored, then
                                // exceeds 100000, so t[0] is reset to null and the cell shows
                                // "其它". Non-numeric input such as "abc" throws and goes to the
                                // catch block, which has the same reset.
                                if (money >= CodeConstant.MIN_WALLET_PAY) {
                                    holder.setText(R.id.money, input + "元");
                                    // Writes into the array held in list, so the value survives
                                    // redraws through the last-cell branch above.
                                    t[0] = input;
                                } else {
                                    holder.setText(R.id.money, "其它");
                                    t[0] = null;
                                    Tools.showMessage("充值金额最少为" + CodeConstant.MIN_WALLET_PAY + "元");
                                }
                                if (money > 100000) {
                                    t[0] = null;
                                    holder.setText(R.id.money, "其它");
                                    Tools.showMessage("充值金额太大");
                                }
                            } catch (Exception e) {
                                t[0] = null;
                                holder.setText(R.id.money, "其它");
                                Tools.showMessage("请输入充值金额");
                            }
                        }

                    }, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    sexAndNameDialog.show();
                }

            }
        });
    }
}
