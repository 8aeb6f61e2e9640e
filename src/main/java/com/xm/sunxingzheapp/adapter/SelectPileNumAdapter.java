/*
 * Lists pile-number entries by name and passes the tapped entry to the OnClickItem set through
 * setmOnClickItem. The listener is read when a row is tapped, so one set after binding still
 * applies. Taps made while no listener is set are ignored.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;

import java.util.ArrayList;

public class SelectPileNumAdapter extends BaseAdapter<ReqponsePileNumDetail> {

    OnClickItem mOnClickItem;

    public OnClickItem getmOnClickItem() {
        return mOnClickItem;
    }

    public void setmOnClickItem(OnClickItem mOnClickItem) {
        this.mOnClickItem = mOnClickItem;
    }

    public SelectPileNumAdapter(ArrayList<ReqponsePileNumDetail> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ReqponsePileNumDetail reqponsePileNumDetail, int position) {
        holder.setText(R.id.tv_title, reqponsePileNumDetail.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem != null) mOnClickItem.putData(reqponsePileNumDetail);
            }
        });
    }


    /**
     * Callback the host implements to receive the chosen entry.
     */
    public interface OnClickItem {
        void putData(ReqponsePileNumDetail d);
    }
}
