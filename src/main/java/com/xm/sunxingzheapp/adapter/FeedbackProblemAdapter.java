/*
 * Single-choice list of feedback problems: each row's radio icon is checked only when its index
 * equals select. Tapping a row moves select there, redraws all rows, and hands the item to
 * in.doSomeThing when in is set.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponseFeedbackProblem;

import java.util.ArrayList;

/**
 * 反馈问题单选的adapter
 */
public class FeedbackProblemAdapter extends MyBaseAdapter<ResponseFeedbackProblem> {

    public FeedbackProblemAdapter(ArrayList<ResponseFeedbackProblem> data, Activity c, int layoutId) {
        super(data, c, layoutId);
    }
    /**
     * Index of the checked row. It starts at 0, so the first row is checked before any tap; it is
     * public, so callers can preset or read it.
     */
    public  int select;
    @Override
    public void setValues(ViewHolder holder, final ResponseFeedbackProblem t, final int position) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        if (select == position) {
            img.setImageResource(R.mipmap.com_icon_radio_selected);
        } else {
            img.setImageResource(R.mipmap.com_icon_radio_default);
        }
        holder.setText(R.id.text, t.problem_descript);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, which clears the icon on the previously
                // checked one.
                select = position;
                notifyDataSetChanged();
               if(in!=null){
                   in.doSomeThing(t);
               }

            }
        });

    }


}
