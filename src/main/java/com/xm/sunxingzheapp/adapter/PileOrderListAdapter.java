/*
 * Lists charging-pile orders with operator, date, charge and energy, plus a status label. The
 * label reads pay-now and is visible only for order_status 0, but a charging order
 * (charging_order_status 2) overrides it with the charging text and always shows it. Row taps send
 * the order to the inherited `in` listener when one is set.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponsePileOrderList;

import java.util.ArrayList;

/**
 * 充电桩订单列表
 */

public class PileOrderListAdapter extends BaseAdapter<ResponsePileOrderList> {
    public PileOrderListAdapter(ArrayList<ResponsePileOrderList> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponsePileOrderList t, int position) {
        holder.setText(R.id.name, "运营商：" + t.charging_order_equipment_name);
        holder.setText(R.id.time, "消费日期：" + t.charging_order_start_time);
        holder.setText(R.id.money, "扣费金额：" + t.charging_total_money);
        holder.setText(R.id.power, "充电电量：" + t.charging_total_power);
        TextView status = (TextView) holder.getView(R.id.status);
        // Text is reset on every bind because the charging case below may have changed it on a
        // reused row.
        status.setText("去支付");
        // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout whether
        // or not payment is due.
        switch (t.order_status) {
            case 0:
                status.setVisibility(View.VISIBLE);
                break;
            case 1:
                status.setVisibility(View.INVISIBLE);
                break;
            default:
                status.setVisibility(View.INVISIBLE);
                break;
        }
        // Applied after the payment check, so an order with order_status 1 and
        // charging_order_status 2 still shows the charging label.
        switch (t.charging_order_status) {
            case 2:
                status.setText("充电中");
                status.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (in != null) {
                    in.doSomeThing(t);
                }
            }
        });

    }

}
