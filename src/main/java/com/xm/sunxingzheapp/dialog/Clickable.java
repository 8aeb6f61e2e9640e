/*
 * A ClickableSpan that passes its ClusterItem to an HCDialog.OnClickListener when tapped and draws
 * its text in a fixed color.
 */
package com.xm.sunxingzheapp.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xm.sunxingzheapp.map.ClusterItem;

public class Clickable extends ClickableSpan {
    private final HCDialog.OnClickListener mListener;
    private ClusterItem item;

    public Clickable(HCDialog.OnClickListener l, ClusterItem item) {
        mListener = l;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(item);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set and super is not called, so ClickableSpan's default underline is
        // not applied.
        ds.setColor(Color.parseColor("#695de0"));
    }

}
