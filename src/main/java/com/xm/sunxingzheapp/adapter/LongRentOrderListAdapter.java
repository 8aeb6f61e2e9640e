/*
 * Binds one long-rent order per list row: plate, order time, due date, amount and rental period,
 * then a status label whose text, colors, background and click handler depend on order_status and
 * related flags. Taps on the status label go to the LongTimeOrderListOnclick set through
 * setInterFace. Renewal and review taps call setTextView, and unpaid-balance taps call
 * setTextViewPay, each with the bound position. A tap anywhere else on the row hands the whole
 * order to the inherited `in` listener.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.myinterface.LongTimeOrderListOnclick;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

/**
 * 订单列表
 */

public class LongRentOrderListAdapter extends BaseAdapter<ResponseOrderBean> {

    /**
     * Receives status-label taps; while it is null, every label tap is ignored because each
     * handler checks it first.
     */
    private LongTimeOrderListOnclick interFace;


    public LongTimeOrderListOnclick getInterFace() {
        return interFace;

    }

    public void setInterFace(LongTimeOrderListOnclick interFace) {
        this.interFace = interFace;
    }

    public LongRentOrderListAdapter(ArrayList<ResponseOrderBean> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseOrderBean t, final int position) {
        // add_time is treated as seconds and multiplied by 1000L for milliseconds; the L makes the
        // product a long, so a large value cannot overflow int arithmetic before formatting.
        holder.setText(R.id.name, t.car_number) // 订单车牌
                .setText(R.id.address, StringTools.getTime(t.add_time * 1000L, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.qidian, "下单时间：" + StringTools.getTime(t.add_time  * 1000L, "yyyy-MM-dd HH:mm"))
                .setText(R.id.zhongdian, "订单到期：" + StringTools.getLongTime(t.long_rent_repay_date));
        // Default amount and caption for every status; only the unpaid branch of case 3 replaces
        // both.
        holder.setText(R.id.pay, StringTools.getPriceFormat(t.pay_money) + "元"); // 订单金额
        holder.setText(R.id.tv_pay_describe, "总计费用：");
        // The address view was just given the formatted order time, but both branches below
        // overwrite it, so the rental period is what shows. tenancy_type counts months for long
        // orders and days otherwise, so a value of 3 reads as "3月" or "3天".
        if (t.isLongOrder()) {
            holder.setText(R.id.address, "订单租期：" + t.tenancy_type + "月");
        } else {
            holder.setText(R.id.address, "订单租期：" + t.tenancy_type + "天");
        }

        // The label's background, color and listener are reset here, and each case sets them
        // again, so a row bound earlier in another state does not keep a stale click handler or
        // style.
        final TextView status = (TextView) holder.getView(R.id.status);
        status.setBackgroundDrawable(null);
        status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        switch (t.order_status) {
            case 1:
                status.setText("已下单");
                status.setOnClickListener(null);
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                status.setBackgroundDrawable(null);
                break;
            case 2:
                // A renewable order (is_renewal 1) gets a red, clickable renewal label; any other
                // value shows the plain in-lease text with no action.
                if (t.is_renewal == 1) {
                    status.setOnClickListener(null);
                    status.setText("续用");
                    status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white));
                    status.setBackgroundResource(R.drawable.line_red_bg_comment);
                    status.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (interFace != null) {
                                interFace.setTextView(v, position);
                            }
                        }
                    });
                } else {
                    status.setText("租赁中");
                    status.setOnClickListener(null);
                    status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                    status.setBackgroundDrawable(null);
                }
                break;
            case 3:
                // Returned orders start with the returned text. An unpaid balance
                // (order_pay_status 0) wins first; a missing review (is_comment not 1) comes next;
                // only a paid, reviewed order keeps the plain returned label.
                status.setText("已还车");
                if (t.order_pay_status == 0) {
                    status.setText("去支付");
                    // For an unpaid returned order the row shows the extra amount still owed,
                    // other_money, instead of pay_money.
                    holder.setText(R.id.pay, StringTools.getPriceFormat(t.other_money) + "元"); // 订单问题补缴金额
                    holder.setText(R.id.tv_pay_describe, "其他费用：");
                    status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                    status.setBackgroundResource(R.drawable.onclickbackground1);
                    status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interFace != null) {
                                interFace.setTextViewPay(v, position);
                            }
                        }
                    });
                } else if (t.is_comment != 1) {
                    status.setText("去评价");
                    status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                    status.setBackgroundResource(R.drawable.line_red_bg_while_comment);
                    status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interFace != null) {
                                interFace.setTextView(v, position);
                            }
                        }
                    });
                } else {
                    status.setOnClickListener(null);
                    status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                    status.setBackgroundDrawable(null);
                }
                break;
            case 4:
                status.setText("已取消");
                status.setOnClickListener(null);
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                status.setBackgroundDrawable(null);
                break;
            case 5:
                status.setText("锁单");
                status.setOnClickListener(null);
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                status.setBackgroundDrawable(null);
                break;
            // Any value not listed, 0 included, is shown exactly like the locked state of case 5.
            default: // 包括0
                status.setText("锁单");
                status.setOnClickListener(null);
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                status.setBackgroundDrawable(null);
                break;
        }


        // Unlike the label callbacks, which send a position, this passes the bound order object
        // itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                in.doSomeThing(t);
            }
        });

    }

}
