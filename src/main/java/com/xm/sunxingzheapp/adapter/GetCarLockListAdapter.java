/*
 * Lists parking-space locks, one row each, with the space number, an up button and a main action
 * button whose look depends on lock status. Taps leave the adapter through OnDownCarLock: the up
 * button on every row calls upCarLock, and the main button calls ownCarLock only when status is 1.
 * The listener is read at tap time, so setmOnDownCarLock can be called before or after rows are
 * bound.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarLockList;

import java.util.ArrayList;

public class GetCarLockListAdapter extends BaseAdapter<ResponseGetCarLockList.ResponseGetCarLockBean> {
    public GetCarLockListAdapter(ArrayList<ResponseGetCarLockList.ResponseGetCarLockBean> mData, int layoutId) {
        super(mData, layoutId);
    }

    /**
     * May be null; each handler checks it when tapped.
     */
    OnDownCarLock mOnDownCarLock;

    public void setmOnDownCarLock(OnDownCarLock mOnDownCarLock) {
        this.mOnDownCarLock = mOnDownCarLock;
    }

    @Override
    public void setValues(BaseAdapter.ViewHolder holder, final ResponseGetCarLockList.ResponseGetCarLockBean responseGetCarLockBean, final int position) {
        holder.setText(R.id.tv_space_num,responseGetCarLockBean.getSpace_num()+"号");
        final TextView tvOpeart =(TextView) holder.getView(R.id.tv_opeart);
        // Clears a listener left from an earlier binding of this recycled view, so rows whose
        // status is not 1 get no lock-down handler.
        tvOpeart.setOnClickListener(null);
        TextView tvUpOpeart =(TextView) holder.getView(R.id.tv_opeart_up);
        tvUpOpeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDownCarLock != null) {
                    mOnDownCarLock.upCarLock(responseGetCarLockBean);
                }
            }
        });
        // Status 1 is the actionable 落锁 (lower lock). 2 占用 (occupied), 3 故障 (fault) and any other
        // value only change text, color and background.
        switch (responseGetCarLockBean.getStatus()) {
            case 1:
                tvOpeart.setText("落锁");
                tvOpeart.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                tvOpeart.setBackgroundResource(R.drawable.line_red_bg_while);
                tvOpeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDownCarLock != null) {
                            mOnDownCarLock.ownCarLock(responseGetCarLockBean);
                        }
                    }
                });
                break;
            case 2:
                tvOpeart.setText("占用");
                tvOpeart.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                tvOpeart.setBackgroundResource(R.drawable.item_car_lock_btn_gray);
                break;
            case 3:
                tvOpeart.setText("故障");
                tvOpeart.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                // Resource 0 removes any background left by a status 1 or 2 binding of this
                // recycled view.
                tvOpeart.setBackgroundResource(0);
                break;
            default:
                tvOpeart.setText("其它");
                tvOpeart.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                tvOpeart.setBackgroundResource(0);
                break;

        }
    }
    /**
     * ownCarLock receives the status-1 main-button tap; upCarLock receives the up-button tap from
     * any row.
     */
    public interface  OnDownCarLock{
        void ownCarLock(ResponseGetCarLockList.ResponseGetCarLockBean responseBean);
        void  upCarLock(ResponseGetCarLockList.ResponseGetCarLockBean responseBean);
    }
}
