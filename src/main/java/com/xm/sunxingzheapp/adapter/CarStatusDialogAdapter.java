/*
 * Binds car status check rows: each row shows a description and an ok icon when the status is 1,
 * otherwise a wrong icon.
 */
package com.xm.sunxingzheapp.adapter;

import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.CheckCarStatusBean;

import java.util.ArrayList;

/**
 * 汽车当前状态
 */
public class CarStatusDialogAdapter extends BaseAdapter<CheckCarStatusBean.ListBean> {

	public void setInterFace(OnClickAble interFace) {
		this.interFace = interFace;
	}

	private OnClickAble interFace;

	public CarStatusDialogAdapter(ArrayList<CheckCarStatusBean.ListBean> datas, int id) {
		super(datas, id);
	}

	@Override
	public void setValues(ViewHolder holder, final CheckCarStatusBean.ListBean t, final int position) {
		holder.setText(R.id.tv_car_status_describe, t.getName());
		ImageView ivStatus = (ImageView) holder.getView(R.id.iv_car_status);
		// Any status other than 1, including unknown codes, gets the wrong icon.
		if (t.getStatus() == 1) {
			ivStatus.setImageResource(R.mipmap.icon_backcar_ok);
		} else {
			ivStatus.setImageResource(R.mipmap.icon_backcar_wrong);
		}
	}

	/**
	 * Generic callback that takes and returns an Object; the meaning of both is left to the
	 * implementer.
	 */
	public interface OnClickAble {
		Object doSomeThing(Object object);
	}
}
