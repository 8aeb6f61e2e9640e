/*
 * Shows a bottom sheet with two share targets. A tap on either closes the sheet and reports the
 * target's index to MyDialogButton.setTitle, with an empty string as the second argument.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;

public class ShareDialog extends Dialog {

	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}
	private Activity activity;
	private MyDialogButton dialogButton;
	public ShareDialog(Activity activity,MyDialogButton in) {
		this(activity, R.style.share_Dialog);
		this.activity = activity;
		this.dialogButton = in;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		// The array order sets the index reported: 0 for wx, 1 for wxcircle.
		img[0] = (LinearLayout) findViewById(R.id.wx);
		img[1] = (LinearLayout)findViewById(R.id.wxcircle);
		
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		WindowManager wm = activity.getWindowManager();  

		wl.width = wm.getDefaultDisplay().getWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		for (int i = 0; i < img.length; i++) {
				// j is a fresh copy of i for each listener, so each one reports its own index and
				// not the loop's final value.
				int j = i;
				img[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dismiss();
						// dialogButton is called without a null check, so the two-argument
						// constructor must have been given one.
						dialogButton.setTitle(j,"");
					}
				});
			
			
		}
	}

	/**
	 * Two slots, filled by the two lookups in onCreate; the field is set during construction,
	 * before onCreate uses it.
	 */
	private LinearLayout[] img = new LinearLayout[2];
}
