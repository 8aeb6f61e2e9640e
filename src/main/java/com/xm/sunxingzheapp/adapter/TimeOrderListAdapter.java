/*
 * Fills each row of an order list from a ResponseOrderBean, choosing the status label, its colors
 * and its click action from order_status and, for returned orders, from pay and comment state. The
 * adapter does no work for taps itself: each tap is forwarded to the OnClickAble callback set
 * through setInterFace, and is ignored while none is set. setShowPayWayType switches one badge on
 * or off for rows bound after the call.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class TimeOrderListAdapter extends BaseAdapter<ResponseOrderBean> {

    /**
     * Defaults to true; when false, the pay-way badge stays hidden even for orders with
     * pay_way_type 10.
     */
    private boolean isShowPayWayType = true;

    public void setShowPayWayType(boolean showPayWayType) {
        isShowPayWayType = showPayWayType;
    }

    public TimeOrderListAdapter(ArrayList<ResponseOrderBean> datas, int layoutId) {
        super(datas, layoutId);

    }


    /**
     * Receiver for all row taps; may be null, and each listener reads it at click time, so setting
     * it after binding still takes effect.
     */
    private OnClickAble interFace;

    public void setInterFace(OnClickAble interFace) {
        this.interFace = interFace;
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseOrderBean t, final int position) {
        // The time stamp is multiplied by 1000L, taking it from seconds to milliseconds as a long,
        // e.g. 1600000000 becomes 1600000000000; an empty return network reads '未还车'.
        holder.setText(R.id.name, t.car_number)
                .setText(R.id.address, "下单时间：" + StringTools.getTime(t.add_time * 1000L, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.qidian, "取车网点：" + t.add_network_name)
                .setText(R.id.zhongdian, "还车网点：" + (TextUtils.isEmpty(t.return_network_name) ? "未还车" : t.return_network_name));
        //状态：1已下单，2用车中，3已还车，4已取消，5锁单
        holder.setText(R.id.tv_time, "");
        holder.setText(R.id.tv_pay, "总计费用：" + t.pay_money + "元");
        // Status listener, fee line visibility, both icons and the ll_name listener are reset here
        // because only some branches below set them; a reused holder would otherwise keep a pay
        // button or red-wallet tap from an earlier order.
        TextView status = (TextView) holder.getView(R.id.status);
        status.setOnClickListener(null);
        holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_is_pay_big).setVisibility(View.GONE);
        holder.getView(R.id.iv_red_wallet).setVisibility(View.GONE);
        holder.getView(R.id.ll_name).setOnClickListener(null);
        // Branches overwrite texts set above, so the switch must stay after the common setText
        // calls.
        switch (t.order_status) {
            case 1://已下单
                status.setText("已下单");
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.black_text_color));
                status.setBackgroundDrawable(null);
                break;
            case 2://用车中
                status.setText("用车中");
                // An order in use has no final fee or return point yet, so both lines are
                // overwritten whatever the bean holds.
                holder.setText(R.id.zhongdian, "还车网点：未还车");
                holder.setText(R.id.tv_pay, "总计费用：计算中");
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.black_text_color));
                status.setBackgroundDrawable(null);
                break;
            case 3://已还车
                status.setText("已还车");
                // Unpaid returned order: the status becomes a pay button and the fee line shows
                // the amount still due instead of the total.
                if (t.order_pay_status == 0) {//未支付  待付款
                    status.setText("去支付");
                    status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.white_text_color));
                    status.setBackgroundResource(R.drawable.onclickbackground1);
                    status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interFace != null)
                                interFace.setTextViewPay(v, position);
                        }
                    });
                    holder.setText(R.id.tv_pay, t.need_pay_money + "元");
                } else {//已经支付 已完成
                    // The red-wallet icon and its tap on ll_name appear only for red or
                    // red-network orders whose red packet is not yet opened; the callback also
                    // gets the icon view.
                    if ((t.isRedNetworkOrder() || t.isRedOrder()) && !t.isOpenRed()) {
                        holder.getView(R.id.iv_red_wallet).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (interFace != null)
                                    interFace.goRedWallet(t, position, holder.getView(R.id.iv_red_wallet));
                            }
                        });
                    }

                    // The badge needs both pay_way_type 10 and the adapter flag.
                    if (t.pay_way_type == 10 && isShowPayWayType)
                        holder.getView(R.id.iv_is_pay_big).setVisibility(View.VISIBLE);

                    // Any is_comment value other than 1 counts as not yet commented.
                    if (t.is_comment != 1) {//未评论
                        status.setText("去评价");
                        status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                        status.setBackgroundResource(R.drawable.line_red_bg_while_comment);
                        status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (interFace != null)
                                    interFace.setTextViewComment(v, position);
                            }
                        });
                    } else {//已经评论   查看评论
                        status.setText("查看评价");
                        status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                        status.setBackgroundResource(R.drawable.line_red_bg_while_comment);
                        status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (interFace != null)
                                    interFace.showComment(t);
                            }
                        });
                    }
                }
                break;
            case 4://已取消
                status.setText("已取消");
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.black_text_color));
                status.setBackgroundDrawable(null);
                break;
            case 5://锁单
                status.setText("锁单");
                // A locked order hides the fee line but keeps its space, as INVISIBLE rather than
                // GONE.
                holder.setText(R.id.tv_pay, "");
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.black_text_color));
                holder.getView(R.id.tv_pay).setVisibility(View.INVISIBLE);
                status.setBackgroundDrawable(null);
                break;
            // Unknown statuses read as locked, but unlike case 5 the fee line stays visible with
            // the total.
            default:
                status.setText("锁单");
                status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.black_text_color));
                status.setBackgroundDrawable(null);
                break;
        }

        // The whole-row tap passes the bean on; the returned Object is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interFace != null)
                    interFace.doSomeThing(t);
            }
        });


    }

    /**
     * Callbacks for the taps set in setValues; pay and comment taps get the tapped view and the
     * row position captured at bind time, the others get the bean.
     */
    public interface OnClickAble {

        Object doSomeThing(Object o);

        void setTextViewPay(View view, int position);

        void showComment(ResponseOrderBean response);

        void setTextViewComment(View view, int position);

        void goRedWallet(ResponseOrderBean response, int position, View view);
    }
}
