/*
 * Binds a grid of top-up amounts where each item is a String array, with t[0] the amount and t[1]
 * an optional bonus; the item at select is highlighted. The last item is the custom amount.
 * Tapping it opens a NameDialog for numeric input, and the accepted value is written back into
 * t[0], so the edited amount lives in the list data itself. getSelect tells callers which item is
 * chosen. setContent supplies the Activity the dialog is built with.
 */
package com.xm.sunxingzheapp.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.dialog.NameDialog;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class CarGridViewAdapter extends MyBaseAdapter<String[]> {
	/**
	 * Index of the highlighted item; starts at the first.
	 */
	private int select = 0;
	private Activity content;

	public int getSelect() {
		return select;
	}

	public void setContent(Activity content) {
		this.content = content;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public CarGridViewAdapter(ArrayList<String[]> list, Activity activity, int id) {
		super(list, activity, id);
	}

	@Override
	public void setValues(final ViewHolder holder, final String[] t, final int position) {
		TextView textView = (TextView) holder.getView(R.id.money);
		if (select == position) {
			textView.setBackgroundResource(R.drawable.pay_select_bg);
			textView.setTextColor(ContextCompat.getColor(activity, R.color.white_text_color));
		} else {
			textView.setBackgroundResource(R.drawable.pay_no_select_bg);
			textView.setTextColor(ContextCompat.getColor(activity, R.color.black_text_color));
		}
		// Every item except the last shows a "top up X, get Y" text when t[1] is set, otherwise
		// just the amount. The last item shows its custom amount, or the "other" label while t[0]
		// is null or empty.
		if (position < list.size() - 1) {
			if (t[1] != null) {
				holder.setText(R.id.money, "充" + t[0] + "送" + t[1]);
			} else {
				holder.setText(R.id.money, t[0] + "元");
			}
		} else {
			if (t[0] == null || "".equals(t[0])) {
				holder.setText(R.id.money, "其它");
			} else {
				holder.setText(R.id.money, t[0] + "元");
			}
		}
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Redraws only when the selection actually moves.
				if (select != position) {
					select = position;
					notifyDataSetChanged();
				}
				if (position == list.size() - 1) {// 到最后一个控件的时候自己改值
					NameDialog sexAndNameDialog = new NameDialog(content, "请输入充值金额",
							new MyDialogButton() {
						@Override
						public void setTitle(int cartype, String s) {
							try {
								double money = Double.parseDouble(s);
								// The checks run in order. A value below MIN_CAR_FROZEN_PAY clears
								// t[0]. The second check then also clears anything above 100000
								// even though it passed the first, so 200000 is written and then
								// reset to "other". Non-numeric input throws inside parseDouble
								// and is cleared in the catch.
								if (money >= CodeConstant.MIN_CAR_FROZEN_PAY) {
									holder.setText(R.id.money, s + "元");
									t[0] = s;
								} else {
									t[0] = null;
									holder.setText(R.id.money, "其它");
									Tools.showMessage("充值金额最少为" + CodeConstant.MIN_CAR_FROZEN_PAY + "元");
								}
								if (money > 100000) {
									t[0] = null;
									holder.setText(R.id.money, "其它");
									Tools.showMessage("充值金额太大");
								}
							} catch (Exception ex) {
								t[0] = null;
								holder.setText(R.id.money, "其它");
								Tools.showMessage("请输入充值金额");
							}

						}
					}, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					sexAndNameDialog.show();
				}
			}
		});
	}
}
