/*
 * Lists service points for booking a violation visit: phone, point name and address per row, with
 * a row tap passing the item to the OnClickAble given through setInterFace.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.BookViolationAddressBean;

import java.util.ArrayList;

public class PhoneListAdapter extends BaseAdapter<BookViolationAddressBean.ListBean> {


    /**
     * While null, row taps are ignored.
     */
    private OnClickAble interFace;

    public PhoneListAdapter(ArrayList<BookViolationAddressBean.ListBean> data, int layoutId) {
        super(data, layoutId);
    }

    public void setInterFace(OnClickAble interFace) {
        this.interFace = interFace;
    }

    @Override
    public void setValues(ViewHolder holder, final BookViolationAddressBean.ListBean t, int position) {
        holder.setText(R.id.tv_phone, t.getService_phone());
        holder.setText(R.id.tv_net_name, t.getAddress_name());
        holder.setText(R.id.tv_address, t.getAddress_detail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interFace != null) {
                    // The Object this returns is not used here.
                    interFace.doSomeThing(t);
                }
            }
        });

    }

    /**
     * Single-method row tap callback taking the item as a plain Object.
     */
    public interface OnClickAble {
        Object doSomeThing(Object o);
    }

}
