/*
 * Shows an invitation dialog with accept and refuse buttons. Each button dismisses the dialog and
 * then, if a listener was set through setOnDaKeHuDialog, calls the matching OnDaKeHuDialog method.
 * init runs from onCreate, inflates the layout, keeps the text view and sizes the window to 80% of
 * the screen width.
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
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

public class BigcustomerTipDialog extends Dialog {

	private Context context;
	private TextView text;
	private OnDaKeHuDialog onDaKeHuDialog;

	public void setOnDaKeHuDialog(OnDaKeHuDialog onDaKeHuDialog) {
		this.onDaKeHuDialog = onDaKeHuDialog;
	}

	public BigcustomerTipDialog(Context context){
		super(context, R.style.Dialog);
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_bigcustomer,
				null);
		setContentView(view);
		text = (TextView) view.findViewById(R.id.text);
		view.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onDaKeHuDialog != null) {
					onDaKeHuDialog.accept();
				}
			}
		});
		view.findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onDaKeHuDialog != null) {
					onDaKeHuDialog.refuse();
				}
			}
		});

		// The window is sized after setContentView; on a 1080-pixel-wide screen the dialog becomes
		// 864 pixels wide.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);
	}

	public void setTextContent(String name) {
		// text exists only after onCreate has run init, so calls made before the dialog is first
		// shown change nothing.
		if (text != null) {
			text.setText("恭喜您！"+name + "诚挚邀您加入企业用车！");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public interface OnDaKeHuDialog {
		void accept();

		void refuse();
	}
}
