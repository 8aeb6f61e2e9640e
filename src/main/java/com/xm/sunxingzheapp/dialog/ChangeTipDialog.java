/*
 * Shows a tip dialog that fills the screen below the status bar and closes when its tip image is
 * tapped. init, called from onCreate, inflates the layout, wires the tap and sizes the window.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.ScreenUtils;

public class ChangeTipDialog extends Dialog {

	private Context context;
	private ImageView ivReturnCouponIconNormal;
	private OnClickEvent mOnClickEvent;

	public void setmOnClickEvent(OnClickEvent mOnClickEvent) {
		this.mOnClickEvent = mOnClickEvent;
	}

	public ChangeTipDialog(Context context){
		// Uses its own ChangeTipDialog style rather than the shared Dialog style.
		super(context, R.style.ChangeTipDialog);
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public void init() {

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_tip,
				null);
		view.findViewById(R.id.iv_tip).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lpDialogWindow = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		lpDialogWindow.width = d.widthPixels;
		// The height leaves out the status bar, so a 1920-pixel screen with a 60-pixel status bar
		// gives a 1860-pixel window; the width is the full screen width.
		lpDialogWindow.height = d.heightPixels- ScreenUtils.getStatusHeight(context);
		dialogWindow.setAttributes(lpDialogWindow);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public interface OnClickEvent {
		void goToSelectYhq();
	}
}
