/*
 * Shows records not yet invoiced, each with payment way, time, amount and a tick icon. Tapping a
 * row flips the record's own isSelect flag, redraws the icon and reports the record and its
 * position through CheckBoxSeclect.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseNotInvoiceAccountRecordList;

import java.util.ArrayList;

public class NotInvoiceAccountAdapter extends BaseAdapter<ResponseNotInvoiceAccountRecordList.ListBean> {
    /**
     * Told about every selection change; may stay null, leaving the toggle to work silently.
     */
    private CheckBoxSeclect mCheckBoxSeclect;

    public NotInvoiceAccountAdapter(ArrayList<ResponseNotInvoiceAccountRecordList.ListBean> data, int layoutId) {
        super(data, layoutId);
    }

    public void setmCheckBoxSeclect(CheckBoxSeclect mCheckBoxSeclect) {
        this.mCheckBoxSeclect = mCheckBoxSeclect;
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseNotInvoiceAccountRecordList.ListBean listBean, final int position) {
        holder.setText(R.id.tv_payment_way, listBean.getPayment_way())
                .setText(R.id.tv_add_time, listBean.getAdd_time())
                .setText(R.id.tv_amount, listBean.getAmount());

        final ImageView ivItem = (ImageView) holder.getView(R.id.iv_item);
        // The icon is drawn from isSelect on the bean, so a selection survives scrolling and
        // rebinding.
        if (listBean.isSelect) {
            ivItem.setImageResource(R.mipmap.com_icon_pay_selected);
        } else {
            ivItem.setImageResource(R.mipmap.com_icon_pay_default);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the data item, not the view; the icon is updated here
                // directly, without refreshing the list.
                listBean.isSelect = !listBean.isSelect;
                if (listBean.isSelect) {
                    ivItem.setImageResource(R.mipmap.com_icon_pay_selected);
                } else {
                    ivItem.setImageResource(R.mipmap.com_icon_pay_default);
                }
                if (mCheckBoxSeclect != null) {
                    // Called after the flip, so the receiver sees the new isSelect value.
                    mCheckBoxSeclect.putData(listBean, position);
                }
            }
        });

    }

    public interface CheckBoxSeclect {
        void  putData(ResponseNotInvoiceAccountRecordList.ListBean listBean, int position);
    }


}
