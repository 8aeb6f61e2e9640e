/*
 * Lists credit score changes, each with its reason, time and a signed score that is orange for
 * gains and gray for losses.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponseUserCreditScoreRecord;

import java.util.ArrayList;

public class UserCreditScoreRecordAdapter extends MyBaseAdapter<ResponseUserCreditScoreRecord> {
    public UserCreditScoreRecordAdapter(ArrayList<ResponseUserCreditScoreRecord> datas, Activity activity, int layoutId) {
        super(datas, activity, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, ResponseUserCreditScoreRecord responseUserCreditScoreRecord, int position) {
        holder.setText(R.id.tv_reason, responseUserCreditScoreRecord.getTitle())
                .setText(R.id.tv_credit_score_time, responseUserCreditScoreRecord.getAdd_time());
        TextView textView = (TextView) holder.getView(R.id.tv_credit_score);
        // The score is a string parsed only to test its sign; zero counts as a gain, so '0' shows
        // '+0' and '5' shows '+5' in orange, while '-3' keeps its own minus sign in gray. A
        // non-integer or null score throws NumberFormatException here.
        if (Integer.parseInt(responseUserCreditScoreRecord.getScore()) >= 0) {
            textView.setText("+" + responseUserCreditScoreRecord.getScore());
            textView.setTextColor(ContextCompat.getColor(activity, R.color.orange_text_color));
        } else {
            textView.setText(responseUserCreditScoreRecord.getScore());
            textView.setTextColor(ContextCompat.getColor(activity, R.color.gray_text_color));
        }
    }
}
