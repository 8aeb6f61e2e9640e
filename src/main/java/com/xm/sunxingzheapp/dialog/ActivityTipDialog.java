/*
 * Shows a tip dialog whose layout is inflated in init, which onCreate calls; the close icon and
 * the go button both only dismiss it.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.xm.sunxingzheapp.R;

public class ActivityTipDialog extends Dialog {

	private Context context;


	public ActivityTipDialog(Context context){
		super(context, R.style.Dialog);
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public void init() {

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity_tip,
				null);
		view.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		setContentView(view);
	}

	@Override
	public void show() {
		super.show();
		// Cancelable is turned off after showing, so the back key and outside touches no longer
		// close it and only the two buttons do.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

}
