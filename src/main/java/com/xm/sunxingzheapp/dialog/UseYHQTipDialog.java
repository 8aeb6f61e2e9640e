/*
 * Shows a prompt sized to the full display width. Two of its controls only dismiss it, or dismiss
 * it and then call the registered OnClickEvent.goToSelectYhq. A checkbox image flips the boolean
 * "SHOWYHQ" shared preference. init builds the views, wires the clicks and sizes the window, and
 * onCreate calls it, so none of the views exist until the dialog has been created.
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
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.ScreenUtils;

public class UseYHQTipDialog extends Dialog {
	private Context context;
	/**
	 * Optional listener; while it is null, the "use" controls only dismiss the dialog.
	 */
	private OnClickEvent mOnClickEvent;
	private ImageView ivReturnCouponIconNormal;

	/**
	 * The click handlers read the field when clicked, so the listener can be set before or after
	 * the dialog is shown.
	 */
	public void setmOnClickEvent(OnClickEvent onClickEvent) {
		mOnClickEvent = onClickEvent;
	}

	public UseYHQTipDialog(Context context) {
		super(context, R.style.FenShiDialog);
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_useyhq_tip, null);
		/**
		 * 点击不使用优惠券
		 */
		view.findViewById(R.id.iv_return_icon_nouse).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Declining dismisses without any callback to the listener.
						dismiss();
					}
				});
		/**
		 * 点击使用优惠券
		 */
		view.findViewById(R.id.iv_return_icon_use).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismisses first, then notifies the listener.
						dismiss();
						if (mOnClickEvent != null) {
							mOnClickEvent.goToSelectYhq();
						}
					}
				});
		// The coupon image acts as a second "use" control with identical behaviour.
		view.findViewById(R.id.iv_return_img_coupon).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						if (mOnClickEvent != null) {
							mOnClickEvent.goToSelectYhq();
						}
					}
				});
		/**
		 * 切换勾选状态并保存
		 */
		ivReturnCouponIconNormal = (ImageView) view
				.findViewById(R.id.iv_return_coupon_icon_normal);
		ivReturnCouponIconNormal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inverts the stored flag and treats a missing value as false, so the first tap
				// stores true.
				Helper_SharedPreferences.setBoolSp("SHOWYHQ",
						!Helper_SharedPreferences.getBoolSp("SHOWYHQ",
								false));
				// Reads the saved value back and chooses the checkbox image from it, so the image
				// matches what was just stored.
				boolean isShow = Helper_SharedPreferences.getBoolSp("SHOWYHQ",
						false);
				if (isShow) {
					ivReturnCouponIconNormal.setImageResource(R.mipmap.wallet_icon_checkbox_selected);
				}else {
					ivReturnCouponIconNormal.setImageResource(R.mipmap.wallet_icon_checkbox_default);
				}
			}
		});

		setContentView(view);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lpDialogWindow = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// Height is the display height minus the status bar; for example, a 1920 px screen with a
		// 72 px status bar gives 1848.
		lpDialogWindow.width = d.widthPixels;
		lpDialogWindow.height = d.heightPixels
				- ScreenUtils.getStatusHeight(context);
		dialogWindow.setAttributes(lpDialogWindow);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Callback fired by both "use" controls after the dialog has dismissed itself.
	 */
	public interface OnClickEvent {
		void  goToSelectYhq();
	}
	
	
}
