/*
 * Shows questions as an accordion list in which at most one row's content is expanded. The
 * expanded row is tracked by position in seclect. Tapping a row header toggles it and rebinds all
 * rows through notifyDataSetChanged.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseQuestionListBean;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter<ResponseQuestionListBean> {

    /**
     * Position of the expanded row, or -1 for none. Because it is a position, it applies to
     * whatever item sits there after the list changes.
     */
    private int seclect = -1;

    public QuestionListAdapter(ArrayList<ResponseQuestionListBean> list, int layoutId) {
        super(list, layoutId);
    }


    @Override
    public void setValues(ViewHolder holder, ResponseQuestionListBean t, final int position) {
        holder.setText(R.id.title, t.question_title).setText(R.id.content, t.question_content);

        ImageView img = (ImageView) holder.getView(R.id.img);

        // Both branches set visibility and the icon because rows are reused. The expanded row
        // shows the divider and content with an up arrow; other rows hide them and show a down
        // arrow.
        if (seclect == position) {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
            holder.getView(R.id.content).setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.com_icon_up_gray_20);
        } else {
            img.setImageResource(R.mipmap.com_icon_down_gray_20);
            holder.getView(R.id.view).setVisibility(View.GONE);
            holder.getView(R.id.content).setVisibility(View.GONE);
        }

        holder.getView(R.id.rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (seclect == position) {
                    seclect = -1;
                } else {
                    seclect = position;
                }
                notifyDataSetChanged();
            }
        });

    }
}
