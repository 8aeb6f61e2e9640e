/*
 * Binds refund detail rows showing the refunded amount, the payment way text from
 * StringTools.getPayWay, and a status label whose visibility depends on setFirstPosition.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.customview.CustomLayoutText;
import com.xm.sunxingzheapp.response.bean.ResponseRefundDetails;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class AccountRecordRefundAdapter extends MyBaseAdapter<ResponseRefundDetails> {
    /**
     * Index of the row whose status label is always shown. It defaults to 0, so row 0 shows its
     * label regardless of handle until another index is set.
     */
    private int firstPosition;
    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public AccountRecordRefundAdapter(ArrayList<ResponseRefundDetails> list, Activity activity, int layoutId) {
        super(list, activity, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, ResponseRefundDetails bean, int position) {
        CustomLayoutText cl_pay_type = (CustomLayoutText) holder.getView(R.id.cl_pay_type);
        CustomLayoutText cl_pay_money = (CustomLayoutText) holder.getView(R.id.cl_pay_money);
        cl_pay_money.setText2(bean.return_money);   //退款金额
        cl_pay_type.setText2(StringTools.getPayWay(bean.return_way_type));  //退款方式
        //show the status on the first item when handled, or on the marked first position
        if ((position == 0 && bean.handle == 1) || position == firstPosition){
            holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_status).setVisibility(View.GONE);
        }
        // Handle 1 colours the amount green and labels the refund succeeded, and 2 colours it
        // orange and labels it failed. Any other value leaves the colour and label text as they
        // were.
        switch (bean.handle){
            case 1:
                cl_pay_money.getTextView2().setTextColor(ContextCompat.
                        getColor(MyAppcation.getMyAppcation(), R.color.green_color_text));
                holder.setText(R.id.tv_status,"退款成功");
                break;
            case 2:
                cl_pay_money.getTextView2().setTextColor(ContextCompat.
                        getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                holder.setText(R.id.tv_status,"退款失败");
                break;
        }
    }
}
