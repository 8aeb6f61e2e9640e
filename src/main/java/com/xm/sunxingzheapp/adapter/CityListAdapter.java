/*
 * Shows a city picker as one flat RecyclerView list built from SortCityBean groups. Position 0 is
 * a header with the located city, then each group contributes a letter row followed by its city
 * rows. getItemCount, getItemViewType and onBindViewHolder each rebuild this layout by walking the
 * groups with a running counter, so all three must follow the same order. Choosing the located
 * city or any city row sets the CityBean's flag to 1, posts it on the default EventBus and
 * finishes the host, so context must be an Activity.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.response.bean.CityBean;
import com.xm.sunxingzheapp.response.bean.SortCityBean;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	private Context context;
	/**
	 * View types: header, letter row and city row.
	 */
	private final int HEAD = 0;
	private final int WORD = 1;
	private final int CITY = 2;
	private ArrayList<SortCityBean> arrayList;
	private OnRecyclerViewItemClickListener mOnItemClickListener;

	public CityListAdapter(Context context, ArrayList<SortCityBean> data) {
		this.context = context;
		this.arrayList = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		// City and header views send taps to this adapter's onClick; letter rows get no listener.
		if (viewType == CITY) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list, parent, false);
			viewHolder = new MyViewHolder(view);
			view.setOnClickListener(this);
		} else if (viewType == HEAD) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_city, parent, false);
			viewHolder = new HeadViewHolder(view);
			view.setOnClickListener(this);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_first_name, parent, false);
			viewHolder = new MyFirstNameViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		int top = 0;
		// The header reads the located city name from shared preferences on every bind, so it
		// reflects the latest stored value.
		if (position == 0) {
			HeadViewHolder headViewHolder = (HeadViewHolder) holder;
			if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("city_name"))) {
				headViewHolder.tv_current_city_name.setText("当前定位城市：" + Helper_SharedPreferences.getStrSp("city_name"));
			} else {
				headViewHolder.tv_current_city_name.setText("定位失败");
			}

			headViewHolder.tv_current_city_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CityBean addressListBean = new CityBean();
					// Does nothing when no city name is stored; otherwise builds a CityBean from
					// the stored id, name, latitude and longitude.
					if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("city_name"))) {
						addressListBean.setCity_id(Helper_SharedPreferences.getStrSp("city_id"));
						addressListBean.setShort_name(Helper_SharedPreferences.getStrSp("city_name"));
						String latitude = Helper_SharedPreferences.getStrSp("latitude");
						String longitude = Helper_SharedPreferences.getStrSp("longitude");
						addressListBean.setLat(latitude);
						addressListBean.setLng(longitude);
						addressListBean.setFlag(1);
						EventBus.getDefault().post(addressListBean);
						((Activity) context).finish();
					}
				}
			});
		} else {
			// top counts flattened rows from 1. Groups A with 2 cities and B with 1 give: 1 letter
			// A, 2 to 3 A's cities, 4 letter B, 5 B's city. When position is not a group's letter
			// row, each city of that group advances top, so later groups line up.
			for (int i = 0; i < arrayList.size(); i++) {
				if (position == ++top) {
					MyFirstNameViewHolder wordViewHolder = (MyFirstNameViewHolder) holder;
					wordViewHolder.tvFirstName.setText(arrayList.get(i).getFirstLetter());
				} else {
					List<CityBean> addressList = arrayList.get(i).getArrayList();
					for (int j = 0; j < addressList.size(); j++) {
						if (position == ++top) {
							final CityBean addressListBean = addressList.get(j);
							MyViewHolder cityViewHolder = (MyViewHolder) holder;
							cityViewHolder.tvName.setText(addressListBean.getShort_name());
							// Replaces the adapter-level listener set in onCreateViewHolder with
							// one bound to this city.
							cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									addressListBean.setFlag(1);
									EventBus.getDefault().post(addressListBean);
									((Activity) context).finish();
								}
							});
						}
					}
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts only the header row.
		if (arrayList == null) {
			return 1;
		}
		// Starts with one letter row per group, adds each group's cities, then adds one for the
		// header; the example above gives 2 + 3 + 1 = 6.
		int count = arrayList.size();
		for (int i = 0; i < arrayList.size(); i++) {
			count += arrayList.get(i).getArrayList().size();
		}
		return count + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int top = 0;
		if (position == top) {
			return HEAD;
		} else {
			for (int i = 0; i < arrayList.size(); i++) {
				if (position == ++top) {
					return WORD;
				} else {
					List<CityBean> addressList = arrayList.get(i).getArrayList();
					for (int j = 0; j < addressList.size(); j++) {
						if (position == ++top) {
							return CITY;
						}
					}
				}
			}
		}
		// Positions that match nothing fall back to the base type, which is 0, the same value as
		// HEAD.
		return super.getItemViewType(position);
	}

	@Override
	public void onClick(View v) {
		// Reached for views given this adapter as listener in onCreateViewHolder; does nothing
		// until setOnItemClickListener supplies a listener.
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取数据
			mOnItemClickListener.onItemClick(v, (CityBean) v.getTag());
		}
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public static class HeadViewHolder extends RecyclerView.ViewHolder {
		TextView tv_current_city_name;

		public HeadViewHolder(View itemView) {
			super(itemView);
			tv_current_city_name = (TextView) itemView.findViewById(R.id.tv_current_city_name);
		}
	}


	/**
	 * Holds the letter heading shown above each group's cities.
	 */
	class MyFirstNameViewHolder extends RecyclerView.ViewHolder {
		TextView tvFirstName;

		public MyFirstNameViewHolder(View itemView) {
			super(itemView);
			tvFirstName = (TextView) itemView.findViewById(R.id.tv_first_name);
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;
		View vLine;

		public MyViewHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_city_name);
			vLine = itemView.findViewById(R.id.v_line);
		}
	}

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, CityBean data);
	}
}
