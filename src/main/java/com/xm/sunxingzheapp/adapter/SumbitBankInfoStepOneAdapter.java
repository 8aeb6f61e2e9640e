/*
 * Lists ReturnDepositReason entries as radio buttons, each checked according to its entry's
 * isCheck flag. A row tap passes the entry and its position to OnClickAble. The adapter changes no
 * flags itself, so a new selection shows only after the entries are updated and the list is
 * rebound.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ReturnDepositReason;

import java.util.ArrayList;
import java.util.HashMap;

public class SumbitBankInfoStepOneAdapter extends BaseAdapter<ReturnDepositReason> {
    private OnClickAble interFace;
    private HashMap<Integer, Boolean> hashMap;
    public SumbitBankInfoStepOneAdapter(ArrayList<ReturnDepositReason> list, int layoutId) {
        super(list, layoutId);
        hashMap = new HashMap<>();
    }

    public void setInterFace(OnClickAble interFace) {
        this.interFace = interFace;
    }

    @Override
    public void setValues(ViewHolder holder, final ReturnDepositReason t, final int position) {
        // The reason text comes from list at position, which is the same entry as t.
        if (list != null && list.size() > 0) {
            holder.setText(R.id.rbt_reason, list.get(position).getReason());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (interFace != null) {
                    interFace.doSomeThing(t, position);
                }
            }
        });
        // Checked is set in both branches, so a reused row does not keep another entry's state.
        RadioButton radioButton = (RadioButton) holder.getView(R.id.rbt_reason);
        if (t.isCheck()) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    public interface OnClickAble {
        /**
         * Returns an Object, which setValues ignores.
         */
        Object doSomeThing(Object obj, int position);
    }
}
