/*
 * Lists CustomItemTextBean entries as CustomLayout rows that show only the bean's text, with the
 * first image hidden. A tap on a row hands that row's bean to OnItemClick.putData.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.response.bean.CustomItemTextBean;

import java.util.ArrayList;

public class ListUserTimeAdapter extends MyBaseAdapter<CustomItemTextBean> {
    private OnItemClick mOnItemClick;

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public ListUserTimeAdapter(ArrayList<CustomItemTextBean> list, Activity context, int layout) {
        super(list, context, layout);
    }

    @Override
    public void setValues(ViewHolder holder, final CustomItemTextBean t, int position) {
        final CustomLayout name = (CustomLayout) holder.getView(R.id.name);
        name.setText1(t.getText());
        name.setImg1Gone();
        // The row listener is attached only when a callback is already set at bind time. Set it
        // before the rows are drawn, or those rows stay unclickable until they are bound again.
        if (mOnItemClick != null)
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.putData(t);
                }
            });

    }

    public interface OnItemClick {
        void putData(CustomItemTextBean bean);
    }
}
