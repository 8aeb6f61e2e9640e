/*
 * Binds search-history or place entries into list rows and passes a tapped row's entry to the
 * registered ListViewOnclickInterFace. setValues runs once per row. It fills the CustomLayout3
 * name view and the city line, then attaches a click handler. The handler reads the listener field
 * at tap time, so a listener set with setIn after rows are bound still receives taps.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.customview.CustomLayout3;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.response.bean.ResponseSearchHistory;

import java.util.ArrayList;

public class PoiItemAdapter extends MyBaseAdapter<ResponseSearchHistory> {


    private ListViewOnclickInterFace listener;

    public ListViewOnclickInterFace getIn() {
        return listener;
    }

    @Override
    public void setIn(ListViewOnclickInterFace listener) {
        this.listener = listener;
    }

    public PoiItemAdapter(ArrayList<ResponseSearchHistory> list, Activity context, int layout) {
        super(list, context, layout);
    }

    /**
     * Entries flagged isNet show their address on the city line. Other entries show province, city
     * and ad name joined with no separator, and hide the name view's second image. The first image
     * is hidden in both cases.
     */
    @Override
    public void setValues(ViewHolder holder, final ResponseSearchHistory t, int position) {
        final CustomLayout3 name = (CustomLayout3) holder.getView(R.id.name);
        holder.getView(R.id.city).setVisibility(View.VISIBLE);
        if (t.isNet) {
            name.setText1(t.title);
            holder.setText(R.id.city, t.address);
        } else {
            name.setText1(t.title);
            holder.setText(R.id.city, t.provinceName + t.cityName + t.adName);
            name.setImg2Gone();
        }
        name.setImg1Gone();

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.doSomeThing(t);
                }
            }
        });
    }

}
