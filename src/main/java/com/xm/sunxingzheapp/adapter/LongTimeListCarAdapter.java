/*
 * Fills each row of the long-rent car list: red-wallet badge, rentable state or disabled reason,
 * plate, model and seats, range, battery gauge, car image, distance from the user and a daily
 * price. Taps are forwarded to the ViewOnClickEvent given through setViewOnClickEvent: the badge
 * calls redCarWallet, the use-car button calls selectCar with the car and its position, and the
 * distance text calls goThere. Distance is only computed when the application holds a current
 * location.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.customview.IOCView;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

/**
 * 描述:长租车辆列表的adapter
 */

public class LongTimeListCarAdapter extends BaseAdapter<CarInfoBean> {
    /**
     * May stay null; every click handler below checks it, so taps are dropped until a listener is
     * set.
     */
    ViewOnClickEvent viewOnClickEvent;


    public void setViewOnClickEvent(ViewOnClickEvent viewOnClickEvent) {
        this.viewOnClickEvent = viewOnClickEvent;
    }

    public LongTimeListCarAdapter(ArrayList<CarInfoBean> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final CarInfoBean carInfoBean,final int position) {

        if (carInfoBean.isRedCar()) {
            holder.getView(R.id.iv_is_red_wallet).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_is_red_wallet).setVisibility(View.GONE);
        }
        // is_rent 0 means not rentable: the reason text replaces the price block. Any other value
        // hides the reason and shows prices.
        if (carInfoBean.is_rent == 0) {
            holder.getView(R.id.tv_disabled_reason).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_disabled_reason,carInfoBean.disabled_reason);
            holder.getView(R.id.ll_price).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_disabled_reason).setVisibility(View.GONE);
            holder.getView(R.id.ll_price).setVisibility(View.VISIBLE);

        }

        // The badge listener is attached whether or not the badge is visible; a hidden (GONE)
        // badge cannot be tapped.
        holder.getView(R.id.iv_is_red_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.redCarWallet();
                }
            }
        });
        View.OnClickListener l =new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.selectCar(carInfoBean,position);
                }
            }
        };


        holder.getView(R.id.tv_use_car).setOnClickListener(l);
        // Range comes from getEndurance formatted with the "0.0" pattern and a "KM" suffix.
        holder.setText(R.id.tv_car_number, carInfoBean.car_number)
                .setText(R.id.tv_car_genre_name, carInfoBean.car_genre_name + "(" + carInfoBean.car_seat + "座)")
                .setText(R.id.tv_ioc, StringTools.getDestenceString(carInfoBean.getEndurance(), "0.0") + "KM")
        ;


        ImageView ivCarImg = (ImageView) holder.getView(R.id.iv_car_img);
        // The same mipmap is used while loading and on failure, so a missing or broken
        // car_genre_img still shows a car picture.
        Glide.with(MyAppcation.getMyAppcation())
                .load(carInfoBean.car_genre_img)
                .placeholder(R.mipmap.company_img_carlist)
                .error(R.mipmap.company_img_carlist)
                .into(ivCarImg);


        IOCView mIOCView = (IOCView) holder.getView(R.id.iocv_ioc);
        mIOCView.setIOC(carInfoBean.getDianLiang());


        if (MyAppcation.getMyAppcation().getMyLocation() == null) {
            holder.setText(R.id.tv_car_juli, "暂无定位");
        } else {
            // AMapUtils returns the straight-line distance in meters between the user and the car.
            float desce = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), carInfoBean.getLatLng());
            String colorStr;
            // Over 10000 m a fixed text is shown; between 1000 and 10000 m the value is divided
            // into kilometers, so 2500 becomes 2.5 with a "km" suffix; 1000 m or less, exactly
            // 1000 included, stays in meters, so 850 is formatted with "0.0" and given "m".
            if (desce > 1000) {
                if (desce > 10000) {
                    colorStr = "距您大于10km";
                } else {
                    colorStr = "距您" + StringTools.getDestenceString(desce / 1000) + "km";
                }
            } else {
                colorStr = "距您" + StringTools.getDestenceString(desce, "0.0") + "m";
            }
            holder.setText(R.id.tv_car_juli, colorStr);
        }

        holder.getView(R.id.tv_car_juli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.goThere(carInfoBean);
                }
            }
        });


        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        // The price part, for example "12.00元", is kept separately so getStyle can color it orange
        // inside the full "…/日均" text.
        String startStr = StringTools.getPriceFormat(carInfoBean.short_rent_day_top_money) + "元";
        String strTotal = startStr + "/日均";
        SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(0, startStr, strTotal, 0, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
        tvPrice.setText(mSpannableStringBuilder);

    }

    /**
     * Callbacks for the three tappable parts of a car row.
     */
    public interface ViewOnClickEvent {
        void selectCar(CarInfoBean carInfoBean,int position);
        void goThere(CarInfoBean carInfoBean);
        void redCarWallet();

    }


}
