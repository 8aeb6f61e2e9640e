/*
 * Lists refund records in a dialog. onCreate runs init, which copies the given list into a new
 * ArrayList, builds a BankMoneyAdapter over the copy with the item layout, gives the adapter the
 * payment type, makes the button dismiss the dialog and sizes the window to 80% of the screen
 * width.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.BankMoneyAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseMoneyListRefund;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款明细: the refunds of one payment channel, one row with amount and time each, closed by its
 * only button. A null list shows no rows.
 */
public class SumbitBankMoneyDialog extends Dialog {
    private Activity activity;
    /**
     * Given to the adapter through setPaymentType before the adapter is attached to the list.
     */
    private int paymentType;
    private List<ResponseMoneyListRefund> list;

    /**
     * Takes an Activity, not a plain Context. It serves as the dialog's context and also supplies
     * the inflater and the display metrics.
     */
    public SumbitBankMoneyDialog(int paymentType, Activity activity, List<ResponseMoneyListRefund> list) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.paymentType = paymentType;
        this.list = list;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sumbit_bank_money, null);
        ListView lvMoney = (ListView) view.findViewById(R.id.lv_money);
        // Because the adapter gets this copy and not the caller's list, later changes to that list
        // do not reach the rows shown. A null list becomes an empty copy.
        ArrayList<ResponseMoneyListRefund> data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        BankMoneyAdapter adapter = new BankMoneyAdapter(data, activity, R.layout.item_bank_money);
        adapter.setPaymentType(paymentType);
        lvMoney.setAdapter(adapter);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
