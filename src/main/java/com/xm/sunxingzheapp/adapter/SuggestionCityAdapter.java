/*
 * Lists SuggestionCity entries by name only, hiding the separate city view and both images of the
 * CustomLayout. A tap passes the tapped SuggestionCity to the ListViewOnclickInterFace held in
 * this class.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.view.View;

import com.amap.api.services.core.SuggestionCity;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;

import java.util.ArrayList;

public class SuggestionCityAdapter extends MyBaseAdapter<SuggestionCity> {
    private ListViewOnclickInterFace in;

    public SuggestionCityAdapter(ArrayList<SuggestionCity> list, Activity activity, int layoutId) {
        super(list, activity, layoutId);
    }

    public ListViewOnclickInterFace getIn() {
        return in;
    }

    /**
     * Keeps the receiver in this class's own field, which is the one setValues reads.
     */
    @Override
    public void setIn(ListViewOnclickInterFace in) {
        this.in = in;
    }

    @Override
    public void setValues(ViewHolder holder, final SuggestionCity t, int position) {
        CustomLayout name = (CustomLayout) holder.getView(R.id.name);
        holder.getView(R.id.city).setVisibility(View.GONE);
        name.setText1(t.getCityName());
        name.setImg1Gone();
        name.setImg2Gone();
        // The listener on the whole row captures this row's city and does nothing while no
        // receiver is set.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (in != null) {
                    in.doSomeThing(t);
                }
            }
        });
    }
}
