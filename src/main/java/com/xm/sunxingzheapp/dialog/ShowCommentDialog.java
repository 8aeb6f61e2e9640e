/*
 * Read-only dialog that shows a car number, a comment, a reply and a star rating, and closes when
 * the hide icon is tapped. The constructor only stores the values, and onCreate calls init to
 * inflate the layout and fill it in.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.XLHRatingBar;

public class ShowCommentDialog extends Dialog {

	private Context context;
	private int star;
	private String carNumber;
	private String comment;
	private String reply;

	public ShowCommentDialog(Context context, String carNumber, String comment, String reply, int star) {
		super(context, R.style.Dialog);
		this.context = context;
		this.carNumber = carNumber;
		this.comment = comment;
		this.reply = reply;
		this.star = star;
	}

	@SuppressLint("InflateParams")
	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_comment, null);
		view.findViewById(R.id.iv_hide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tvCarNumber = view.findViewById(R.id.tv_car_number);
		TextView tvComment = view.findViewById(R.id.tv_comment);
		TextView tvReply = view.findViewById(R.id.tv_reply);
		XLHRatingBar orderStar = view.findViewById(R.id.order_star);
		tvCarNumber.setText(carNumber);
		tvComment.setText(comment);
		// A null or empty reply is replaced by a fixed placeholder string so the reply area is
		// never blank.
		tvReply.setText(TextUtils.isEmpty(reply) ? "暂无回复" : reply);
		// The star count is passed to the rating bar unchanged.
		orderStar.setCountSelected(star);
		setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

}
