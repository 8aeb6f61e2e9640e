/*
 * Binds refundable payment rows, showing each amount with a yuan suffix and the add time text as
 * received.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponseMoneyListRefund;

import java.util.ArrayList;

public class BankMoneyAdapter extends MyBaseAdapter<ResponseMoneyListRefund> {
    private int paymentType;

    public BankMoneyAdapter(ArrayList<ResponseMoneyListRefund> list, Activity activity, int layoutId) {
        super(list, activity, layoutId);
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public void setValues(ViewHolder holder, ResponseMoneyListRefund bean, int position) {
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        // The amount is concatenated directly, so it appears in the default string form of its
        // field type, followed by the currency character.
        tvMoney.setText(bean.amount+"元");
        tvTime.setText(bean.add_time);
    }
}
