/*
 * Binds each CarInfoBean into a row of a once-off short-rent car list. A row shows an availability
 * note, car details, battery level, the distance from the user's last known location and a day
 * price scaled by a shared count. Clicks on the row, the red-wallet icon and the distance text go
 * to the ViewOnClickEvent given through setViewOnClickEvent, and do nothing while none is set.
 * Every price shown is multiplied by count, so setCount changes all rows at once by rebinding the
 * whole list.
 */
package com.xm.sunxingzheapp.adapter;

import android.graphics.Paint;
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

public class ShortRentOnceListCarAdapter extends BaseAdapter<CarInfoBean> {
    /**
     * Receiver for the three row actions; it may stay null, and each click checks for that.
     */
    ViewOnClickEvent viewOnClickEvent;
    /**
     * Multiplier applied to every price in setValues; it starts at 1 and changes only through
     * setCount.
     */
    int count = 1;

    public ShortRentOnceListCarAdapter(ArrayList<CarInfoBean> list, int layoutId) {
        super(list, layoutId);
    }

    public void setViewOnClickEvent(ViewOnClickEvent viewOnClickEvent) {
        this.viewOnClickEvent = viewOnClickEvent;
    }

    @Override
    public void setValues(ViewHolder holder, final CarInfoBean carInfoBean, final int position) {
        // An is_rent of 0 shows the disabled reason. Any other value hides it, which also clears a
        // reason left by an earlier binding of a reused row.
        if (carInfoBean.is_rent == 0) {
            holder.getView(R.id.tv_disabled_reason).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_disabled_reason, carInfoBean.disabled_reason);
        } else {
            holder.getView(R.id.tv_disabled_reason).setVisibility(View.GONE);
        }
        holder.getView(R.id.iv_is_red_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.redCarWallet();
                }
            }
        });
        // The listener captures this row's bean and position, so selectCar reports the item bound
        // here.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.selectCar(carInfoBean, position);
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.setText(R.id.tv_car_number, carInfoBean.car_number)
                .setText(R.id.tv_car_genre_name, carInfoBean.car_genre_name + "(" + carInfoBean.car_seat + "座)")
                .setText(R.id.tv_ioc, StringTools.getDestenceString(carInfoBean.getEndurance(), "0.0") + "KM");
        ImageView ivCarImg = (ImageView) holder.getView(R.id.iv_car_img);
        Glide.with(MyAppcation.getMyAppcation()).load(carInfoBean.car_genre_img).placeholder(R.mipmap.company_img_carlist).error(R.mipmap.company_img_carlist).into(ivCarImg);
        IOCView mIOCView = (IOCView) holder.getView(R.id.iocv_ioc);
        mIOCView.setIOC(carInfoBean.getDianLiang());
        // Without a known user location no distance can be computed, so a fixed text is shown
        // instead.
        if (MyAppcation.getMyAppcation().getMyLocation() == null) {
            holder.setText(R.id.tv_car_juli, "暂无定位");
        } else {
            // Straight-line distance in metres, split into three ranges. Above 10000 gives a fixed
            // label. Above 1000 up to 10000 is divided by 1000 and shown in km, e.g. 2345 passes
            // 2.345 to the formatter. 1000 or less stays in metres, so exactly 1000 still shows as
            // metres.
            float desce = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), carInfoBean.getLatLng());
            String colorStr;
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
        // The struck-through original price and the saving appear only when the regular day price
        // exceeds the short-rent price. With everyday_top_money 100, short_rent_day_top_money 80
        // and count 3, the original is 300, the pay is 240 and the saving is 20 times 3, which is
        // 60.
        if (list.get(position).everyday_top_money - list.get(position).short_rent_day_top_money > 0) {
            TextView tv_all=  (TextView)holder.getView(R.id.tv_all);
            // The strike flag is OR-ed onto the existing paint flags, so other flags stay set.
            tv_all.setPaintFlags(tv_all.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
             tv_all.setText("原" + StringTools.getPriceFormat(list.get(position).everyday_top_money*count) + "元");
            holder.setText(R.id.tv_pay,  StringTools.getPriceFormat(list.get(position).short_rent_day_top_money*count) + "元");
            Double discount=list.get(position).everyday_top_money-list.get(position).short_rent_day_top_money;
            holder.setText(R.id.tv_discount, "省" + StringTools.getPriceFormat(discount*count) + "元");
        } else {
            // When the regular price is equal or lower, the original and saving texts are cleared
            // so a reused row shows only the short-rent price.
            holder.setText(R.id.tv_all, "");
            holder.setText(R.id.tv_discount, "");
            holder.setText(R.id.tv_pay,  StringTools.getPriceFormat(list.get(position).short_rent_day_top_money*count) + "元");
        }
    }

    /**
     * Stores the multiplier and rebinds every row, since each price text depends on it.
     */
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the three clickable parts of a row: the distance text, the red-wallet icon and
     * the row itself.
     */
    public interface ViewOnClickEvent {
        void goThere(CarInfoBean carInfoBean);

        void redCarWallet();

        void selectCar(CarInfoBean carInfoBean, int position);
    }
}
