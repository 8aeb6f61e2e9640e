/*
 * Binds each feedback entry to a row with its message and remark, and hands a tapped entry to the
 * ItemOnClick set through setmItemOnClick.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseUserFeedbackList;

import java.util.ArrayList;

public class UserFeedbackListAdapter extends BaseAdapter<ResponseUserFeedbackList.ListBean> {
    public UserFeedbackListAdapter(ArrayList<ResponseUserFeedbackList.ListBean> datas, int layoutId) {
        super(datas, layoutId);
    }

    /**
     * Null until set; read at click time, so taps before it is set do nothing.
     */
    private ItemOnClick mItemOnClick;

    public void setmItemOnClick(ItemOnClick mItemOnClick) {
        this.mItemOnClick = mItemOnClick;
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseUserFeedbackList.ListBean t, int position) {
        holder.setText(R.id.title,t.getMsg_content())
                .setText(R.id.content,t.getRemark());
        ((ImageView)holder.getView(R.id.img)).setImageResource(R.mipmap.com_icon_next_bq_20);
        // Only the rel view reacts to taps, not the whole item; t is final so the listener can
        // capture it.
        holder.getView(R.id.rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mItemOnClick != null){
                    mItemOnClick.putData(t);
                }
            }
        });
    }

    /**
     * Single callback receiving the bean of the tapped row.
     */
    public interface ItemOnClick{

        void putData(ResponseUserFeedbackList.ListBean t);
    }
}
