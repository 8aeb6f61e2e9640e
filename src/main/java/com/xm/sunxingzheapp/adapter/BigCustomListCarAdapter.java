/*
 * Binds car rows for a selectable list. Each row shows the plate, the model with its seat count,
 * the range, the battery level, an image and the distance from the app's stored location, and one
 * car is marked as selected. The selection is a single object reference in mCarInfoBean, compared
 * by identity in setValues. Tapping a row replaces it, tells the optional ViewOnClickEvent
 * listener and redraws every row. Taps on the distance text and on the red-wallet icon are also
 * passed to that listener.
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

public class BigCustomListCarAdapter extends BaseAdapter<CarInfoBean> {

	/**
	 * Currently selected car, compared with == so only that exact instance is marked; null means
	 * no row is marked.
	 */
	private CarInfoBean mCarInfoBean;
	ViewOnClickEvent viewOnClickEvent;

	public void setViewOnClickEvent(ViewOnClickEvent viewOnClickEvent) {
		this.viewOnClickEvent = viewOnClickEvent;
	}

	public void setmCarInfoBean(CarInfoBean mCarInfoBean) {
		this.mCarInfoBean = mCarInfoBean;
		// A null argument is stored but skips the redraw, so rows keep their old marks until the
		// list is refreshed some other way.
		if (mCarInfoBean != null) {
			this.notifyDataSetChanged();
		}
	}

	public BigCustomListCarAdapter(ArrayList<CarInfoBean> beans, int id) {
		super(beans, id);
		// Preselects the first car; a null or empty list starts with no selection.
		if (beans != null && beans.size() > 0) {
			mCarInfoBean = beans.get(0);
		} else {
			mCarInfoBean = null;
		}
	}

	@Override
	public void setValues(final ViewHolder holder, final CarInfoBean carInfoBean, final int position) {
		if (carInfoBean.isRedCar()) {
			holder.getView(R.id.iv_is_red_wallet).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.iv_is_red_wallet).setVisibility(View.GONE);
		}
		// 红包悬浮窗不显示
		holder.getView(R.id.iv_is_red_wallet).setVisibility(View.GONE);

		ImageView img = (ImageView) holder.getView(R.id.iv_select);
		if (carInfoBean == mCarInfoBean) {
			img.setImageResource(R.mipmap.com_icon_pay_selected);
		} else {
			img.setImageResource(R.mipmap.com_icon_pay_default);
		}

		holder.getView(R.id.iv_is_red_wallet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewOnClickEvent != null) {
					viewOnClickEvent.redCarWallet();
				}

			}
		});
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stores the new selection before notifying the listener, then
				// notifyDataSetChanged rebinds all rows so the previous mark is cleared.
				mCarInfoBean = carInfoBean;
				if (viewOnClickEvent != null) {
					viewOnClickEvent.selectCar(carInfoBean, position);
				}
				notifyDataSetChanged();
			}
		};
		holder.itemView.setOnClickListener(clickListener);
		holder
				// 车牌号
				.setText(R.id.tv_car_number, carInfoBean.car_number)
				.setText(R.id.tv_car_genre_name, carInfoBean.car_genre_name + "(" + carInfoBean.car_seat + "座)")
				.setText(R.id.tv_ioc, StringTools.getPriceFormat(carInfoBean.getEndurance()) + "KM");
		ImageView ivCarImg = (ImageView) holder.getView(R.id.iv_car_img);
		Glide.with(MyAppcation.getMyAppcation()).load(carInfoBean.car_genre_img).placeholder(R.mipmap.company_img_carlist)
				.error(R.mipmap.company_img_carlist).into(ivCarImg);
		// 电量
		IOCView mIOCView = (IOCView) holder.getView(R.id.iocv_ioc);
		mIOCView.setIOC(carInfoBean.getDianLiang());

		if (MyAppcation.getMyAppcation().getMyLocation() == null) {
			holder.setText(R.id.tv_car_juli, "暂无定位");
		} else {
			// calculateLineDistance gives a straight-line distance in metres between the stored
			// location and the car.
			float desce = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), carInfoBean.getLatLng());
			String colorStr;
			// Three bands: above 10000 m shows a fixed over-10-km text. From 1000 to 10000 m the
			// value is divided by 1000, so 2500 m becomes 2.5 and is shown with km. Up to 1000 m
			// it stays in metres with the "0.0" pattern, so exactly 1000 m is shown in metres.
			if (desce > 1000) {
				if (desce > 10000) {
					colorStr = "距您大于10km";
				} else {
					colorStr = "距您" + StringTools.getDestenceString(desce / (float) 1000) + "km";
				}
			} else {
				colorStr = "距您" + StringTools.getDestenceString(desce, "0.0") + "m";
			}
			holder.setText(R.id.tv_car_juli, colorStr);
		}

		// Distance text taps pass the car to goThere; nothing happens without a listener.
		holder.getView(R.id.tv_car_juli).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewOnClickEvent != null) {
					viewOnClickEvent.goThere(carInfoBean);
				}
			}
		});
	}

	public interface ViewOnClickEvent {
		void goThere(CarInfoBean bean);

		void selectCar(CarInfoBean bean, int position);

		void redCarWallet();
	}

}
