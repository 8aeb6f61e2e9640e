/*
 * Lists time-share price packages with a single-choice checkbox, one row per package. The chosen
 * package is kept in selectPosition. Each checkbox tap toggles it and calls notifyDataSetChanged,
 * so all rows rebind and at most one shows the selected icon. Each row shows the package name and,
 * when express or activity pricing is on, a badge with the normal price struck through. It also
 * shows the included mileage and the time window.
 */
package com.xm.sunxingzheapp.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarTimeShareBilling;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class PriceAdapter extends BaseAdapter<ResponseGetCarTimeShareBilling.CarPackagePriceBean> {

    /**
     * The chosen package is compared by identity (==), not by position or equality, and null means
     * nothing is chosen. An equal bean from a newer response does not count as chosen.
     */
    public ResponseGetCarTimeShareBilling.CarPackagePriceBean selectPosition;

    public PriceAdapter(ArrayList<ResponseGetCarTimeShareBilling.CarPackagePriceBean> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public void setValues(final ViewHolder holder, final ResponseGetCarTimeShareBilling.CarPackagePriceBean t, int position) {
        ImageView view = (ImageView) holder.getView(R.id.iv_select);
        if (selectPosition == t) {
            view.setImageResource(R.mipmap.com_icon_checkbox_selected);
        } else {
            view.setImageResource(R.mipmap.com_icon_checkbox_default);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPosition == t) {
                    selectPosition = null;
                } else {
                    selectPosition = t;
                }

                notifyDataSetChanged();
            }
        });

        holder.setText(R.id.tv_name, t.getPackage_price_name());

        // When both flags are 1, express pricing wins; the activity branch runs only when express
        // is off.
        if (t.getIs_open_express_price() == 1) {
            //如果开启了快速预定
            ImageView view1 = (ImageView) holder.getView(R.id.iv_discount);
            TextView textView = (TextView) holder.getView(R.id.tv_normal_price);
            view1.setVisibility(View.VISIBLE);
            view1.setImageResource(R.mipmap.shop_img_mark_expert);

            holder.setText(R.id.tv_discount_price, StringTools.getPriceFormat(t.getExpress_price()) + "元");
            holder.setText(R.id.tv_normal_price, StringTools.getPriceFormat(t.getPackage_price()) + "元");
            // The flag is ORed in here and cleared with AND NOT in the plain branch because row
            // views are reused. Without that, a row bound earlier to a discounted package would
            // keep the line through its text.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else if (t.getIs_open_activity_price() == 1) {
            //如果开启了营销
            ImageView view1 = (ImageView) holder.getView(R.id.iv_discount);
            TextView textView = (TextView) holder.getView(R.id.tv_normal_price);
            view1.setVisibility(View.VISIBLE);
            view1.setImageResource(R.mipmap.shop_img_mark_activity);

            holder.setText(R.id.tv_discount_price, StringTools.getPriceFormat(t.getActivity_price()) + "元");
            holder.setText(R.id.tv_normal_price, StringTools.getPriceFormat(t.getPackage_price()) + "元");
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            //都没开启
            ImageView view1 = (ImageView) holder.getView(R.id.iv_discount);
            view1.setVisibility(View.GONE);
            TextView textView = (TextView) holder.getView(R.id.tv_normal_price);
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // With no discount, the normal-price field is emptied and the plain package price
            // takes the discount-price slot.
            holder.setText(R.id.tv_normal_price, "");
            holder.setText(R.id.tv_discount_price, StringTools.getPriceFormat(t.getPackage_price()) + "元");
        }

        // The mileage string must parse as a number, since parseDouble throws on text it cannot
        // read. A value of zero or less hides the mileage line.
        Double dis = Double.parseDouble(t.getPackage_price_miles());
        if (dis > 0) {
            holder.getView(R.id.tv_kio).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_kio, "包含" + StringTools.getPriceFormat(dis.doubleValue()) + "km里程费用");
        } else {
            holder.getView(R.id.tv_kio).setVisibility(View.GONE);
        }


        String times = "";
        // Type 1 is a fixed package, shown as its fixed time plus the start-end range in
        // parentheses. Every other type is formatted from the dynamic start and end times.
        if (t.getType() == 1) {
            //定时套餐
            times += StringTools.getTimeFromInterFace(t.getFixation_time());
            times += "(" + t.getFixation_start_time() + "-" + t.getFixation_end_time() + ")";
        } else {
            times += StringTools.getTimeFromInterFace(t.getDynamic_start_time(), t.getDynamic_end_time());
        }
        holder.setText(R.id.tv_time, times);

    }
}
