/*
 * Lists car genres for short-term rental, showing each car's image, its name with seat count, and
 * prices scaled by count. Taps on a row go to selectCar with the bean and its position. Taps on
 * the red wallet icon go to redCarWallet. Both pass through the ViewOnClickEvent the host sets,
 * and setCount changes the multiplier and rebinds every row.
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

public class ShortRentBookListCarAdapter extends BaseAdapter<ResponseGetLongShortRentParams.CarGenreListBean> {
    ViewOnClickEvent viewOnClickEvent;
    /**
     * Multiplier applied to every shown price; it stays 1 until setCount changes it.
     */
    int count=1;
    public ShortRentBookListCarAdapter(ArrayList<ResponseGetLongShortRentParams.CarGenreListBean> list, int layoutId) {
        super(list, layoutId);
    }

    public void setViewOnClickEvent(ViewOnClickEvent viewOnClickEvent) {
        this.viewOnClickEvent = viewOnClickEvent;
    }

    @Override
    public void setValues(ViewHolder holder, final ResponseGetLongShortRentParams.CarGenreListBean carGenreListBean, final int position) {
        holder.getView(R.id.iv_is_red_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) viewOnClickEvent.redCarWallet();
            }
        });
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.selectCar(carGenreListBean, position);
                }
            }
        };
        holder.itemView.setOnClickListener(l);

        holder.setText(R.id.tv_car_genre_name, carGenreListBean.getCar_genre_name()+"("+carGenreListBean.getCar_seat()+"座)");
        ImageView ivCarImg = (ImageView) holder.getView(R.id.iv_car_img);
        // Loading uses the application context, and the same car image serves as both placeholder
        // and error image.
        Glide.with(MyAppcation.getMyAppcation()).load(carGenreListBean.getCar_genre_img()).placeholder(R.mipmap.company_img_carlist).error(R.mipmap.company_img_carlist).into(ivCarImg);
        //判断是否有优惠
        if (Double.parseDouble(list.get(position).getEveryday_top_money()) - Double.parseDouble(list.get(position).getShort_rent_day_top_money()) > 0) {
            TextView tv_all=(TextView)  holder.getView(R.id.tv_all);
            tv_all.setPaintFlags(tv_all.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_all.setText("原" + StringTools.getPriceFormat(Double.parseDouble(list.get(position).getEveryday_top_money())*count) + "元");
            holder.setText(R.id.tv_pay, StringTools.getPriceFormat(Double.parseDouble(list.get(position).getShort_rent_day_top_money())*count) + "元");
            Double discount = Double.parseDouble(list.get(position).getEveryday_top_money()) - Double.parseDouble(list.get(position).getShort_rent_day_top_money());
            holder.setText(R.id.tv_discount, "省" + StringTools.getPriceFormat(discount*count) + "元");
        } else {
            // Without a discount, only the short-rent price multiplied by count is shown.
            holder.setText(R.id.tv_all, "");
            holder.setText(R.id.tv_discount, "");
            holder.setText(R.id.tv_pay, StringTools.getPriceFormat(Double.parseDouble(list.get(position).getShort_rent_day_top_money())*count) + "元");
        }


    }

    public interface ViewOnClickEvent {
        public void goThere(ResponseGetLongShortRentParams.CarGenreListBean carGenreListBean);

        public void redCarWallet();

        public void selectCar(ResponseGetLongShortRentParams.CarGenreListBean carGenreListBean,int position);
    }

    /**
     * Calling notifyDataSetChanged recomputes every shown price with the new multiplier; a count
     * of 0 shows zero for every price.
     */
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }
}
