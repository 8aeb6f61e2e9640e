/*
 * Binds charging-gun rows, choosing from the numeric status code the state label, its colour and
 * background, the status line, and whether the charge button works. Codes 1 and 2 enable a charge
 * button that calls PileOnclickInterFace.start. Codes 0, 4 and 255 show maintenance, and 3 shows
 * occupied. Tapping the whole row calls item whatever the status.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.ResponseChargingPileList;

import java.util.ArrayList;

public class ChargingPileListAdapter extends MyBaseAdapter<ResponseChargingPileList.ChargingPileItem> {


	private PileOnclickInterFace pileOnclickInterFace;

	public void setPileOnclickInterFace(PileOnclickInterFace pileOnclickInterFace) {
		this.pileOnclickInterFace = pileOnclickInterFace;
	}

	public ChargingPileListAdapter(ArrayList<ResponseChargingPileList.ChargingPileItem> list, Activity activity, int id) {
		super(list, activity, id);
	}

	@Override
	public void setValues(ViewHolder holder, final ResponseChargingPileList.ChargingPileItem t, final int position) {
		TextView id = (TextView) holder.getView(R.id.id);
		TextView status = (TextView) holder.getView(R.id.status);
		TextView tvState = (TextView) holder.getView(R.id.tv_state);
		id.setText("编号：" + t.gun_name);
		// Reset to grey on every bind because only the chargeable branch changes this colour; a
		// reused view would otherwise keep black text.
		status.setTextColor(0xff666666);
		// Convert views are reused, so each branch that does not allow charging removes the button
		// listener. A row reused from a chargeable gun then cannot start charging.
		switch (t.status) {
			case 0:
			case 4:   //故障状态
			case 255:

				tvState.setText("维护中");
				tvState.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
				tvState.setBackgroundResource(R.drawable.line_gray_bg_white);
				status.setText("暂不可用，维护中。");
				tvState.setOnClickListener(null);
				break;
			case 1:
			case 2:  //可充电状态
				// Only the string "1" means fast charging; null or any other value shows slow.
				if ("1".equals(t.charging_fast_slow)) {
					status.setText("快充");
				} else {
					status.setText("慢充");
				}
				status.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.black_text_color));

				tvState.setText("充电");
				tvState.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_btn_color));
				tvState.setBackgroundResource(R.drawable.line_red_bg_while_comment);
				tvState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (pileOnclickInterFace != null) {
							pileOnclickInterFace.start(t);
						}
					}
				});
				break;
			case 3:// 占用状态
				status.setText("已被占用了，请选择其它桩。");
				tvState.setText("占用中");
				tvState.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
				tvState.setBackgroundResource(R.drawable.line_gray_bg_white);
				tvState.setOnClickListener(null);
				break;
			// Unknown codes only lose the button click; texts and colours stay as they were on the
			// view.
			default:
				tvState.setOnClickListener(null);
				break;
		}
		// Set on every bind so the reused view always reports the current item.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pileOnclickInterFace != null) {
					pileOnclickInterFace.item(t);
				}
			}
		});
	}

	public interface PileOnclickInterFace {
		void start(ResponseChargingPileList.ChargingPileItem chargingPileItem);

		void item(ResponseChargingPileList.ChargingPileItem chargingPileItem);
	}
}
