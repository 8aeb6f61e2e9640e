/*
 * Shows a dialog with title and body text that cannot be cancelled. Its action image dismisses it
 * and passes code 1 with the current body text to a MyDialogButton, and a close icon only
 * dismisses it. The constructor stores the strings, init applies them when onCreate runs, and
 * setContent can replace the body afterwards.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;

public class VarviolationTipDialog extends Dialog {
	private Context context;
	private String title_str;
	private String conent_str;
	private ImageView x,onclick;
	private TextView content;
	/**
	 * Receiver of the action click; when it is null, the click only dismisses.
	 */
	private MyDialogButton in;
	public VarviolationTipDialog(Context context,String title,String content,MyDialogButton in) {
		super(context, R.style.Dialog);
		this.context = context;
		this.title_str = title;
		this.conent_str = content;
		this.in = in;
	}

	@SuppressLint("InflateParams")
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_varviolation_tip, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		onclick = (ImageView) view.findViewById(R.id.onclick);
		// A null title or body is shown as empty text.
		title.setText(title_str == null ? "" :title_str);
		content.setText(conent_str == null ? "" : conent_str);
		onclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.setImageResource(R.mipmap.pop_button_more);
				context = null;
				dismiss();
				if(in != null)
				{
					// Reads the text from the view, so a body replaced through setContent is what
					// gets reported.
					in.setTitle(1, content.getText().toString());
				}
			}
		});
		view.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		setContentView(view);
	}
	
	/**
	 * Works only after init has run, since content is assigned there; null or empty input leaves
	 * the current text unchanged.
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
		// Runs after super.show, so the back key and outside touches cannot dismiss it; only the
		// two icons close it.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
