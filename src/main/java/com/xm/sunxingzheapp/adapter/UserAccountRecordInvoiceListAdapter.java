/*
 * Shows each invoice request in a list with its amount, submit time and a status label, and makes
 * the whole row clickable.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponseUserAccountRecordInvoiceList;

import java.util.ArrayList;

public class UserAccountRecordInvoiceListAdapter extends MyBaseAdapter<ResponseUserAccountRecordInvoiceList.ListBean> {

    public UserAccountRecordInvoiceListAdapter(ArrayList<ResponseUserAccountRecordInvoiceList.ListBean> datas, Activity activity, int layoutId) {
        super(datas, activity, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseUserAccountRecordInvoiceList.ListBean listBean, int position) {
        // The amount line puts four spaces between label and value, e.g. an invoice_money of 100
        // reads '发票面额    100元'.
        holder.setText(R.id.tv_money, "发票面额 " + "   " + listBean.getInvoice_money() + "元")
                .setText(R.id.tv_time, listBean.getSubmit_time());
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        // Status arrives as a string: '0' means issuing and is orange, '1' means finished and is
        // gray; any other non-null value leaves the label as the layout or an earlier bind left
        // it, and null throws NullPointerException.
        switch (listBean.getStatus()) {
            case "0":
                tvStatus.setText("开票中");
                tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.orange_text_color));
                break;
            case "1":
                tvStatus.setText("完成");
                tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.gray_text_color));
                break;
            default:
                break;
        }

        // The listener is set on the convert view so the whole row reacts, and it captures
        // listBean, which is why that parameter is final.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (in != null)
                    in.doSomeThing(listBean);
            }
        });
    }
}
