/*
 * Binds each price tier of a pile's detail to a row showing its time range and its electricity and
 * service charges per kWh.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponsePileDetail;

import java.util.ArrayList;

public class TimePriceAdapter extends MyBaseAdapter<ResponsePileDetail.Price> {


    public TimePriceAdapter(ArrayList<ResponsePileDetail.Price> datas, Activity activity, int layoutId) {
        super(datas, activity, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, ResponsePileDetail.Price t, int position) {
        // Fields are joined as they are, so a start of 8 and an end of 12 give '8-12'.
        holder.setText(R.id.time, t.duration_start + "-" + t.duration_end)
                .setText(R.id.charge_electric,"电费："+t.charge_electric+"元/度")
                .setText(R.id.charge_service,"服务费："+t.charge_service+"元/度")
        ;
    }
}
