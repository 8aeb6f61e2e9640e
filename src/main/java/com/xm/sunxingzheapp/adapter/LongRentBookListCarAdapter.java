/*
 * Lists car genres for a rental measured in months and prices each one for the current month
 * count. count starts at 1, and setCount changes it and redraws every row. Each row compares the
 * list price, everyday_top_money × 30 × count, with the package price stored in
 * rentcar_money_array under count as a string key. When the package is cheaper, the row shows the
 * struck-through original and the saving. Row taps and red-wallet icon taps are forwarded to
 * ViewOnClickEvent.
 */
package com.xm.sunxingzheapp.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseGetLongShortRentParams;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class LongRentBookListCarAdapter extends BaseAdapter<ResponseGetLongShortRentParams.CarGenreListBean> {
    /**
     * Number of months; it multiplies the daily top price and, turned into a string, picks the
     * package price.
     */
    int count; //租车时长
    ViewOnClickEvent viewOnClickEvent;

    public void setViewOnClickEvent(ViewOnClickEvent viewOnClickEvent) {
        this.viewOnClickEvent = viewOnClickEvent;
    }

    public LongRentBookListCarAdapter(ArrayList<ResponseGetLongShortRentParams.CarGenreListBean> list, int layoutResId) {
        super(list, layoutResId);
        count = 1;
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseGetLongShortRentParams.CarGenreListBean carGenreListBean, final int position) {
        // The red-wallet tap passes no item data; it is ignored when no ViewOnClickEvent is set.
        holder.getView(R.id.iv_is_red_wallet)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewOnClickEvent != null)
                            viewOnClickEvent.redCarWallet();
                    }
                });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.selectCar(carGenreListBean, position);
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder.setText(R.id.tv_car_genre_name, carGenreListBean.getCar_genre_name() + "(" + carGenreListBean.getCar_seat() + "座)");
        ImageView ivCarImg = (ImageView) holder.getView(R.id.iv_car_img);
        Glide.with(MyAppcation.getMyAppcation())
                .load(carGenreListBean.getCar_genre_img())//URL 或者 String
                .placeholder(R.mipmap.company_img_carlist) //加载时显示
                .error(R.mipmap.company_img_carlist) //加载失败显示
                .into(ivCarImg);
        // Example: everyday_top_money "100" with count 2 gives 100 × 2 × 30 = 6000. If
        // rentcar_money_array holds 5000 under "2", the row shows "原6000元" struck through, pay
        // "5000元" and "省1000元", each number formatted by StringTools.getPriceFormat.
        double allMoney = Double.parseDouble(list.get(position).getEveryday_top_money()) * count * 30;
        // The key is count as text, for example "3" for three months.
        double priceMoney = list.get(position).getRentcar_money_array().getDouble("" + count);
        if (allMoney - priceMoney > 0) {
            TextView tv_all = (TextView) holder.getView(R.id.tv_all);
            // The strike-through flag is added but never removed; in the else branch tv_all is
            // emptied, so the flag has nothing visible to mark.
            tv_all.setPaintFlags(tv_all.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_all.setText("原" + StringTools.getPriceFormat(Double.parseDouble(list.get(position).getEveryday_top_money()) * count * 30) + "元");
            holder.setText(R.id.tv_pay, StringTools.getPriceFormat(list.get(position).getRentcar_money_array().getDouble("" + count)) + "元");
            double Discount = Double.parseDouble(list.get(position).getEveryday_top_money()) * 30;
            Double Money = Discount * count - list.get(position).getRentcar_money_array().getDouble("" + count);

            holder.setText(R.id.tv_discount, "省" + StringTools.getPriceFormat(Money) + "元");

        } else {
            // This branch sets the pay text and clears tv_all and tv_discount.
            holder.setText(R.id.tv_pay, StringTools.getPriceFormat(list.get(position).getRentcar_money_array().getDouble("" + count)) + "元");
            holder.setText(R.id.tv_all, "");
            holder.setText(R.id.tv_discount, "");
        }
    }

    /**
     * 设置月数
     */
    public void setCount(int count) {
        // Redraws every row so the prices are recomputed for the new month count.
        this.count = count;
        notifyDataSetChanged();//刷新界面
    }

    public interface ViewOnClickEvent {
        void redCarWallet();

        void goThere(ResponseGetLongShortRentParams.CarGenreListBean carGenreListBean);

        void selectCar(ResponseGetLongShortRentParams.CarGenreListBean carGenreListBean, int position);
    }
}
