/*
 * Binds CarInfoBean rows for a short-time car list. A row shows a red-wallet icon only for red
 * cars, plus a charging-type label, seat count, endurance, battery level and the distance from the
 * user's last known location. Row and icon clicks go to the ViewOnClickEvent from
 * setViewOnClickEvent and are ignored while it is null. The distance ranges match those of the
 * once-off list adapter.
 */
package com.xm.sunxingzheapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.customview.IOCView;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class ShortTimeListCarAdapter extends BaseAdapter<CarInfoBean> {
    ViewOnClickEvent viewOnClickEvent;

    public void setViewOnClickEvent(ViewOnClickEvent viewOnClickEvent) {
        this.viewOnClickEvent = viewOnClickEvent;
    }

    public ShortTimeListCarAdapter(ArrayList<CarInfoBean> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public void setValues(ViewHolder holder, final CarInfoBean carInfoBean, final int position) {
        // Visibility is set in both branches, so a reused row never keeps the icon from an earlier
        // red car.
        if (carInfoBean.isRedCar()) {
            holder.getView(R.id.iv_is_red_wallet).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_is_red_wallet).setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden, but a view that is GONE receives
        // no taps.
        holder.getView(R.id.iv_is_red_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.redCarWallet();
                }
            }
        });
        // Captures this row's bean and position, so selectCar reports the item bound here.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickEvent != null) {
                    viewOnClickEvent.selectCar(carInfoBean, position);
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        // Both flags give the combined label. With neither flag, the label text is cleared.
        if (carInfoBean.isFast() && carInfoBean.isSlow()) {
            holder.setText(R.id.tv_fast_low_electric, "快/慢充");
        } else if (carInfoBean.isFast()) {
            holder.setText(R.id.tv_fast_low_electric, "快充");
        } else if (carInfoBean.isSlow()) {
            holder.setText(R.id.tv_fast_low_electric, "慢充");
        } else {
            holder.setText(R.id.tv_fast_low_electric, "");
        }
        // Seats get their own view here, and the genre name is shown alone.
        holder.setText(R.id.tv_car_seat, carInfoBean.car_seat + "座");
        holder.setText(R.id.tv_car_number, carInfoBean.car_number)
                .setText(R.id.tv_car_genre_name, carInfoBean.car_genre_name)
                .setText(R.id.tv_ioc, "约续航" + StringTools.getDestenceString(carInfoBean.getEndurance(), "0.0") + "KM");
        ImageView ivCarImg = (ImageView) holder.getView(R.id.iv_car_img);
        Glide.with(MyAppcation.getMyAppcation()).load(carInfoBean.car_genre_img).placeholder(R.mipmap.company_img_carlist).error(R.mipmap.company_img_carlist).into(ivCarImg);

        IOCView mIOCView = (IOCView) holder.getView(R.id.iocv_ioc);
        mIOCView.setIOC(carInfoBean.getDianLiang());
        // Without a known user location, a fixed text replaces the distance.
        if (MyAppcation.getMyAppcation().getMyLocation() == null) {
            holder.setText(R.id.tv_car_juli, "暂无定位");
        } else {
            // Distance in metres. Above 10000 gives a fixed label. Above 1000 is shown in km, e.g.
            // 5600 passes 5.6 to the formatter. Otherwise it stays in metres.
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
    }

    /**
     * Receiver for row clicks and red-wallet taps; implementers must also supply goThere.
     */
    public interface ViewOnClickEvent {
        void goThere(CarInfoBean carInfoBean);

        void redCarWallet();

        void selectCar(CarInfoBean carInfoBean, int position);
    }
}
