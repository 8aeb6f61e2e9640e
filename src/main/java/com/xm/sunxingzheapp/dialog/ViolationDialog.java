/*
 * Displays a title and body text in a dialog that only its close icon can dismiss. The constructor
 * stores the strings, init inflates the layout and fills them in when onCreate runs, and
 * setContent may replace the body after that.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

public class ViolationDialog extends Dialog {
	private Context context;
	private String title_str;
	private String conent_str;
	private TextView content;
	public ViolationDialog(Context context,String title,String content) {
		super(context, R.style.Dialog);
		this.context = context;
		this.title_str = title;
		this.conent_str = content;
	}

	@SuppressLint("InflateParams")
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_violation, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		// Null strings are shown as empty text.
		title.setText(title_str == null ? "" :title_str);
		content.setText(conent_str == null ? "" : conent_str);
		view.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		setContentView(view);
	}
	
	/**
	 * Valid only after init has assigned content; null or empty input keeps the existing text.
	 */
	public void setContent(String str)
	{
		if(str != null && !"".equals(str))
		{
			content.setText(str);
		}
	}
	
	@Override
	public void show() {
		super.show();
		// Once shown, the back key and outside touches no longer dismiss it.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
