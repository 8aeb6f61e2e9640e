/*
 * A text span that, when tapped, hands its stored ClusterItem to a CheckCarStatusDialog.Onclick
 * listener and draws its text in a fixed orange colour.
 */
package com.xm.sunxingzheapp.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xm.sunxingzheapp.map.ClusterItem;

public class ClickableCheckCarDialog extends ClickableSpan {

	private final CheckCarStatusDialog.Onclick mListener;
	private ClusterItem item;
	
	public ClickableCheckCarDialog(CheckCarStatusDialog.Onclick l, ClusterItem item) {
		mListener = l;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		mListener.onClick(item);
	}

	/**
	 * Super is not called, so only the colour is set and the span's default link colour and
	 * underline are not applied.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#fa6934"));
	}
}
