/*
 * Fills the network search results list: each row shows a network's name in a CustomLayout with
 * both of its images hidden and the address in the city line. Tapping a row passes the NetworkBean
 * to the listener set through setIn.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.response.bean.NetworkBean;

import java.util.ArrayList;

/**
 * 描述:列表快捷搜索的搜索
 */

public class NetSearchAdapter extends MyBaseAdapter<NetworkBean> {
    /**
     * Set through setIn; while null, row taps do nothing.
     */
    private ListViewOnclickInterFace in;

    public ListViewOnclickInterFace getIn() {
        return in;
    }

    @Override
    public void setIn(ListViewOnclickInterFace in) {
        this.in = in;
    }

    public NetSearchAdapter(ArrayList<NetworkBean> data, Activity context, int layoutId) {
        super(data, context, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final NetworkBean t, int position) {
        CustomLayout name = (CustomLayout) holder.getView(R.id.name);
        // The city line is forced visible on every bind, so a reused row that had hidden it shows
        // the address again.
        holder.getView(R.id.city).setVisibility(View.VISIBLE);
        holder.setText(R.id.city,  t.address);//网点地址
        name.setText1( t.network_name);//网点名称
        name.setImg1Gone();
        name.setImg2Gone();

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (in != null) {
                    in.doSomeThing(t);
                }
            }
        });
    }

}
