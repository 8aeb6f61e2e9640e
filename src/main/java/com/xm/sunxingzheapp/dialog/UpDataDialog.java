/*
 * Update-style dialog with a title, content and two buttons, each reporting the construction flag
 * through DialogInterFace without dismissing the dialog. Labels and the listener are given
 * together through the chained setDialogInterFace before showing, and onCreate calls init to apply
 * them and size the window to 80% of the screen width.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;

public class UpDataDialog extends Dialog {

	private Context context;
	private String right_str;
	private String title_str;
	private String content_str;
	private String left_str;
	private TextView left;
	private TextView right;
	private DialogInterFace dialogInterFace;
	/**
	 * Echoed in both callbacks; 2 hides the left button.
	 */
	private int flag;

	public UpDataDialog(Context context, String title, String content, int flag) {
		super(context, R.style.Dialog);
		this.context = context;
		this.title_str = title;
		this.content_str = content;
		this.flag = flag;
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_updata, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);
		left = (TextView) view.findViewById(R.id.left);
		right = (TextView) view.findViewById(R.id.right);

		title.setText(title_str == null ? "" : title_str);
		content.setText(content_str == null ? "" : content_str);
		// Labels come only from setDialogInterFace, so they must be set before the first show;
		// null shows as empty.
		left.setText(left_str == null ? "" : left_str);
		right.setText(right_str == null ? "" : right_str);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogInterFace != null) {
					// The second argument is always an empty string; with no listener the tap has
					// no effect.
					dialogInterFace.left(flag, "");
				}
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogInterFace != null) {
					dialogInterFace.right(flag, "");
				}
			}
		});
		// With the left button gone, the right button is the only action.
		if(flag == 2){
			left.setVisibility(View.GONE);
		}

		setContentView(view);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
		dialogWindow.setAttributes(lp);
	}


	/**
	 * Returns this so it can be chained onto the constructor before show.
	 */
	public UpDataDialog setDialogInterFace(String left, String right, DialogInterFace dialogInterFace) {
		this.dialogInterFace = dialogInterFace;
		this.left_str = left;
		this.right_str = right;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

}
