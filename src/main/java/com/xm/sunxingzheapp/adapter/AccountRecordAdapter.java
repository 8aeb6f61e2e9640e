/*
 * Binds one account record row: its way text, its add time formatted from seconds, a success or
 * failure layout with the signed amount, and a click that forwards the record to the adapter's
 * listener. The success branch picks which TextView gets the amount, and the pending-processing
 * branch may override that choice before the amount is written.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseAccountRecord;
import com.xm.sunxingzheapp.tools.StringTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AccountRecordAdapter extends BaseAdapter<ResponseAccountRecord> {

    public AccountRecordAdapter(ArrayList<ResponseAccountRecord> datas, int mLayoutId) {
        super(datas, mLayoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseAccountRecord record, int position) {
        holder.setText(R.id.text, record.money_user_way_text);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
        // add_time is in seconds; the long literal keeps the millisecond product, for example
        // 1,600,000,000 × 1000, out of int overflow.
        Date curDate = new Date(record.add_time * 1000L);
        String str = formatter.format(curDate);
        holder.setText(R.id.text1, str);
        TextView textView ;
        // Success shows the amount in text2 inside lin1; failure shows it in text4 inside lin,
        // with text3 carrying the failure label.
        if (record.is_success==1){  //判断是 成功还是失败
            textView  = (TextView) holder.getView(R.id.text2);
            holder.getView(R.id.lin).setVisibility(View.INVISIBLE);
            holder.getView(R.id.lin1).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.lin1).setVisibility(View.INVISIBLE);
            textView = (TextView) holder.getView(R.id.text4);
            holder.setText(R.id.text3,"失败");
            holder.getView(R.id.lin).setVisibility(View.VISIBLE);
        }
        //process type 2 without a handle time: failed records are shown as still processing
        if (record.process_type==2 && record.handle_time==0){
            TextView textView2  = (TextView) holder.getView(R.id.text3);
            if (record.is_success==1){  //判断是 成功还是失败
                textView  = (TextView) holder.getView(R.id.text2);
                textView2.setText("");
                holder.getView(R.id.lin).setVisibility(View.INVISIBLE);
                holder.getView(R.id.lin1).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.lin1).setVisibility(View.INVISIBLE);
                textView = (TextView) holder.getView(R.id.text4);
                textView2.setText("处理中");
                holder.getView(R.id.lin).setVisibility(View.VISIBLE);
            }
        }

        if (record.amount<0. ){ //判断支付是否 正数   负数
            textView.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
            // Negative amounts get no added prefix; zero and positive ones are prefixed with "+".
            textView.setText(""+StringTools.formatFloatNumber(record.amount));
        }else{
            textView.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.green_color_text));
            textView.setText("+"+ StringTools.formatFloatNumber(record.amount));
            // A type 1 record with a zero amount but a positive donate_money shows the donation
            // instead: amount 0 with donation 5 yields "+" followed by the formatted 5.
            if (record.type==1 && record.amount==0 && record.donate_money>0){
                textView.setText("+"+StringTools.formatFloatNumber(record.donate_money));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; rows stay clickable but do nothing when none is set.
                if (getIn()!=null){
                    getIn().doSomeThing(record);
                }
            }
        });
    }
}
