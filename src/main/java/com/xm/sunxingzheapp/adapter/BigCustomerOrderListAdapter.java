/*
 * Fills each order row with the car plate and the pickup and return times.
 */
package com.xm.sunxingzheapp.adapter;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseAdapter;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.tools.StringTools;

import java.util.ArrayList;

public class BigCustomerOrderListAdapter extends BaseAdapter<ResponseOrderBean> {
	public BigCustomerOrderListAdapter(ArrayList<ResponseOrderBean> beans, int id) {
		super(beans, id);
	}

	@Override
	public void setValues(final ViewHolder holder, ResponseOrderBean t, int position) {
		// Timestamps are multiplied by 1000L before formatting, treating them as seconds; the long
		// literal makes the product a long, so it cannot overflow int.
		holder.setText(R.id.name, t.car_number).setText(R.id.address, StringTools.getTime(t.add_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
		holder.setText(R.id.qidian, StringTools.getTime(t.add_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
		holder.setText(R.id.zhongdian, StringTools.getTime(t.return_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
	}
}
